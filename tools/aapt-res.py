#!/usr/bin/env python3
"""Packages src/main/res (+ the PullToRefresh library's res) with Debian's aapt so that every resource
gets the number the committed activity/R.java gives it; fails on any difference or on a resource R.java lacks.
Usage: tools/aapt-res.py BUILD_DIR
"""
import os, re, subprocess, sys, xml.etree.ElementTree as ET

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
out = os.path.abspath(sys.argv[1])
fw = "/usr/share/android-framework-res/framework-res.apk"
manifest = os.path.join(base, "src/main/AndroidManifest.xml")
assets = os.path.join(base, "src/main/assets")
res_dirs = [os.path.join(base, "src/main/res"), os.path.join(out, "deps/ptr/res")]
work = os.path.join(out, "aapt")
os.makedirs(os.path.join(work, "public/values"), exist_ok=True)
os.makedirs(os.path.join(work, "gen"), exist_ok=True)

# R.java numbers: (type, name) -> int ; styleable name -> list
rjava = open(os.path.join(base, "src/main/java/com/cyvavel/activity/R.java"), encoding="utf-8").read()
want, want_arr = {}, {}
for block in re.finditer(r"public static final class (\w+) \{(.*?)\n    \}", rjava, re.S):
    rtype, body = block.group(1), block.group(2)
    for m in re.finditer(r"public static final int (\w+) = (-?(?:0x)?[0-9a-fA-F]+);", body):
        want[(rtype, m.group(1))] = int(m.group(2), 0)
    for m in re.finditer(r"public static final int\[\] (\w+) = \{([^}]*)\};", body):
        want_arr[m.group(1)] = [v.strip() for v in m.group(2).split(",") if v.strip()]
want_arr = {k: [want[("attr", v[len("R.attr."):])] if v.startswith("R.attr.") else int(v, 0) for v in vs]
            for k, vs in want_arr.items()}

def aapt(extra):
    cmd = ["aapt", "package", "-f", "-M", manifest, "-I", fw, "--auto-add-overlay"]
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    for d in extra[0]:
        cmd += ["-S", d]
    cmd += extra[1]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.exit("aapt failed:\n" + r.stdout + r.stderr)

# pass 1: what res/ defines
pub1 = os.path.join(work, "defined.xml")
aapt((res_dirs, ["-F", os.path.join(work, "pass1.ap_"), "-P", pub1]))
errors, lines = [], []
for e in ET.parse(pub1).getroot():
    rtype, name = e.get("type"), e.get("name")
    key = (rtype, name.replace(".", "_"))
    if key not in want:
        errors.append("res/ defines %s/%s, which activity/R.java lacks" % (rtype, name))
        continue
    lines.append('  <public type="%s" name="%s" id="0x%08x" />' % (rtype, name, want[key]))
    if rtype == "id":
        lines.append('  <item type="id" name="%s" />' % name)
if errors:
    sys.exit("\n".join(errors))
with open(os.path.join(work, "public/values/public.xml"), "w", encoding="utf-8") as f:
    f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n%s\n</resources>\n" % "\n".join(lines))

# pass 2: the resource apk Robolectric loads, its R sent to a folder that is never compiled
aapt((res_dirs + [os.path.join(work, "public")],
      ["-F", os.path.join(out, "resources.ap_"), "-J", os.path.join(work, "gen"),
       "--output-text-symbols", work]))
for line in open(os.path.join(work, "R.txt"), encoding="utf-8"):
    parts = line.split(None, 3)
    if parts[0] == "int[]":
        got = [int(v, 0) for v in re.findall(r"0x[0-9a-fA-F]+", parts[3])]
        if want_arr.get(parts[2]) != got:
            errors.append("styleable %s: aapt %s, R.java %s" % (parts[2], got, want_arr.get(parts[2])))
    else:
        rtype, name, val = parts[1], parts[2], int(parts[3], 0)
        if want.get((rtype, name)) != val:
            errors.append("%s/%s: aapt 0x%x, R.java %s" % (rtype, name, val, want.get((rtype, name))))
if errors:
    sys.exit("resource ids differ from activity/R.java:\n" + "\n".join(errors))
print("aapt: %d resources, all with activity/R.java's numbers" % len(lines))
