#!/usr/bin/env bash
# The start: tools/start.sh FLAVOR ACTION [-Dsid=.. -Dssid=.. -Dchannel=.. -Danchor=.. -Duid=..]
# Runs the host stand-in (maven/app/src/test/java/host/HostStart.kt) under Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
flavor=${1:?flavor, e.g. VIVO}; action=${2:?start action, e.g. START_VIVO_AUDIENCE_ACTION}; shift 2
mvn -B -ntp -q test -pl maven/app -am -Dtest=HostStart -Dsurefire.failIfNoSpecifiedTests=false \
  -DtrimStackTrace=false -Dflavor="$flavor" -Daction="$action" "$@"
