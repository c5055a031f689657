# Links the app's resources with those of each AAR dependency through Debian's aapt: writes the R
# classes, the resource APK and the test_config.properties that Robolectric reads, and unpacks each
# AAR's classes.jar onto the class path.
set -e
T=$PWD/target
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
res=()
pkgs=()
for aar in "$T"/aar/*.aar; do
    d=$T/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
    if [ -d "$d/res" ]; then
        # aapt 1 knows neither <id name=".."/> in values nor a format on android: attributes.
        find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name=#<item type="id" name=#g' \
            -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
        res+=(-S "$d/res")
        pkgs+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
    -F "$T/resources.apk" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" \
    "$T/resources.apk" > "$T/test-classes/com/android/tools/test_config.properties"
