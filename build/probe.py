#!/usr/bin/env python3
"""Precise blockers of target files: repeatedly re-add targets (and the excluded files declaring the
names they can't resolve) to the build, compile, and report the errors left in that set.
usage (repo root): python3 build/probe.py file1 [file2 ...]"""
import os, re, sys, subprocess, collections, shutil
src = 'src/main/java'
ex_lines = open('build/excluded.txt').read().split('\n')
excluded = {l.strip() for l in ex_lines if l.strip() and not l.startswith('#')}
sec, other = None, set()
for l in ex_lines:
    if l.startswith('# Other'): sec = 'o'
    elif l.startswith('# Not yet'): sec = 'n'
    elif sec == 'o' and l.strip(): other.add(l.strip())
decl = collections.defaultdict(set)
kt = re.compile(r'^(?:(?:private|internal|public|data|sealed|abstract|open|inline|enum|annotation|value|operator|infix|suspend|const|lateinit|@[\w.]+(?:\([^)]*\))?)\s+)*(?:class|object|interface|typealias|fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.]+\.)?([A-Za-z_]\w*)', re.M)
jv = re.compile(r'^(?:public\s+|final\s+|abstract\s+)*(?:class|interface|enum)\s+(\w+)', re.M)
for d, _, fs in os.walk(src):
    for f in fs:
        if not f.endswith(('.kt', '.java')): continue
        p = os.path.relpath(os.path.join(d, f), src)
        if p not in excluded or p in other: continue
        t = open(os.path.join(d, f), errors='replace').read()
        for m in (kt if p.endswith('.kt') else jv).finditer(t): decl[m.group(1)].add(p)
targets = set(sys.argv[1:])
shutil.copy('build/excluded.txt', '/tmp/probe.ex.save')
try:
    for rnd in range(12):
        with open('build/excluded.txt', 'w') as fh:
            fh.write('\n'.join(l for l in ex_lines if l.strip() not in targets) + '\n')
        out = subprocess.run(['mvn', '-B', '-o', '-q', 'compile'], capture_output=True, text=True).stdout
        errs = collections.defaultdict(list)
        for l in out.split('\n'):
            m = re.match(r'^\[ERROR\] .*/src-in/(.*?\.(?:kt|java))(?:: \((\d+), \d+\)|:\[(\d+),\d+\]) (.*)', l)
            if m: errs[m.group(1)].append((m.group(2) or m.group(3)) + ': ' + m.group(4))
        new = set()
        for p, es in errs.items():
            for e in es:
                for n in re.findall(r"Unresolved reference '([^']+)'", e):
                    new |= decl.get(n, set()) - targets
        print(f'round {rnd}: {len(targets)} targets, {sum(len(v) for v in errs.values())} errors, +{len(new)} files', flush=True)
        if not new: break
        targets |= new
    for p, es in sorted(errs.items(), key=lambda x: -len(x[1])):
        print(f'== {p} ({len(es)})')
        for e in sorted(set(es))[:8]: print('   ', e[:200])
finally:
    shutil.copy('/tmp/probe.ex.save', 'build/excluded.txt')
