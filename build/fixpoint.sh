#!/usr/bin/env bash
# Finds the compiling subset: compile, add every file with an error to build/excluded.txt, repeat.
# Usage: bash build/fixpoint.sh [max-iterations] (rewrites only the "Not yet" section; empty it first to retry every file)
cd "${REPO:-$(dirname "$0")/..}"
max=${1:-30}
for i in $(seq 1 $max); do
  rm -rf target/classes target/aar-res/*.done
  mvn -B -o -q compile -Dkotlin.compiler.incremental=false > /tmp/fp.$$.log 2>&1
  rc=$?
  [ $i -eq 1 ] && cp /tmp/fp.$$.log /tmp/full-errors.log
  mkdir -p ${FPLOGS:-/tmp/fplogs}; cp /tmp/fp.$$.log ${FPLOGS:-/tmp/fplogs}/iter-$i.log
  # files with errors, relative to src/main/java
  grep -E '^\[ERROR\] /' /tmp/fp.$$.log | sed -E 's#^\[ERROR\] ##; s#(\.kt|\.java)[:].*#\1#' | sed -E 's#.*/target/src-in/##; s#.*/src/main/java/##' | sort -u > /tmp/fp.$$.bad
  n=$(wc -l < /tmp/fp.$$.bad)
  echo "iteration $i: rc=$rc, files with errors: $n"
  [ $rc -eq 0 ] && break
  if [ $n -eq 0 ]; then echo "failed without file errors:"; grep ERROR /tmp/fp.$$.log | head -20; break; fi
  cat /tmp/fp.$$.bad >> build/excluded.txt
  if grep -q "^# Not yet" build/excluded.txt; then
    { sed "/^# Not yet/q" build/excluded.txt; sed "1,/^# Not yet/d" build/excluded.txt | sort -u; } > /tmp/fp.$$.ex
  else
    { head -1 build/excluded.txt; tail -n +2 build/excluded.txt | sort -u; } > /tmp/fp.$$.ex
  fi
  cp /tmp/fp.$$.ex build/excluded.txt
done
