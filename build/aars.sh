#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-deps, puts their classes into target/classes (the
# support library last, so its classes win over androidx copies of them), and runs aapt over the
# app's resources and the libraries' ones, writing R classes and target/resources.ap_.
set -euo pipefail
T=target
A=$T/aars
rm -rf "$A" "$T/generated-sources/r"
mkdir -p "$A" "$T/classes" "$T/generated-sources/r"
for f in "$T"/aar-deps/*.aar; do
    n=$(basename "$f" .aar)
    mkdir -p "$A/$n"
    unzip -qo "$f" -d "$A/$n"
done
for d in $(ls -d "$A"/* | grep -v '/com.android.support') $(ls -d "$A"/com.android.support*); do
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
    done
done
res=() pkgs=()
for d in "$A"/*; do
    case "$(basename "$d")" in androidx.*|com.google.*) continue;; esac
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"
# The first commit holds its own Manifest class.
rm -f "$T"/generated-sources/r/com/veltetix/smartsukhadia/Manifest.java
