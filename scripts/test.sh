#!/usr/bin/env bash
# Builds the app (Kotlin, Java, resources with Debian's aapt) and runs every test under Robolectric.
# Installs what it needs first: Debian's aapt and android-framework-res (root, apt-get) and Maven.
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
exec mvn -B test "$@"
