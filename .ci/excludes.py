#!/usr/bin/env python3
"""Recomputes pom.xml's exclude list: the first-commit files that javac can't compile yet.

Run from the repository root after `mvn dependency:build-classpath -Dmdep.outputFile=target/cp.txt`.
Compiles src/main/java + stubs/src/main/java, drops each file with an error, and repeats
until what is left compiles; then writes one <exclude> per file (or per folder where the
whole folder is out) between the EXCLUDES markers of pom.xml.
"""
import os, re, subprocess, sys, tempfile

ROOTS = ['src/main/java', 'stubs/src/main/java']
cp = open('target/cp.txt').read().strip()
files = set()
for root in ROOTS:
    for d, _, names in os.walk(root):
        files.update(os.path.join(d, n) for n in names if n.endswith('.java'))
own = {f for f in files if f.startswith('src/main/java/')}
out = set()
while True:
    todo = sorted(files - out)
    with tempfile.TemporaryDirectory() as tmp:
        with open(os.path.join(tmp, 'files'), 'w') as fl:
            fl.write('\n'.join(todo))
        r = subprocess.run(['javac', '--release', '11', '-proc:none', '-nowarn', '-encoding', 'UTF-8',
                            '-Xmaxerrs', '1000000', '-XDshould-stop.ifError=FLOW', '-implicit:none',
                            '-sourcepath', os.path.join(tmp, 'none'), '-cp', cp, '-d', tmp, '@' + os.path.join(tmp, 'files')],
                           capture_output=True, text=True)
    bad = {os.path.relpath(m) for m in re.findall(r'^(/?[^\s:]+\.java):\d+: error', r.stderr, re.M)}
    print(f'{len(todo)} files, {len(bad)} with errors', file=sys.stderr)
    if not bad:
        break
    stray = bad - own
    if stray:
        print('errors outside the first-commit tree:\n' + r.stderr[:5000], file=sys.stderr)
        sys.exit(1)
    out |= bad

# fold whole folders
rel = lambda f: f[len('src/main/java/'):]
def all_out(d):
    return all(os.path.join(d, n) in out or not n.endswith('.java')
               for n in os.listdir(d) if os.path.isfile(os.path.join(d, n))) and \
           all(all_out(os.path.join(d, n)) for n in os.listdir(d) if os.path.isdir(os.path.join(d, n)))
lines = []
def walk(d):
    if all_out(d) and any(f.startswith(d + '/') for f in out):
        lines.append(rel(d) + '/**'); return
    for n in sorted(os.listdir(d)):
        p = os.path.join(d, n)
        if os.path.isdir(p): walk(p)
        elif p in out: lines.append(rel(p))
walk('src/main/java/com')
pom = open('pom.xml').read()
block = ''.join(f'            <exclude>{l}</exclude>\n' for l in lines)
pom = re.sub(r'(<!-- EXCLUDES-BEGIN -->\n).*?(\s*<!-- EXCLUDES-END -->)', lambda m: m.group(1) + block.rstrip('\n') + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(f'{len(out)} of {len(own)} first-commit files out, {len(lines)} exclude lines', file=sys.stderr)
