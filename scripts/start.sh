#!/usr/bin/env bash
# Starts the app under Robolectric, its host here, against the stand-in backend (stubs/server), and
# prints the screen it shows: the activity, any dialog, their visible text (src/test/java/start/AppStart.kt).
#   bash scripts/start.sh                       first launch: the privacy dialog
#   bash scripts/start.sh -Dstart.agree=true    agree to it, then the screen that follows
# Installs what it needs first, as scripts/test.sh does.
set -euo pipefail
cd "$(dirname "$0")/.."
source scripts/install-tools.sh
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false "$@" | grep -v -E '^(WARNING|\[)' || true
