#!/usr/bin/env python3
"""Which files of the cycle would have to stay out for the rest to compile. From a worktree root, after tools/globalcheck.sh there (it makes /tmp/gc-<wt>/cp.txt and R).
Stages src/main/java minus keep-excluded minus the cut set, compiles Kotlin (with Java sources) then Java (with the
Kotlin classes), and adds every file with errors to the cut set until both pass; files in the protected list are never
cut: their errors are printed (they need line edits). Usage: cut.py [protected-list-file] [initial-cut-file]"""
import os, re, sys, subprocess, shutil, glob
W = os.getcwd(); O = '/tmp/gc-' + os.path.basename(W); S = '/tmp/cut-' + os.path.basename(W)
M = os.path.expanduser('~/.m2/repository')
prot = set(l.strip() for l in open(sys.argv[1])) if len(sys.argv) > 1 and os.path.exists(sys.argv[1]) else set()
ALL = len(sys.argv) > 1 and sys.argv[1] == 'ALL'
cut = set(l.strip() for l in open(sys.argv[2]) if l.strip()) if len(sys.argv) > 2 else set()
keep = [l.strip() for l in open('tools/keep-excluded.txt') if l.strip()]
allf = []
for d, _, fs in os.walk('src/main/java'):
    for f in fs:
        if f.endswith(('.java', '.kt')):
            rel = os.path.relpath(os.path.join(d, f), 'src/main/java')
            if not any(rel == k or (k.endswith('/') and rel.startswith(k)) for k in keep): allf.append(rel)
cp = open(O + '/cp.txt').read().strip() + ':target/classes:' + M + '/org/projectlombok/lombok/1.18.30/lombok-1.18.30.jar'
kcp = subprocess.run(['bash', '-c', 'grep -oE \'KCP="[^"]+"\' tools/ktcheck.sh'], capture_output=True, text=True).stdout
def sh(c): return subprocess.run(['bash', '-c', c], capture_output=True, text=True)
KT = sh('source <(grep -E "^(W|O|M|KCP|PARC|LOMBOKK|LOMBOK)=" tools/ktcheck.sh); echo "$KCP|$PARC|$LOMBOKK"').stdout.strip().split('|')
drop = {}; kept = {}; tries = {}; SOFT = os.environ.get('SOFT'); OWN = os.environ.get('OWN')
def stage():
    if os.path.exists(S): shutil.rmtree(S)
    for rel in allf:
        if rel in cut: continue
        dst = os.path.join(S, 'src', rel); os.makedirs(os.path.dirname(dst), exist_ok=True)
        if rel in drop:
            src = open(os.path.join('src/main/java', rel)).read().split('\n')
            kept[rel] = [i for i in range(len(src)) if i not in drop[rel]]
            open(dst, 'w').write('\n'.join(src[i] for i in kept[rel]))
        else: shutil.copy2(os.path.join('src/main/java', rel), dst)
def soften(rel, lines):
    # SOFT files (env SOFT, a path regex): the staged copy loses each line with an error (a line opening a block
    # loses the whole block), so that the other files get checked as if those lines were deleted
    src = open(os.path.join('src/main/java', rel)).read().split('\n'); d = drop.setdefault(rel, set())
    for l in lines:
        n = int(re.search(r':(\d+): error', l).group(1)) - 1; i = kept[rel][n] if rel in kept else n
        d.add(i)
        if src[i].rstrip().endswith('{'):
            depth = 0
            for j in range(i, len(src)):
                depth += src[j].count('{') - src[j].count('}'); d.add(j)
                if depth <= 0: break
def errs(text, pat):
    out = {}
    for l in text.splitlines():
        m = re.search(pat, l)
        if m: out.setdefault(m.group(1), []).append(l)
    return out
if ALL: prot = set(allf) - cut
# OWN (env, a path regex): nothing is cut but the Kotlin files outside OWN with errors; the other Java files with
# errors are softened (see soften), so the OWN files' errors show as if the rest were mended
if OWN: ALL = True; prot = set(allf) - cut
it = 0
while True:
    it += 1; stage()
    os.makedirs(S + '/kout', exist_ok=True)
    k = sh(f'java -cp "{KT[0]}" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 1.8 -nowarn '
           f'-Xplugin="{KT[1]}" -Xplugin="{KT[2]}" -cp "{cp}:{M}/org/jetbrains/kotlin/kotlin-stdlib/2.2.0/kotlin-stdlib-2.2.0.jar" '
           f'-d {S}/kout {S}/src stubs target/generated-sources/r 2>&1')
    ke = errs(k.stdout + k.stderr, re.escape(S) + r'/src/(\S+?\.(?:kt|java)):\d+:\d+: error')
    if ke:
        je = {}
    else:
        sh(f'cd {S} && find src -name "*.java" > files.txt; cd {W}; find stubs target/generated-sources/r -name "*.java" >> {S}/files2.txt')
        j = sh(f'javac -nowarn -encoding UTF-8 --release 8 -proc:full -processorpath {M}/org/projectlombok/lombok/1.18.30/lombok-1.18.30.jar '
               f'-cp "{cp}:{S}/kout:{M}/org/jetbrains/kotlin/kotlin-stdlib/2.2.0/kotlin-stdlib-2.2.0.jar" -d {S}/jout -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW '
               f'$(sed "s#^#{S}/#" {S}/files.txt) @{S}/files2.txt 2>&1')
        je = errs(j.stdout + j.stderr, re.escape(S) + r'/src/(\S+?\.java):\d+: error')
        other = [l for l in (j.stdout + j.stderr).splitlines() if re.match(r'^(stubs|target)/\S+: error', l)]
        if other: print('ERRORS OUTSIDE src:', *other[:20], sep='\n')
    e = ke or je
    open(f'{S}.iter{it}.txt', 'w').write(k.stdout + k.stderr if ke else j.stdout + j.stderr)
    new = set(e) - prot
    if OWN: new = set(f for f in e if not re.search(OWN, f)) if ke else set()
    soft = [f for f in set(e) & prot if (OWN and not re.search(OWN, f) or SOFT and re.search(SOFT, f)) and not ke]
    for f in soft: tries[f] = tries.get(f, 0) + 1
    new |= set(f for f in soft if tries[f] > 3); soft = [f for f in soft if tries[f] <= 3]  # no progress: cut it
    if soft:
        for f in soft: soften(f, e[f])
        print(f'iteration {it}: softened', *sorted(soft), flush=True)
    print(f'iteration {it}: {"kotlin" if ke else "java"} errors in {len(e)} files, {len(new)} cut now, {len(set(e) & prot)} protected', flush=True)
    for p in sorted(set(e) & prot - set(soft)):
        print('  PROTECTED', p, len(e[p])); [print('    ' + l.replace(S + '/src/', '')[:300]) for l in e[p][:(400 if ALL else 15)]]
    if not e or (not new and not soft): break
    for n in sorted(new): print('  cut', n, len(e[n]))
    cut |= new; kept.clear()
open(S + '/dropped.txt', 'w').write(''.join(f'{f}:{i + 1}\n' for f in sorted(drop) for i in sorted(drop[f])))
open(S + '/cut.txt', 'w').write('\n'.join(sorted(cut)) + '\n')
print(f'cut set: {len(cut)} files -> {S}/cut.txt; in the build: {len(allf) - len(cut)} of {len(allf)}')
