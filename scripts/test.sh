#!/usr/bin/env bash
# Builds the app (Kotlin, Java, resources with Debian's aapt) and runs every test under Robolectric.
# Installs what it needs first: Debian's aapt and android-framework-res (root, apt-get) and Maven.
set -euo pipefail
cd "$(dirname "$0")/.."
source scripts/install-tools.sh
exec mvn -B test "$@"
