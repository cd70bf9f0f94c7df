#!/usr/bin/env bash
# Builds the server stand-in (stubs/server) and starts it in the background on 127.0.0.1:${PORT:-8787}
# with a fresh data folder; prints its pid. Its log goes to ${SERVER_LOG:-/tmp/evbefen-server.log}.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${PORT:-8787}
mvn -B -ntp -q -f stubs/server/pom.xml package -DskipTests >&2
data=$(mktemp -d)
java -jar stubs/server/target/evbefen-server-stub.jar --port "$port" --data "$data" > "${SERVER_LOG:-/tmp/evbefen-server.log}" 2>&1 &
pid=$!
for _ in $(seq 1 100); do
  (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null && { echo "$pid"; exit 0; }
  kill -0 "$pid" 2>/dev/null || break
  sleep 0.2
done
echo "server stand-in did not start; log: ${SERVER_LOG:-/tmp/evbefen-server.log}" >&2
exit 1
