#!/usr/bin/env bash
# Builds the app and runs its tests on a clean machine: installs Debian's aapt where it is missing, then Maven.
#   bash build.sh            build and run every test
#   bash build.sh start [driver] [ids…]   build, start the program under Robolectric (as a logged-in driver, tapping
#                                         the views of those ids) and print what the screen shows
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null; then
  apt-get update -qq && apt-get install -y -qq aapt >/dev/null
fi
if [ "${1:-}" = start ]; then
  shift
  exec mvn -B -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false -Dstart=true -Dstart.args="$*"
fi
exec mvn -B test
