#!/bin/sh
# Run by Maven (generate-sources): unpacks each AAR that the dependency plugin copied to target/aars,
# puts its classes in target/classes, and runs Debian's aapt over the app's and the AARs' resources.
# It writes R for com.dravilia and for every AAR's package, and target/resources.ap_ for Robolectric.
set -e
t=target
mkdir -p $t/classes $t/generated-sources/r $t/tmp
res=""
pkgs=""
for d in $t/aars/*/; do
    (cd "$d" && jar xf *.aar)
    for j in "$d"classes.jar "$d"libs/*.jar; do
        [ -f "$j" ] && (cd $t/classes && jar xf "../../$j")
    done
    [ -d "${d}res" ] && res="$res -S ${d}res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -n 1)
    pkgs="$pkgs${pkgs:+:}$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    --extra-packages "$pkgs" -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r -F $t/resources.ap_
