#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied to target/aar: their classes (classes.jar and libs/*.jar) go into
target/classes, which becomes this module's jar; each res/, R.txt and AndroidManifest.xml stays in
target/unpacked/<name>/ for aapt. Debian's aapt is aapt1: the few aapt2-only forms in the libraries' res
are rewritten in those copies. Also makes target/framework/android.apk (the framework's resources.arsc and
manifest) that aapt links against."""
import io, os, re, shutil, sys, zipfile

target = sys.argv[1]
aar_dir = os.path.join(target, "aar")
out_classes = os.path.join(target, "classes")
unpacked = os.path.join(target, "unpacked")
stamp = os.path.join(target, "unpacked.stamp")
names = "\n".join(sorted(os.listdir(aar_dir))) + "\n" + open(__file__).read()
if os.path.exists(stamp) and open(stamp).read() == names:
    sys.exit(0)
shutil.rmtree(unpacked, ignore_errors=True)
os.makedirs(out_classes, exist_ok=True)
services = {}


# slidinguppanel 3.4.0 is built on the old support library; its classes are pointed at the same AndroidX classes (jetified).
JETIFY = [(b"android/support/v4/view/", b"androidx/core/view/"), (b"android/support/v4/widget/", b"androidx/core/widget/"),
          (b"android/support/v7/widget/RecyclerView", b"androidx/recyclerview/widget/RecyclerView")]


def jetify(data):
    out, i = bytearray(data[:10]), 10
    count = int.from_bytes(data[8:10], "big")
    n = 1
    while n < count:
        tag = data[i]
        if tag == 1:
            size = int.from_bytes(data[i + 1:i + 3], "big")
            text = data[i + 3:i + 3 + size]
            for old, new in JETIFY:
                text = text.replace(old, new)
            out += bytes([1]) + len(text).to_bytes(2, "big") + text
            i += 3 + size
        else:
            size = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}[tag]
            out += data[i:i + 1 + size]
            i += 1 + size
            n += 1 if tag in (5, 6) else 0
        n += 1
    return bytes(out + data[i:])


def merge_jar(data):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.infolist():
            name = entry.filename
            if entry.is_dir() or name.endswith("module-info.class") or name == "META-INF/MANIFEST.MF" \
                    or re.match(r"META-INF/[^/]+\.(SF|RSA|DSA|EC)$", name):
                continue
            if name.startswith("META-INF/services/"):
                services.setdefault(name, []).append(jar.read(name).decode())
                continue
            path = os.path.join(out_classes, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(jetify(jar.read(name)) if name.startswith("com/sothree/") and name.endswith(".class") else jar.read(name))


def fix_values(text, macros):
    text = re.sub(r"<macro\b[^>]*>.*?</macro>", "", text, flags=re.S)
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<attr\b[^>]*>", lambda m: re.sub(r"\s+format=\"[^\"]*\"", "", m.group(0))
                  if 'name="android:' in m.group(0) else m.group(0), text)
    text = re.sub(r"<dimen\s+name=\"([^\"]+)\">\s*([0-9.]+)%\s*</dimen>",
                  lambda m: '<item name="%s" type="dimen" format="float">%s</item>' % (m.group(1), float(m.group(2)) / 100), text)
    return text


def fix_res(res):
    macros = {}
    files = []
    for root, _, names in os.walk(res):
        for n in names:
            if n.endswith(".xml"):
                files.append(os.path.join(root, n))
    for p in files:
        text = open(p, encoding="utf-8").read()
        for m in re.finditer(r"<macro\s+name=\"([^\"]+)\">(.*?)</macro>", text, flags=re.S):
            macros[m.group(1)] = m.group(2).strip()
    for p in files:
        text = open(p, encoding="utf-8").read()
        new = fix_values(text, macros) if os.path.basename(os.path.dirname(p)).startswith("values") else text
        for _ in range(5):
            new = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), new)
        if os.path.basename(os.path.dirname(p)).startswith(("layout", "menu", "xml", "anim", "transition", "animator")):
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            open(p, "w", encoding="utf-8").write(new)


for name in sorted(os.listdir(aar_dir)):
    if not name.endswith(".aar"):
        continue
    dest = os.path.join(unpacked, name[:-4])
    with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
        for entry in aar.namelist():
            if entry.endswith(".jar") and (entry == "classes.jar" or entry.startswith("libs/")):
                merge_jar(aar.read(entry))
            elif entry.startswith("res/") or entry in ("R.txt", "AndroidManifest.xml") or entry.startswith("assets/"):
                aar.extract(entry, dest)
    if os.path.isdir(os.path.join(dest, "res")):
        fix_res(os.path.join(dest, "res"))

for name, parts in services.items():
    path = os.path.join(out_classes, name)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write("\n".join(p.strip() for p in parts) + "\n")

fw = os.path.join(target, "framework")
with zipfile.ZipFile(os.path.join(fw, "android-all.jar")) as jar, \
        zipfile.ZipFile(os.path.join(fw, "android.apk"), "w") as apk:
    for entry in ("resources.arsc", "AndroidManifest.xml"):
        apk.writestr(entry, jar.read(entry))

open(stamp, "w").write(names)
