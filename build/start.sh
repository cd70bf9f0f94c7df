#!/usr/bin/env bash
# The start: builds and starts the server stand-in, launches MainActivity under Robolectric
# (src/test/kotlin/app/evbefen/StartTest.kt), prints what the first screen shows and saves a
# picture of it to target/start.png; then stops the server.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
server=$(bash stubs/run-server.sh)
trap 'kill $server 2>/dev/null || true' EXIT
mvn -B -ntp test -Dtest=StartTest -Dsurefire.failIfNoSpecifiedTests=false > target/start.log 2>&1 || { tail -40 target/start.log; exit 1; }
sed -n '/=== first screen ===/,/Tests run:/p' target/start.log | grep -v 'Tests run:'
echo "picture: target/start.png"
