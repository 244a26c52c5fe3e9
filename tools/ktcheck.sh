#!/bin/bash
# Kotlin side of the global check: compiles EVERY .kt file of the tree (excluded ones too) against all Java
# sources (src/main/java, stubs, generated R: read as sources, not compiled) and the libraries. Lists the errors.
# Usage, from a worktree root after `bash tools/globalcheck.sh` (which makes the R and the class path):
#   bash tools/ktcheck.sh [regex of paths to show]
set -uo pipefail
W=$(pwd); O=/tmp/gc-$(basename "$W"); M=$HOME/.m2/repository
[ -f "$O/cp.txt" ] || { echo "run globalcheck.sh first"; exit 1; }
KCP="$M/org/jetbrains/kotlin/kotlin-compiler-embeddable/2.2.0/kotlin-compiler-embeddable-2.2.0.jar:$M/org/jetbrains/kotlin/kotlin-stdlib/2.2.0/kotlin-stdlib-2.2.0.jar:$M/org/jetbrains/kotlin/kotlin-script-runtime/2.2.0/kotlin-script-runtime-2.2.0.jar:$M/org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$(ls $M/org/jetbrains/kotlin/kotlin-daemon-embeddable/2.2.0/*.jar):$(ls $M/org/jetbrains/intellij/deps/trove4j/*/*.jar | head -1):$(ls $M/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.*/*.jar | tail -1):$(ls $M/org/jetbrains/annotations/13.0/*.jar)"
PARC=$M/org/jetbrains/kotlin/kotlin-parcelize-compiler/2.2.0/kotlin-parcelize-compiler-2.2.0.jar
LOMBOKK=$(ls $M/org/jetbrains/kotlin/kotlin-lombok-compiler-plugin-embeddable/2.2.0/*.jar | head -1)
LOMBOK=$M/org/projectlombok/lombok/1.18.30/lombok-1.18.30.jar
rm -rf "$O/kout"; mkdir -p "$O/kout"
java -cp "$KCP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 1.8 -nowarn \
  -Xplugin="$PARC" -Xplugin="$LOMBOKK" \
  -cp "$(cat "$O/cp.txt"):target/classes:$LOMBOK:$M/org/jetbrains/kotlin/kotlin-stdlib/2.2.0/kotlin-stdlib-2.2.0.jar" \
  -d "$O/kout" src/main/java stubs target/generated-sources/r > "$O/kerrors.txt" 2>&1
echo "kotlin errors: $(grep -c ': error:' "$O/kerrors.txt")"
grep ': error:' "$O/kerrors.txt" | sed -E "s#^$W/##" | grep -E "${1:-.}" | head -200
