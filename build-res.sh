#!/usr/bin/env bash
# Called by pom.xml (generate-sources): unpacks the AARs that Maven copied to target/aar, puts their
# classes on the class paths, then lets Debian's aapt make R and the resource apk for Robolectric.
# Arguments: the build directory and aapt's framework-res.apk.
set -e
t=$1; framework=$2
res="-S src/main/res"; pkgs=""
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/tmp"
for kind in main test; do
  for aar in "$t"/aar/$kind/*.aar; do
    [ -e "$aar" ] || continue
    d=$t/aar/unpacked/$(basename "$aar" .aar); rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    if [ $kind = main ]; then out=$t/classes; else out=$t/test-classes; fi
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$out"; fi
    [ $kind = main ] || continue
    if [ -d "$d/res" ]; then
      # aapt v1 reads no aapt2-style <id name="x"/>
      find "$d/res" -name '*.xml' -exec sed -i -E 's/<id name=/<item type="id" name=/g' {} +
      res="$res -S $d/res"
    fi
    p=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    pkgs="$pkgs${pkgs:+:}$p"
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res -I "$framework" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$pkgs"
echo "android_resource_apk=$t/resources.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
