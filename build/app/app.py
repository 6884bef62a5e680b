#!/usr/bin/env python3
"""Prepares build/app before compiling:
1. copies src/main/java into target/src, less the files that build/excluded-sources.txt lists (one pattern a line,
   relative to src/main/java; '#' starts a comment);
2. runs Debian's aapt (aapt1) on src/main/res and the libraries' res/ (unpacked by build/deps), linking against the
   framework resources, to make R for by.bertel.berteldriver and target/app-res.apk, the resources Robolectric reads;
3. writes each library's R from its own R.txt with the ids aapt gave;
4. writes com/android/tools/test_config.properties, where Robolectric finds the manifest, resources and package."""
import fnmatch, os, re, shutil, subprocess, sys

app, root, target = sys.argv[1], sys.argv[2], sys.argv[3]
deps = os.path.join(root, "build", "deps", "target")
java_in = os.path.join(root, "src", "main", "java")
src_out = os.path.join(target, "src")
gen = os.path.join(target, "generated-sources", "r")
PACKAGE = "by.bertel.berteldriver"

patterns = []
for line in open(os.path.join(root, "build", "excluded-sources.txt")):
    line = line.split("#", 1)[0].strip()
    if line:
        patterns.append(line)
shutil.rmtree(src_out, ignore_errors=True)
kept = 0
for d, _, names in os.walk(java_in):
    for n in names:
        rel = os.path.relpath(os.path.join(d, n), java_in)
        if any(fnmatch.fnmatch(rel, p) for p in patterns):
            continue
        os.makedirs(os.path.join(src_out, os.path.dirname(rel)), exist_ok=True)
        shutil.copy(os.path.join(d, n), os.path.join(src_out, rel))
        kept += 1
print("sources in the build: %d" % kept)

libs = []
unpacked = os.path.join(deps, "unpacked")
for n in sorted(os.listdir(unpacked)):
    d = os.path.join(unpacked, n)
    m = re.search(r'package="([^"]+)"', open(os.path.join(d, "AndroidManifest.xml")).read())
    libs.append((d, m.group(1)))

shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
apk = os.path.join(target, "app-res.apk")
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-J", gen,
       "--output-text-symbols", target, "-M", os.path.join(root, "src", "main", "AndroidManifest.xml"),
       "-I", os.path.join(deps, "framework", "android.apk"), "-F", apk, "-S", os.path.join(root, "src", "main", "res")]
for d, _ in libs:
    if os.path.isdir(os.path.join(d, "res")):
        cmd += ["-S", os.path.join(d, "res")]
assets = os.path.join(root, "src", "main", "assets")
if os.path.isdir(assets):
    cmd += ["-A", assets]
subprocess.run(cmd, check=True)

values = {}
for line in open(os.path.join(target, "R.txt")):
    kind, typ, name, value = line.rstrip("\n").split(" ", 3)
    values[(typ, name)] = (kind, value)

by_package = {}
for d, package in libs:
    rtxt = os.path.join(d, "R.txt")
    if package == PACKAGE or not os.path.exists(rtxt):
        continue
    for line in open(rtxt):
        parts = line.split(" ", 3)
        if len(parts) == 4 and (parts[1], parts[2]) in values:
            by_package.setdefault(package, set()).add((parts[1], parts[2]))
for package, entries in by_package.items():
    types = {}
    for typ, name in sorted(entries):
        types.setdefault(typ, []).append(name)
    out = ["package %s;" % package, "", "public final class R {"]
    for typ, names in types.items():
        out.append("  public static final class %s {" % typ)
        for name in names:
            kind, value = values[(typ, name)]
            if kind == "int[]":
                out.append("    public static int[] %s = new int[] %s;" % (name, value))
            else:
                out.append("    public static int %s = %s;" % (name, value))
        out.append("  }")
    out.append("}")
    path = os.path.join(gen, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w").write("\n".join(out) + "\n")

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\n" % os.path.join(root, "src", "main", "AndroidManifest.xml"))
    f.write("android_resource_apk=%s\n" % apk)
    f.write("android_custom_package=%s\n" % PACKAGE)
