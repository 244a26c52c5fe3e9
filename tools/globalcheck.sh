#!/bin/bash
# Compiles EVERY Java file of the tree (excluded ones too) + stubs + generated R with javac, so that each
# part sees the errors of its own files whatever the other parts' state. Kotlin is not compiled here:
# references from Java to the project's .kt classes show as "cannot find symbol".
# Usage, from a worktree root, after at least one `mvn -B -q -o test-compile` there:
#   bash tools/globalcheck.sh [regex of paths to show, e.g. '^src/main/java/app/(api|net)/']
# Output: /tmp/gc-<worktree>/errors.txt (all), byfile.txt (error count per file), and the errors of the
# matching files on stdout (first 300 lines).
set -uo pipefail
W=$(pwd); O=/tmp/gc-$(basename "$W"); rm -rf "$O"; mkdir -p "$O/out"
bash android.sh com.evdaro.safefound > "$O/aapt.log" 2>&1 || { echo "android.sh failed: see $O/aapt.log"; exit 1; }
mvn -B -q -o dependency:build-classpath -Dmdep.outputFile="$O/cp.txt" -Dmdep.includeScope=compile > /dev/null 2>&1
LOMBOK=$HOME/.m2/repository/org/projectlombok/lombok/1.18.30/lombok-1.18.30.jar
{ find src/main/java -name '*.java'; [ -d stubs ] && find stubs -name '*.java'; find target/generated-sources/r -name '*.java'; } > "$O/files.txt"
# target/classes holds the AARs' classes; the project's own compiled classes there are shadowed by the sources.
javac -nowarn -encoding UTF-8 --release 8 -proc:full -processorpath "$LOMBOK" -cp "$(cat "$O/cp.txt"):target/classes:$LOMBOK" \
  -d "$O/out" -Xmaxerrs 1000000 @"$O/files.txt" > "$O/errors.txt" 2>&1
grep -oE '^(src/main/java|stubs)/[^:]+\.java' "$O/errors.txt" | sort | uniq -c | sort -rn > "$O/byfile.txt"
echo "total errors: $(grep -cE '^(src/main/java|stubs)/[^:]+\.java:[0-9]+: error' "$O/errors.txt"), files with errors: $(wc -l < "$O/byfile.txt")"
if [ $# -ge 1 ]; then
  awk -v re="$1" '/^(src\/main\/java|stubs)\/[^:]+\.java:[0-9]+: error/ { show = ($0 ~ re) } show' "$O/errors.txt" | head -300
fi
