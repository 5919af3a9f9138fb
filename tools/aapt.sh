#!/bin/sh
# Unpacks the AndroidX AARs (their classes into target/classes) and runs Debian's aapt:
# R for package shopbuy and every AAR package, and the resource table target/resources.ap_.
set -e
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p target/aar target/classes target/generated-sources/r
res_args=""
packages=""
for f in target/aars/*.aar; do
    name=$(basename "$f" .aar)
    dir=target/aar/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$f" -d "$dir"
    fi
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d target/classes -x 'META-INF/*'
    fi
    if [ -d "$dir/res" ]; then
        res_args="$res_args -S $dir/res"
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -n "$pkg" ]; then
        packages="${packages:+$packages:}$pkg"
    fi
done
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res $res_args \
    --auto-add-overlay --extra-packages "$packages" --custom-package shopbuy \
    -I "$framework" -J target/generated-sources/r -F target/resources.ap_
