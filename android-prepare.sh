#!/usr/bin/env bash
# What Maven cannot do for this Android app: unpack the AARs onto the class paths, make R and the
# resource table with Debian's aapt, and tell Robolectric where the manifest, resources and assets are.
#   android-prepare.sh main <framework-res.apk>   (generate-sources)
#   android-prepare.sh test                       (generate-test-sources)
set -euo pipefail
cd "$(dirname "$0")"
target=target

unpack() { # $1: folder of .aar files, $2: class folder
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir="${aar%.aar}"
        rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qq -o "$jar" -d "$2"
        done
    done
    rm -rf "$2/META-INF"
}

if [ "$1" = test ]; then
    unpack "$target/aars/test" "$target/test-aar-classes"
    exit 0
fi

framework="$2"
unpack "$target/aars/main" "$target/classes"

res_args=(-S src/main/res)
packages=()
for dir in "$target"/aars/main/*/; do
    if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f | head -n 1)" ] \
        || [ -s "$dir/R.txt" ]; then
        [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)")
    fi
done

gen="$target/generated-sources/r"
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    "${res_args[@]}" -A src/main/assets \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$gen" -F "$target/resources.ap_"

config="$target/generated-test-resources/robolectric/com/android/tools"
mkdir -p "$config"
root="$(pwd)"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$target/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.lanletix.tubevideodownloader
PROPS
