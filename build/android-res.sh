#!/bin/bash
# Android resources without Gradle/SDK (Debian packages aapt + android-framework-res, unzip, python3):
#  1. extract every AAR from target/aar-files into target/aars/NAME (once), and its classes.jar + libs/*.jar
#     into target/aar-classes, copied afresh into target/classes (on the Kotlin/Java compile class path
#     and the test class path) at each build;
#  2. make AAR res digestible for Debian's aapt2 (fix-res.py), aapt2-compile each AAR res dir once;
#  3. aapt2 link app res (src/main/res, with values/public.xml pinning ids) over all AAR res
#     -> target/resources.ap_ (binary resources for Robolectric) + target/R.txt;
#  4. gen-r.py: R.java for the app package and one per AAR package (symbols from the AAR's R.txt);
#  5. Robolectric's com/android/tools/test_config.properties pointing at the .ap_.
set -euo pipefail
BASE=${1:-.}; cd "$BASE"
APP_PKG=${APP_PKG:-com.example.probe}
FRAMEWORK_APK=${FRAMEWORK_APK:-/usr/share/android-framework-res/framework-res.apk}
T=target; AARS=$T/aars; GEN=$T/generated-sources/r; FLAT=$T/flat
mkdir -p "$AARS" "$FLAT" "$T/aar-classes" "$T/test-classes/com/android/tools"
for f in "$T"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d="$AARS/$n"
  [ -f "$d/.done" ] && continue
  mkdir -p "$d"; unzip -qq -o "$f" -d "$d" -x 'jni/*' 'lint.jar' 'public.txt' 'proguard.txt' 'annotations.zip' 2>/dev/null || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -d "$T/aar-classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/versions/*' 2>/dev/null || true
  done
  touch "$d/.done"
done
# target/classes starts from the AAR classes alone each build, so no class of a file that the build
# now leaves out stays behind from an earlier build.
rm -rf "$T/classes"; cp -al "$T/aar-classes" "$T/classes"
FWATTRS=$T/fw-attrs.txt
[ -s "$FWATTRS" ] || aapt2 dump resources "$FRAMEWORK_APK" 2>/dev/null \
  | grep -oE "resource 0x0101[0-9a-f]{4} attr/[A-Za-z0-9_]+" | sed "s#.*attr/##" | sort -u > "$FWATTRS"
python3 build/fix-res.py "$AARS" "$FWATTRS"
OVERLAYS=()
for d in "$AARS"/*/; do
  d=${d%/}; n=$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    [ -f "$FLAT/$n.flata" ] || aapt2 compile --dir "$d/res" -o "$FLAT/$n.flata"
    OVERLAYS+=(-R "$FLAT/$n.flata")
  fi
done
aapt2 compile --dir src/main/res -o "$FLAT/app.zip"
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt2 link -o "$T/resources.ap_" -I "$FRAMEWORK_APK" \
  --manifest src/main/AndroidManifest.xml \
  --output-text-symbols "$T/R.txt" \
  --auto-add-overlay "${ASSETS[@]}" \
  "${OVERLAYS[@]}" -R "$FLAT/app.zip"
rm -rf "$GEN"; mkdir -p "$GEN"
python3 build/gen-r.py "$APP_PKG" "$T/R.txt" "$AARS" "$GEN"
python3 build/gen-bindings.py src/main/res "$GEN" "$APP_PKG" ${BINDING_PACKAGES//:/ }
ABS=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$ABS/src/main/AndroidManifest.xml
android_merged_resources=$ABS/src/main/res
android_merged_assets=$ABS/src/main/assets
android_resource_apk=$ABS/$T/resources.ap_
android_custom_package=$APP_PKG
P
