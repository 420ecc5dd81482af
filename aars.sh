#!/bin/bash
# Unpacks the AARs that copy-dependencies put in target/aar: their classes into target/classes,
# their R classes into target/r and all resources, with the manifest, into target/resources.apk.
set -e
cd target
rm -rf aar-x r && mkdir -p aar-x classes r
res=() pkgs=()
for aar in aar/*.aar; do
    dir=aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
    if [ -d "$dir/res" ]; then
        # aapt v1 takes no <id> tag in values.
        [ -f "$dir/res/values/values.xml" ] && sed -i 's/<id name=/<item type="id" name=/' "$dir/res/values/values.xml"
        res+=(-S "$dir/res")
    fi
    pkgs+=($(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2))
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J r \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F resources.apk
