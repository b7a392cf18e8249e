#!/usr/bin/env bash
# Unpacks the AARs Maven copied into target/aars*, puts their classes on the class path (target/classes,
# target/test-classes) and runs aapt: R for the app and for each library package, the resources apk,
# and the test_config.properties that Robolectric reads.
set -euo pipefail
base=$1
target=$2
fw=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/aapt
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen" "$target/unpacked"

unpack() { # aar, unpack dir, classes dir
    local aar=$1 dir=$2 out=$3
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then
            unzip -qq -o "$jar" -d "$out" -x "META-INF/*" 2>/dev/null || true
        fi
    done
}

res_args=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/unpacked/$name
    unpack "$aar" "$dir" "$target/classes"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        packages+=("$pkg")
    fi
done
for aar in "$target"/aars-test/*.aar; do
    name=$(basename "$aar" .aar)
    if [ ! -f "$target/aars/$name.aar" ]; then
        unpack "$aar" "$target/unpacked/test-$name" "$target/test-classes"
    fi
done

asset_args=()
if [ -d "$base/src/main/assets" ]; then
    asset_args=(-A "$base/src/main/assets")
fi
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
    "${res_args[@]}" "${asset_args[@]}" \
    -J "$gen" --extra-packages "$extra" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.lannenex.shop
PROPS
