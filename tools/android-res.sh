#!/usr/bin/env bash
# Unpacks the AARs (classes onto the class path, res for aapt), links the resources with Debian's aapt,
# generates R for zensator.com and each library package, and writes Robolectric's test_config.properties.
# Args: BASEDIR BUILD_DIR FRAMEWORK_APK SKIP_R_PACKAGES JETIFY_PATHS JETIFIER_CLASSPATH
set -euo pipefail
base=$1 build=$2 framework=$3 skip=":$4:" jetify=$5 jetcp=$6
android=$build/android
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res"; exit 1; }

stamp=$( { cat "$build/aar-main.txt" "$build/aar-test.txt" "$0" "$base/src/main/AndroidManifest.xml";
           find "$base/src/main/res" "$base/src/main/assets" -type f -printf '%p %T@ %s\n' 2>/dev/null | sort || true; } | md5sum | cut -d' ' -f1)
if [ -f "$android/stamp" ] && [ "$(cat "$android/stamp")" = "$stamp" ] && [ -d "$build/classes/androidx" ]; then
  echo "android-res: up to date"; exit 0
fi
rm -rf "$android" "$build/aars" "$build/generated-sources/r"
mkdir -p "$android/ids-res/values" "$android/assets" "$build/aars" "$build/generated-sources/r" "$build/classes" "$build/test-classes"

res_args=() packages=()
unpack() { # aar-path classes-dir
  local aar=$1 dest name dir
  name=$(basename "$aar" .aar)
  for j in ${jetify//:/ }; do
    if [[ $aar == *"/$j/"* ]]; then
      mkdir -p "$build/jetified"
      java -cp "$jetcp" "$base/tools/Jetify.java" "$aar" "$build/jetified/$name.aar" >/dev/null 2>&1
      aar=$build/jetified/$name.aar
    fi
  done
  dir=$build/aars/$name
  mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -x "META-INF/MANIFEST.MF" -d "$2" 2>/dev/null || [ $? -eq 11 ]; fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    find "$dir/res" -path '*/values*/*.xml' -exec perl -0pi -e \
      's/(<attr\b[^>]*?name="android:[^"]*"[^>]*?)\s+format="[^"]*"/$1/g; s/<attr\s+format="[^"]*"\s+(name="android:)/<attr $1/g; s/<id\s+name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g' {} +
    res_args+=(-S "$dir/res")
    local pkg; pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [[ -n $pkg && $skip != *":$pkg:"* ]] && packages+=("$pkg")
  fi
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$android/assets/"
  return 0
}
IFS=: read -r -a main_aars < "$build/aar-main.txt" || true
IFS=: read -r -a test_aars < "$build/aar-test.txt" || true
for aar in "${main_aars[@]}"; do [ -n "$aar" ] && unpack "$aar" "$build/classes"; done
for aar in "${test_aars[@]}"; do
  [[ -z $aar || " ${main_aars[*]} " == *" $aar "* ]] && continue
  unpack "$aar" "$build/test-classes"
done
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$android/assets/"

# aapt v1 compiles files in order: declare every @+id up front (lowest priority)
{ echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$base/src/main/res" "$build/aars"/*/res 2>/dev/null | sort -u | sed -E 's|@\+id/(.*)|  <item type="id" name="\1"/>|'
  echo '</resources>'; } > "$android/ids-res/values/ids.xml"

extra=$(IFS=:; echo "${packages[*]}" | tr ':' '\n' | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" -S "$android/ids-res" -A "$android/assets" \
  -I "$framework" -J "$build/generated-sources/r" --custom-package zensator.com \
  --extra-packages "$extra" --output-text-symbols "$android" -F "$android/resources.ap_"

cp "$base/src/main/AndroidManifest.xml" "$android/AndroidManifest.xml"
mkdir -p "$build/generated-test-resources/android/com/android/tools"
cat > "$build/generated-test-resources/android/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$android/AndroidManifest.xml
android_resource_apk=$android/resources.ap_
android_custom_package=zensator.com
PROPS
echo "$stamp" > "$android/stamp"
