#!/usr/bin/env bash
# Links the app's and the libraries' resources with Debian's aapt2, writes the R classes
# and the Robolectric config, and puts the AARs' classes on the class path.
set -euo pipefail
T=$1; BASE=$2; APP_PKG=$3
AAPT2=${AAPT2:-/usr/lib/android-sdk/build-tools/debian/aapt2}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/aapt2" "$T/generated-sources/r" "$T/aar-x"
OVERLAYS=(); PKGS=(com.stripe.android); LIBASSETS=()
for scope in main test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  for aar in "$T"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); x=$T/aar-x/$scope/$name
    mkdir -p "$x"; unzip -q -o "$aar" -d "$x"
    [ -f "$x/classes.jar" ] && unzip -q -o "$x/classes.jar" -d "$dest"
    for j in "$x"/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d "$dest"; done
    [ $scope = main ] && [ -d "$x/assets" ] && LIBASSETS+=(-A "$x/assets")
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
      "$AAPT2" compile --dir "$x/res" -o "$T/aapt2/$name.zip"
      OVERLAYS+=(-R "$T/aapt2/$name.zip")
      PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
    fi
  done
done
"$AAPT2" compile --dir "$BASE/src/main/res" -o "$T/aapt2/app.zip"
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
"$AAPT2" link -o "$T/resources.ap_" -I "$FW" --manifest "$BASE/src/main/AndroidManifest.xml" --auto-add-overlay \
  "${ASSETS[@]}" "${LIBASSETS[@]}" "${OVERLAYS[@]}" -R "$T/aapt2/app.zip" --java "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
javac -nowarn -encoding UTF-8 -d "$T/classes" $(find "$T/generated-sources/r" -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$BASE/src/main/AndroidManifest.xml" "$T/resources.ap_" "$APP_PKG" > "$T/test-classes/com/android/tools/test_config.properties"
