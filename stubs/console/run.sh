#!/usr/bin/env bash
# Start command (README, "Run the app"): builds, then runs the app under Robolectric from its launcher
# activity, with the backend stand-in and the console (PhoneConsole) standing in for the phone. Maven only
# builds and writes the class path: a program that Maven's exec plugin runs shares its standard input with
# a pump in Maven that swallows piped or typed-ahead lines.
# BUILD_DIR=DIR builds in DIR (Maven's -Dbuild.dir) instead of target/; CONSOLE_JAVA_OPTS adds JVM settings.
set -euo pipefail
cd "$(dirname "$0")/../.."
build=$(realpath -m "${BUILD_DIR:-target}")
mvn -B -q -Dbuild.dir="$build" process-test-classes dependency:build-classpath -Dmdep.includeScope=test \
  -Dmdep.outputFile="$build/console-classpath.txt" </dev/null
# The AARs' classes are already unpacked into classes/; android-all's folder is Robolectric's.
deps=$(tr ':' '\n' < "$build/console-classpath.txt" | grep -v '\.aar$' | paste -sd: -)
android_all=$(tr ':' '\n' <<< "$deps" | grep '/org/robolectric/android-all/' | head -1)
# The same settings as Surefire's in pom.xml.
exec java -Drobolectric.usePreinstrumentedJars=false -Drobolectric.offline=true \
  -Drobolectric.dependency.dir="$(dirname "$android_all")" -Djava.io.tmpdir="$build/tmp" \
  -Djavax.net.ssl.trustStore="$build/stubs-truststore.p12" -Djavax.net.ssl.trustStorePassword=changeit \
  -Dstubs.server.keystore="$build/stubs-server.p12" \
  ${CONSOLE_JAVA_OPTS:-} -cp "$build/test-classes:$build/classes:$deps" com.misazo.console.PhoneConsole "$@"
