#!/usr/bin/env bash
# Starts the app under Robolectric, its host here, against the stand-in backend (stubs/server), and
# prints the screen it shows: the activity, any dialog, their visible text (src/test/java/start/AppStart.kt).
#   bash scripts/start.sh                       first launch: the privacy dialog
#   bash scripts/start.sh -Dstart.agree=true    agree to it, then the screen that follows
# Installs what it needs first, as scripts/test.sh does.
set -euo pipefail
cd "$(dirname "$0")/.."
need=()
command -v aapt >/dev/null 2>&1 || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
command -v mvn >/dev/null 2>&1 || need+=(maven)
if [ ${#need[@]} -gt 0 ]; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get install -y "${need[@]}" || { apt-get update && apt-get install -y "${need[@]}"; }
fi
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false "$@" | grep -v -E '^(WARNING|\[)' || true
