#!/usr/bin/env bash
# Unpacks every AAR that Maven copied to $1/aar-files, puts their classes on the class path
# ($1/classes), and makes R.java for the app and each AAR package, with the resource APK that
# Robolectric loads, by Debian's aapt.
set -euo pipefail
out=$1
mkdir -p "$out/aars" "$out/classes" "$out/generated-sources/r"
for f in "$out"/aar-files/*.aar; do
  d="$out/aars/$(basename "$f" .aar)"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$out/classes" -x 'META-INF/*'
    done
  fi
done
res=()
pkgs=()
for d in "$out"/aars/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  # The support library repeats AndroidX's resources with other attribute formats: its R ids
  # come from the package list, its res/ stays out.
  case "$d" in */com.android.support.*) continue ;; esac
  [ -d "$d/res" ] && res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
