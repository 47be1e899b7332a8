#!/usr/bin/env bash
# Unpacks the Android libraries (.aar) that Maven copied into target/aars, puts their classes on
# the class path (target/classes, or target/test-classes for those only tests reach), and runs one
# aapt over the app's resources and theirs: R classes into target/generated-sources/r, the
# compiled resources into target/aapt/resources.ap_ (read by Robolectric).
set -euo pipefail
T=target
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/aapt" "$T/tmp"
res_args=() packages=()
for aar in "$T"/aars/test/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    # Debian's aapt (Android 10) reads neither of these newer forms.
    if ls -d "$dir"/res/values* >/dev/null 2>&1; then
      sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' "$dir"/res/values*/*.xml
      sed -i -E '/<declare-styleable/,/<\/declare-styleable>/ { /<attr[^>]*name="android:/ s# format="[^"]*"##g }' "$dir"/res/values*/*.xml
    fi
  fi
  out="$T/test-classes"
  [ -f "$T/aars/main/$name.aar" ] && out="$T/classes"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"; done
  [ "$out" = "$T/classes" ] || continue
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
rm -f "$T/classes/module-info.class" "$T/test-classes/module-info.class"
extra=$(IFS=:; echo "com.cloud.core:com.cloud.video.base:${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  -F "$T/aapt/resources.ap_" --custom-package com.cloud.zhikao --extra-packages "$extra"
