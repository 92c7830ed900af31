#!/bin/bash
# Android steps that Maven has no plugin for here. $1 is the build directory (target by default),
# $2 another api_base_url than res/values/settings.xml's (empty: keep it); the object store's oss_endpoint and
# oss_object_url (the same file) follow it.
# Each AAR that the pom fetches is unpacked: its classes.jar (and libs/*.jar) go into the output
# directory, which is on every class path (into test-classes for the test-only AARs). Debian's aapt
# then compiles the app's res/ with the res/ of each AAR: R.java for com.lorreto.chat and for every
# library package, and the resources.ap_ that Robolectric loads.
set -e
cd "$(dirname "$0")/.."
T=${1:-target}
unpack() { # $1 = dir of fetched AARs, $2 = class output dir
  mkdir -p "$2"
  for aar in "$1"/*/*.aar; do
    d=$(dirname "$aar")
    [ -f "$d/.unpacked" ] && continue
    python3 -m zipfile -e "$aar" "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$2"; done
    touch "$d/.unpacked"
  done
}
unpack "$T/aars" "$T/classes"
unpack "$T/test-aars" "$T/test-classes"

gen=$T/generated-sources/r
mkdir -p "$gen"
res=()
if [ -n "$2" ]; then # another api_base_url than res/values/settings.xml's; the first -S wins
  mkdir -p "$T/settings-res/values"
  printf '<resources><string name="api_base_url" translatable="false">%s</string><string name="oss_object_url" translatable="false">%s</string><string name="oss_endpoint" translatable="false">%s</string></resources>\n' "$2" "${2/127.0.0.1/localhost}" "$(x=${2/127.0.0.1/localhost}; echo "${x%/}")" > "$T/settings-res/values/settings.xml"
  res+=(-S "$T/settings-res")
fi
pkgs=()
for d in "$T"/aars/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # this aapt refuses a format on a redeclared framework attr (constraintlayout 2.0.4)
    # and the <id> tag of newer AARs (lifecycle 2.6)
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's/(<attr[^>]*name="android:[^"]*"[^>]*) format="[^"]*"/\1/g; s/(<attr[^>]*) format="[^"]*"([^>]*name="android:)/\1\2/g; s/<id name=/<item type="id" name=/g' {} +
    aarres+=(-S "$d/res")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx com.lorreto.chat | paste -sd:)
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml \
  "${res[@]}" -S src/main/res "${aarres[@]}" --extra-packages "$extra" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"
