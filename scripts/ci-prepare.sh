#!/usr/bin/env bash
# Installs what the Maven build needs outside Maven: Debian's aapt (v1) and the API-29 framework-res.apk
# that aapt links against. Idempotent; a no-op when both are present.
set -euo pipefail
need=()
command -v aapt >/dev/null 2>&1 || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
if [ "${#need[@]}" -gt 0 ]; then
  SUDO=""; [ "$(id -u)" -ne 0 ] && SUDO="sudo"
  export DEBIAN_FRONTEND=noninteractive
  $SUDO apt-get update -qq
  $SUDO apt-get install -y -qq --no-install-recommends "${need[@]}"
fi
aapt v
