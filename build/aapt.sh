#!/usr/bin/env bash
# Unpacks the support libraries' classes onto the class path and makes R and the resource apk with aapt.
# $1: the build directory (target by default).
set -e
t=$(realpath -m "${1:-target}")
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=() pkgs=()
for a in "$t"/aar/*.aar; do
  d=${a%.aar}; mkdir -p "$d"; (cd "$d" && unzip -qo "$a")
  if [ "$(basename "$d")" = androidx.test.monitor ]; then (cd "$t/test-classes" && unzip -qo "$d/classes.jar"); continue; fi
  [ -f "$d/classes.jar" ] && (cd "$t/classes" && unzip -qo "$d/classes.jar")
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.zenvotec.vehicle.scheduling
P
