#!/bin/sh
# Unpacks the AAR libraries' classes into target/classes and builds R and the resource table with aapt.
set -e
T=target
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools $T/classes
res=""; pkgs=""; A=""; [ -d src/main/assets ] && A="-A src/main/assets"
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -oq "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -oq "$d/classes.jar" -d $T/classes
  [ -d "$d/res" ] && res="$res -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $res \
  $A --extra-packages "${pkgs#:}" -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
# The permission class aapt writes is committed as src/main/java/cn/com/rendavia/auto/Manifest.java.
rm -f $T/generated-sources/r/cn/com/rendavia/auto/Manifest.java
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=cn.com.rendavia.auto\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
