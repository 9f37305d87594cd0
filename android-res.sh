#!/usr/bin/env bash
# Run by Maven (generate-sources) after it copied the AARs into target/aar/{main,test}:
# puts each AAR's classes on the class path (main ones into target/classes, Robolectric's into
# target/test-classes), builds R and the resource table with Debian's aapt from the app's res and
# the AARs' res, and tells Robolectric where they are (com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")"
t=target
res=()
for kind in main test; do
    out=$t/classes
    if [ "$kind" = test ]; then out=$t/test-classes; fi
    mkdir -p "$out"
    while IFS= read -r aar; do
        # named from the repository path: several AARs share a file name
        dir=$t/aar/unpacked/$(echo "${aar#$t/aar/$kind/}" | tr / _)
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
        done
        if [ "$kind" = main ] && [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    done < <(find "$t/aar/$kind" -name '*.aar' 2>/dev/null | sort)
done

mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay --no-crunch \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r -F $t/resources.ap_ \
    --extra-packages android.support.v7.appcompat:android.support.v7.cardview:android.support.v7.recyclerview:android.support.design:android.support.compat:android.support.coordinatorlayout:android.support.transition:android.support.constraint:com.google.android.gms.common

mkdir -p $t/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.seltenex.alawaraaalward\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
