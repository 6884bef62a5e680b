#!/usr/bin/env python3
"""Maintenance helper (not run by the build): turns `mvn dependency:tree` output of build/deps into a flat list
of <dependency> lines, each with its real type (aar or jar, from its POM's packaging) and every transitive
dependency excluded. Many AndroidX and Google POMs name AAR dependencies as jars, which Maven cannot fetch."""
import os, re, sys
repo = os.path.expanduser("~/.m2/repository")
found = {}
for line in open(sys.argv[1]):
    m = re.search(r"([\w.\-]+):([\w.\-]+):(jar|aar|bundle|pom):([\w.\-]+):(compile|runtime)", line)
    if not m:
        continue
    g, a, _, v, _ = m.groups()
    if g == "by.bertel.berteldriver":
        continue
    key = (g, a)
    vk = lambda s: [int(x) if x.isdigit() else 0 for x in re.split(r"[.\-]", s)]
    if key not in found or vk(v) > vk(found[key]):
        found[key] = v
names = {a for _, a in found}
for (g, a), v in sorted(found.items()):
    if (g, a + "-jvm") in found or (g, a + "-android") in found:
        continue
    pom = os.path.join(repo, g.replace(".", "/"), a, v, "%s-%s.pom" % (a, v))
    packaging = "jar"
    if os.path.exists(pom):
        m = re.search(r"<packaging>(\w+)</packaging>", open(pom, encoding="utf-8", errors="replace").read())
        if m:
            packaging = m.group(1)
    if packaging == "pom":
        continue
    t = "<type>aar</type>" if packaging == "aar" else ""
    print("    <dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>%s<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>" % (g, a, v, t))
