#!/usr/bin/env python3
"""Maintenance helper (not run by the build): takes the given paths (relative to src/main/java, or prefixes of them)
off build/excluded-sources.txt, compiles, and puts back those files that fail, until the build is green.
Prints what came in and what stays out. Usage: python3 build/tools/include.py [PREFIX ...]  (none: try every file)"""
import os, re, subprocess, sys

root = os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
listing = os.path.join(root, "build", "excluded-sources.txt")


def read():
    header, files = [], []
    for line in open(listing):
        (header if line.startswith("#") or not line.strip() else files).append(line.rstrip("\n"))
    return header, files


def write(header, files):
    open(listing, "w").write("\n".join(header + sorted(set(files))) + "\n")


header, files = read()
prefixes = sys.argv[1:]
trying = [f for f in files if not prefixes or any(f.startswith(p) for p in prefixes)]
write(header, [f for f in files if f not in trying])
out = set()
for _ in range(40):
    run = subprocess.run(["mvn", "-B", "-q", "-o", "compile"], cwd=root, capture_output=True, text=True)
    if run.returncode == 0:
        break
    log = run.stdout + run.stderr
    bad = set(re.findall(r"/build/app/target/src/([^:\s]+\.(?:kt|java))", log))
    if not bad:
        print(log[-3000:])
        sys.exit(1)
    out |= bad
    h, current = read()
    write(h, current + sorted(bad))
print("in:", len([f for f in trying if f not in out]))
for f in sorted(f for f in trying if f not in out):
    print("  +", f)
print("still out:", len(out))
