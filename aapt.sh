#!/bin/bash
# Unpacks the Android libraries that Maven copied to target/libs, puts their classes on the class path
# (target/classes) and makes R for the app and each library from all their resources with aapt.
set -e
cd "$(dirname "$0")"
t=target
res=(-S src/main/res -S stubs/res) pkgs=(com.ly.quickdev.library)
for lib in $t/libs/*.aar $t/libs/*.apklib; do
  [ -e "$lib" ] || continue
  d=${lib%.*}
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$lib" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
mkdir -p $t/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_custom_package=com.dalberix.android.property\n' "$PWD/$t/resources.ap_" \
  > $t/test-classes/com/android/tools/test_config.properties
