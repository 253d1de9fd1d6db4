#!/usr/bin/env bash
# The Android steps Maven has no plugin for: unpacks the AARs that copy-dependencies put in
# target/aars (and target/test-aars), puts their classes on the class path (target/classes,
# target/test-classes), and, for a program module, runs Debian's aapt over the module's manifest
# and res/ with every AAR's res/, writing R.java and the resource package, and Robolectric's
# test_config.properties.
# usage: build/android.sh <module dir> [<R package> ...]
set -euo pipefail
mod=$(cd "$1" && pwd); shift
t=$mod/target
fw=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$t/classes" "$t/test-classes" "$t/aar"
unpack() { # <aar dir> <classes dir>
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    d=$t/aar/$(basename "$a" .aar)
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -qo "$j" -d "$2" -x 'META-INF/*' || [ $? = 11 ]; fi
    done
  done
}
unpack "$t/aars" "$t/classes"
unpack "$t/test-aars" "$t/test-classes"
manifest=$mod/src/main/AndroidManifest.xml
[ -f "$manifest" ] || exit 0
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
res=(-S "$mod/src/main/res")
pkgs=("$@")
for d in "$t"/aar/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
assets=()
[ -d "$mod/src/main/assets" ] && assets=(-A "$mod/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" "${res[@]}" "${assets[@]}" -I "$fw" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$extra"
# com.evvovo.Manifest is the project's own, so aapt's copy must not reach the compiler.
find "$t/generated-sources/r" -name Manifest.java -delete
pkg=$(grep -o 'package="[^"]*"' "$manifest" | head -1 | cut -d'"' -f2)
mkdir -p "$t/test-config/com/android/tools"
cat > "$t/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_merged_resources=$mod/src/main/res
android_merged_assets=$mod/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=$pkg
PROPS
