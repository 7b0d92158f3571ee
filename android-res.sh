#!/usr/bin/env bash
# Unpacks the AARs that the dependency plugin copied to target/aars (classes into target/classes),
# makes R with Debian's aapt from the app's res and each AAR's res, and tells Robolectric where
# the manifest and the resource package are.
set -euo pipefail
cd "$(dirname "$0")"
t=target; mkdir -p $t/classes $t/r $t/test-classes/com/android/tools
res=(-S src/main/res); pkgs=()
for aar in $t/aars/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/classes; done
  if [ -d "$d/res" ]; then
    # aapt v1 rejects <id name=""/>, redefined android: attrs with a format, and "@id/" of ids not yet made.
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's/<id name=/<item type="id" name=/; s/(<attr) format="[^"]*" (name="android:)/\1 \2/' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res+=(-S "$d/res"); pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $t/r -F $t/app.ap_
javac -nowarn --release 8 -d $t/classes $(find $t/r -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/app.ap_" \
  > $t/test-classes/com/android/tools/test_config.properties
