#!/bin/bash
# Starts the server replacement (stubs/server) as a process, then runs the app under Robolectric
# against it (src/run/java AppRunner): screens are saved as PNGs in target/screens.
set -e
cd "$(dirname "$0")/.."
PORT=${PORT:-18080}
mvn -B -q test-compile
CP="target/test-classes:$(mvn -B -q dependency:build-classpath -Dmdep.outputFile=/dev/stdout -Dmdep.includeScope=compile)"
java -cp "$CP" stub.server.Main "$PORT" &
SERVER=$!
trap 'kill $SERVER' EXIT
sleep 2
mvn -B -Prun test -Dserver.url=http://127.0.0.1:$PORT
