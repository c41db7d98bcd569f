#!/bin/bash
# Runs in generate-sources (exec-maven-plugin), after dependency:copy-dependencies put the AARs in target/aar/<scope>/.
#  1. unzips each AAR; its classes.jar goes into target/classes (compile/runtime scope) or target/test-classes (test scope)
#  2. aapt1 -> R.java for vn.mibetec + every library package, and target/resources.ap_ for Robolectric
set -euo pipefail
T=${1:-target}; B=$(cd "$T/.." && pwd)
# The app's version, as the build gives it (the versionCode of app-build.properties, the project's version)
VERSION_CODE=$(sed -n 's/^versionCode=//p' "$B/src/main/resources/app-build.properties"); VERSION_NAME=${2:-0}
FW=/usr/share/android-framework-res/framework-res.apk
STAMP=$T/aapt.stamp
if [ -f "$STAMP" ] && [ -z "$(find "$B/pom.xml" "$B/src/main/res" "$B/src/main/AndroidManifest.xml" "$B/tools" "$B/build" "$T/aar" -newer "$STAMP" -print -quit)" ]; then
  exit 0   # nothing changed since the last run
fi
rm -rf "$T/aar-x" "$T/generated-sources/aapt"; mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes" "$T/generated-sources/aapt"
res=(); pkgs=()
for scope in compile runtime provided test; do
  [ -d "$T/aar/$scope" ] || continue
  out=$T/classes; [ "$scope" = test ] && out=$T/test-classes
  for aar in "$T/aar/$scope"/*.aar; do
    x=$T/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml R.txt -d "$x" 2>/dev/null || true
    for j in "$x"/classes.jar "$x"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$out" -x 'META-INF/*' >/dev/null 2>&1 || [ $? = 11 ]; fi   # 11: no META-INF to exclude
      # Kotlin finds a library's top-level functions and properties through its META-INF/*.kotlin_module
      if [ -f "$j" ]; then unzip -qo "$j" 'META-INF/*.kotlin_module' -d "$out" >/dev/null 2>&1 || [ $? = 11 ]; fi   # 11: none there
    done
    [ "$scope" = test ] && continue
    if [ -d "$x/res" ]; then
      res+=(-S "$x/res")
      # Debian's framework-res predates API 31: its attrs (the splash screen's) are unknown to aapt1
      rm -rf "$x"/res/values-v31
      # aapt2-era AAR values that aapt1 rejects: <id name=".."/>, and format= on android: attrs in declare-styleable
      find "$x/res" -path '*/values*/*.xml' -exec sed -i \
        -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
        -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
      # aapt1 does not allow forward @id/ references in layouts
      find "$x/res" -path '*/layout*/*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
    fi
    # a library needs its own R class when its R.txt is non-empty
    if [ -s "$x/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
    fi
  done
done
# R classes that the code imports besides vn.mibetec's, and the packages that use a bare R
pkgs+=(ru.mibetec.base resources core ru.mibetec.map.google ru.mibetec.map.osm ru.mibetec.ui.address_selection
       ru.mibetec.ui.checkin_issues ru.mibetec.ui.edit_order ru.mibetec.ui.time_interval_picker)
extra=$(IFS=:; echo "${pkgs[*]}")
set -x
aapt package -f -m --auto-add-overlay --version-code "$VERSION_CODE" --version-name "$VERSION_NAME" \
  -M "$B/src/main/AndroidManifest.xml" \
  -S "$B/src/main/res" "${res[@]}" \
  -I "$FW" \
  --extra-packages "$extra" \
  -J "$T/generated-sources/aapt" \
  -F "$T/resources.ap_"
set +x
# kotlinx.android.synthetic accessors from the app's layouts
rm -rf "$T/generated-sources/synthetic"; mkdir -p "$T/generated-sources/synthetic"
python3 "$B/tools/synthetic.py" vn.mibetec "$B/src/main/res" "$T/generated-sources/synthetic"
# Moxy's view state providers for the selected presenters
rm -rf "$T/generated-sources/moxy"; mkdir -p "$T/generated-sources/moxy"
python3 "$B/tools/moxy.py" "$T/selected-sources" "$T/generated-sources/moxy"
touch "$STAMP"
