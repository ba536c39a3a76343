#!/usr/bin/env bash
# Unpacks the support library AARs (classes into target/classes, test-only ones into
# target/test-classes) and runs aapt: R.java for the app and each library, and the resources
# APK with the assets that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar/unpacked $T/classes $T/test-classes $T/generated-sources/aapt
RES=(-S src/main/res)
PACKAGES=()
unpack() { # aar-dir classes-dir
    for aar in $(find "$1" -name '*.aar' | sort); do
        dir=$T/aar/unpacked/$(dirname "${aar#$1/}" | tr / _)
        rm -rf "$dir"; unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -q -o "$jar" -x 'META-INF/*' -d "$2"; fi
        done
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES+=(-S "$dir/res"); fi
        if [ -s "$dir/R.txt" ]; then
            PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
}
unpack $T/aar/main $T/classes
unpack $T/aar/test $T/test-classes
EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" \
    -A src/main/assets -I $FRAMEWORK --extra-packages "$EXTRA" \
    -J $T/generated-sources/aapt -F $T/resources.ap_
