#!/usr/bin/env bash
# Android build step for Maven: unpacks the AAR dependencies (classes on the class path,
# res/ to aapt), runs aapt to make R and resources.ap_, and writes Robolectric's test config.
# Usage: android-build.sh BUILD_DIR
set -euo pipefail
root="$(cd "$(dirname "$0")/.." && pwd)"
build="$1"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$build/classes" "$build/test-classes/com/android/tools" "$build/generated-sources/r" "$build/aar-unpacked"
res_args=()
packages=com.bridafen
for aar in "$build"/aar/*.aar; do
    name="$(basename "$aar" .aar)"
    dir="$build/aar-unpacked/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        # androidx.test comes with Robolectric: test class path only
        case "$name" in androidx.test*) out="$build/test-classes" ;; *) out="$build/classes" ;; esac
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            # exit code 11: the jar has no META-INF to leave out
            [ ! -f "$jar" ] || unzip -q -o "$jar" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]
        done
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        package="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
        packages="$packages:$package"
    fi
done
# the fonts that ATVHelper.loadAllFontsFromAssets names are copies of Debian's DejaVu fonts
# (fonts-dejavu-core and fonts-dejavu-extra), under the names the app gives them
assets="$build/assets"
rm -rf "$assets" && cp -r "$root/src/main/assets" "$assets"
dejavu=/usr/share/fonts/truetype/dejavu
cp "$dejavu/DejaVuSans.ttf" "$assets/Roboto-Regular.ttf"
cp "$dejavu/DejaVuSans-Bold.ttf" "$assets/Roboto-Bold.ttf"
cp "$dejavu/DejaVuSans-BoldOblique.ttf" "$assets/Roboto-BoldItalic.ttf"
cp "$dejavu/DejaVuSansCondensed-Bold.ttf" "$assets/Roboto-BoldCondensed.ttf"
cp "$dejavu/DejaVuSerif.ttf" "$assets/Eagle-Book.otf"
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${res_args[@]}" \
    -A "$assets" \
    --extra-packages "$packages" \
    -I "$framework" \
    -J "$build/generated-sources/r" \
    -F "$build/resources.ap_"
# the committed Manifest.java stays the one on the compile path
rm -f "$build/generated-sources/r/com/cylefen/appstv/Manifest.java"
cat > "$build/test-classes/com/android/tools/test_config.properties" <<CONFIG
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_resource_apk=$build/resources.ap_
android_custom_package=com.cylefen.appstv
CONFIG
