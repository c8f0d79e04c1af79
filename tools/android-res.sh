#!/usr/bin/env bash
# Run by the pom before compiling: unpacks the AARs that Maven copied to target/aars, puts their
# classes on the class path (target/classes), and links the app's resources and assets with every
# AAR's resources through Debian's aapt, which writes the R classes and target/resources.ap_ for
# Robolectric.
set -euo pipefail
base=$(cd "$1" && pwd)
t=$base/target
work=$t/aar-unpacked
gen=$t/main-src
rm -rf "$work"
mkdir -p "$work" "$t/classes/com/android/tools" "$gen"
res_args=()
pkgs=()
for aar in "$t"/aars/*.aar; do
  d=$work/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$t/classes"; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # Debian's aapt is older than these AARs: it wants <item type="id"> and knows no android:lStar.
    find "$d/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr name="android:lStar"[[:space:]]*/>##g' \
      -e 's#[[:space:]]*android:lStar="[^"]*"##g' {} +
    res_args+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  if [ -n "$p" ]; then pkgs+=("$p"); fi
done
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.ap_"
cat > "$t/classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=dev.ddt.dashboard.engine
EOF
