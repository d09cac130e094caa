#!/usr/bin/env bash
# Android build steps that Maven has no plug-in for here. Maven copies the AARs to target/aars and
# target/test-aars; this unpacks them, puts their classes (classes.jar, libs/*.jar) on the main and
# test class paths, and links the resources with Debian's aapt v1 into R classes (com.raltevo and
# each library package) and target/resources.ap_, which Robolectric loads (test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r

unpack() { # $1 folder of AARs, $2 classes folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); d=$T/aar/$name
    if [ ! -f "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
      # aapt v1 reads neither <id name="x"/> nor an android: attr declared again with a format.
      if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
          -e 's|<id name="\([^"]*\)" */>|<item type="id" name="\1"/>|g' \
          -e 's|\(<attr name="android:[^"]*"\) format="[^"]*"|\1|g' \
          -e 's|<attr format="[^"]*" \(name="android:[^"]*"\)|<attr \1|g' {} +
      fi
      touch "$d/.done"
    fi
    if [ ! -f "$2/.aar-$name" ]; then
      for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class'
      done
      touch "$2/.aar-$name"
    fi
  done
}
unpack $T/aars $T/classes
unpack $T/test-aars $T/test-classes

# The app's resources come first; then the libraries that override others before those they use.
res=(-S src/main/res)
pkgs=()
for d in $(ls -d $T/aar/material-* $T/aar/appcompat-* 2>/dev/null) $(ls -d $T/aar/* | grep -v -e /material- -e /appcompat-); do
  [ -f "$d/AndroidManifest.xml" ] || continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # androidx.recyclerview and androidx.cardview keep their own R classes in src/main/java.
  if [ -s "$d/R.txt" ] && [ "$pkg" != androidx.recyclerview ] && [ "$pkg" != androidx.cardview ]; then
    pkgs+=("$pkg")
  fi
done

stamp=$(find src/main/res src/main/AndroidManifest.xml -type f -printf '%p %T@ %s\n' | sort | md5sum | cut -d' ' -f1)
if [ "$(cat $T/aapt.stamp 2>/dev/null)" != "$stamp" ] || [ ! -f $T/resources.ap_ ]; then
  rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
  assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
  aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 21 \
    --target-sdk-version 34 -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" "${assets[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $T/generated-sources/r -F $T/resources.ap_
  echo "$stamp" > $T/aapt.stamp
fi

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.raltevo
PROPS
