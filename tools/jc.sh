#!/usr/bin/env bash
# Quick javac pass over the build's sources (main + stubs + PullToRefresh), for developers: prints errors.
# Usage: tools/jc.sh [outdir]   (needs one `mvn initialize` first for target/deps)
set -u
cd "$(dirname "$0")/.."
out=${1:-$(mktemp -d)}
mkdir -p "$out"
[ -f /tmp/cp.txt ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile=/tmp/cp.txt >/dev/null
ex=$(sed -n '/<excludes>/,/<\/excludes>/p' pom.xml | sed -n 's:.*<exclude>\(.*\)</exclude>.*:src/main/java/\1:p')
find src/main/java stubs target/deps/ptr/src target/generated-sources/ptr-r -name '*.java' 2>/dev/null | sort > "$out/all.txt"
printf '%s\n' $ex | sort > "$out/ex.txt"
comm -23 "$out/all.txt" "$out/ex.txt" > "$out/src.txt"
javac -nowarn -encoding UTF-8 -Xmaxerrs 100000 -d "$out/classes" -cp "$(cat /tmp/cp.txt):target/deps/pv/classes.jar" @"$out/src.txt" 2>&1
