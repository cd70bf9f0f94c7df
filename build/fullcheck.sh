#!/usr/bin/env bash
# Compiles the WHOLE of src/main/java (nothing excluded) once, offline, and writes the error log.
# Usage: bash build/fullcheck.sh [log-file]
# Prints the number of Kotlin error lines; the log has lines "[ERROR] <file>: (line, col) message".
# build/excluded.txt is restored afterwards.
cd "${REPO:-$(dirname "$0")/..}"
log=${1:-/tmp/full-$(basename "$(pwd)").log}
cp build/excluded.txt /tmp/fc.$$.ex
if grep -q "^# Not yet" /tmp/fc.$$.ex; then sed "/^# Not yet/q" /tmp/fc.$$.ex; else head -1 /tmp/fc.$$.ex; fi > build/excluded.txt
mvn -B -o -q compile > "$log" 2>&1
cp /tmp/fc.$$.ex build/excluded.txt
echo "errors: $(grep -c '^\[ERROR\] /' "$log")  files: $(grep '^\[ERROR\] /' "$log" | sed -E 's#: \(.*##; s#:\[.*##' | sort -u | wc -l)  log: $log"
