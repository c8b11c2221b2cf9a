#!/usr/bin/env bash
# Android build steps that Maven has no plugin for: unpacks the AARs that copy-dependencies
# put in target/aar (and target/test-aar), puts their classes on the class path, and runs
# Debian's aapt over the app's and the libraries' resources. It writes R.java for the app and
# for each library whose code reads its R, the resources apk and the config Robolectric reads.
# Usage: bash build/android.sh <framework-res.apk>
set -eu
framework=$1
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/aar-x
res_args=()
packages=()
unpack() { # $1 aar folder, $2 class output folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] && { [ "$1" = $t/aar ] || [ ! -e $t/aar/$(basename "$aar") ]; } || continue
    x=$t/aar-x/$(basename "$aar" .aar)
    if [ ! -d "$x" ]; then
      mkdir -p "$x" && unzip -q -o "$aar" -d "$x"
      if [ -d "$x/res" ]; then
        grep -rl '<id name=' "$x/res" | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
      fi
    fi
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qq -o "$jar" -d "$2" -x 'META-INF/MANIFEST.MF' >/dev/null 2>&1
    done
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then res_args+=(-S "$x/res"); fi
    pkg=$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    if [ -f "$x/classes.jar" ] && unzip -p "$x/classes.jar" 2>/dev/null | grep -aq "${pkg//.//}/R\\$"; then
      packages+=("$pkg")
    fi
  done
}
unpack $t/aar $t/classes
unpack $t/test-aar $t/test-classes
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$framework" -J $t/generated-sources/r ${extra:+--extra-packages "$extra"} -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=jalrevia.japantaxi.co.jp
PROPS
