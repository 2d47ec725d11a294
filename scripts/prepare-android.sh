#!/usr/bin/env bash
# Runs in generate-sources: unpacks the AARs, makes R with aapt and writes the Robolectric config.
# Needs Debian's aapt and android-framework-res.
set -euo pipefail
cd "$(dirname "$0")/.."
exec python3 scripts/prepare_android.py
