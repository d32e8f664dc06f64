#!/usr/bin/env bash
# Called by Maven at generate-sources (see pom.xml): unpacks the AARs that Maven copied, puts their
# classes beside the app's, runs aapt over the app's and the AARs' resources (R classes and the
# resource apk), and tells Robolectric where the manifest, resources and assets are.
set -euo pipefail
top=$(cd "$(dirname "$0")" && pwd)
target=$1
unpacked=$target/aars-unpacked
gen=$target/generated-sources/r
mkdir -p "$unpacked" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
    fi
    if [ -f "$dir/classes.jar" ]; then
        (cd "$target/classes" && jar xf "$dir/classes.jar")
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res_args[@]}" -A "$top/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -J "$gen" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_custom_package=com.loopeer.android.apps.mobilelogistics
EOF
