#!/usr/bin/env bash
# Finds the Kotlin-compiling subset while keeping every Java file in: exclude only .kt files with
# errors, repeat until the Kotlin step passes; the last log then lists the javac errors of all Java
# files (javac runs only once Kotlin passes). Usage: bash build/ktfixpoint.sh [max] (resets "Not yet").
cd "${REPO:-$(dirname "$0")/..}"
sed -i '/^# Not yet/q' build/excluded.txt
for i in $(seq 1 ${1:-20}); do
  rm -rf target/classes target/aar-res/*.done
  mvn -B -o -q compile -Dkotlin.compiler.incremental=false > /tmp/ktfp.log 2>&1; rc=$?
  grep -E '^\[ERROR\] /.*\.kt' /tmp/ktfp.log | sed -E 's#^\[ERROR\] ##; s#\.kt[:].*#.kt#; s#.*/target/src-in/##' | sort -u > /tmp/ktfp.bad
  n=$(wc -l < /tmp/ktfp.bad); echo "iteration $i: rc=$rc, kotlin files with errors: $n"
  [ $n -eq 0 ] && break
  cat /tmp/ktfp.bad >> build/excluded.txt
done
echo "java files with errors: $(grep -E '^\[ERROR\] /.*\.java' /tmp/ktfp.log | sed -E 's#:\[.*##' | sort -u | wc -l) (log /tmp/ktfp.log)"
