#!/bin/bash
# Run by Maven (generate-sources) after target/aars.txt lists the AARs: puts their classes on the
# class path, makes R.java and the resource APK with Debian's aapt, and points Robolectric at it.
set -e
cd target
rm -rf aar generated-sources/r && mkdir -p aar generated-sources/r classes/com/android/tools
res="-S ../src/main/res" packages=""
for aar in $(tr : ' ' < aars.txt); do
    dir=aar/$(basename "$aar" .aar)
    mkdir "$dir" && (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd classes && jar xf "../$jar")
    done
    if [ -d "$dir/res" ]; then
        # aapt 1 reads <item type="id"> but not the newer <id> tag
        find "$dir/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res="$res -S $dir/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
    fi
done
aapt package -f -m --auto-add-overlay $res -A ../src/main/assets -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F app.apk \
    --extra-packages "${packages#:}"
echo "android_resource_apk=$PWD/app.apk" > classes/com/android/tools/test_config.properties
