#!/usr/bin/env bash
# Links the app's resources with those of the unpacked AARs (Debian's aapt v1), writes R.java for
# the app, for each library package that has resources and for com.melrolix.esign, builds the
# resources APK that Robolectric reads, and puts each AAR's classes into this module's classes.
set -euo pipefail
root=$1; target=$2
aar=$target/aar; classes=$target/classes; gen=$target/generated-sources/r
mkdir -p "$classes" "$gen" "$aar"
resdirs=(); pkgs=(com.melrolix.esign)
for f in "$target"/aar-files/*.aar; do
    d=$aar/$(basename "$f" .aar)
    [ -d "$d" ] || unzip -qo "$f" -d "$d"
done
for d in "$aar"/*/; do
    d=${d%/}
    if [ -f "$d/classes.jar" ] && [ ! -f "$d/.unpacked" ]; then
        unzip -qo "$d/classes.jar" -d "$classes" -x 'META-INF/*'
        for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$classes" -x 'META-INF/*'; done
        touch "$d/.unpacked"
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        # aapt v1 reads no <id name="x"/> in values files: write them as items.
        { grep -rl '<id name=' "$d/res" --include='*.xml' || true; } | xargs -r sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g'
        resdirs+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
app_res=()
[ -d "$root/src/main/res" ] && app_res=(-S "$root/src/main/res")
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" "${app_res[@]}" "${resdirs[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
mkdir -p "$classes/com/android/tools"
cat > "$classes/com/android/tools/test_config.properties" <<CONF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.example.goldmedal.stockreport
CONF
