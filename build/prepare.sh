#!/usr/bin/env bash
# Build step (run by Maven at generate-sources): unpacks the AARs' classes onto the class paths,
# makes R and the resource table with aapt, and copies the sources that are in the build
# (src/main/java less build/excluded.txt) to target/src-in.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/classes" "$T/test-classes" "$T/aar-res" "$T/generated-sources/r"

# AAR classes: main ones into target/classes, test-only ones into target/test-classes
unpack() { # $1 = folder of AARs, $2 = classes folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    local stamp="$T/aar-res/$(basename "$aar").done"
    [ -e "$stamp" ] && continue
    local tmp; tmp=$(mktemp -d)
    unzip -q -o "$aar" -d "$tmp"
    [ -f "$tmp/classes.jar" ] && { unzip -q -o "$tmp/classes.jar" -d "$2"; }
    if [ "$1" = "$T/aar" ] && [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
      local name; name=$(basename "$aar" .aar)
      rm -rf "$T/aar-res/$name"; cp -r "$tmp/res" "$T/aar-res/$name"
      # aapt 1 fixes: <id name="x"/> becomes <item type="id" .../>, android:lStar is unknown to it
      find "$T/aar-res/$name" -name '*.xml' -print0 | xargs -0 sed -i -E \
        -e 's#<id name="([^"]*)"( */)?>#<item type="id" name="\1"/>#g' \
        -e '/<attr name="android:lStar" *\/>/d'
      sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1 > "$T/aar-res/$name.pkg"
    fi
    rm -rf "$tmp"; touch "$stamp"
  done
}
unpack "$T/aar" "$T/classes"
unpack "$T/aar-test" "$T/test-classes"

# R classes and the resource table
args=(); pkgs=()
for d in "$T"/aar-res/*/; do
  args+=(-S "${d%/}")
  p=$(cat "${d%/}.pkg"); [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
mkdir -p "$T/test-classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_custom_package=app.evbefen\n' "$(pwd)/$T/resources.ap_" \
  > "$T/test-classes/com/android/tools/test_config.properties"

# sources in the build: src/main/java less the files listed in build/excluded.txt
rm -rf "$T/src-in"; cp -r src/main/java "$T/src-in"
sed -e '/^\s*#/d' -e '/^\s*$/d' build/excluded.txt | while IFS= read -r f; do rm -f "$T/src-in/$f"; done
copies=$(sed -n '/^# Other copies/,/^# Not yet/p' build/excluded.txt | grep -vc '^#' || true)
notyet=$(sed '1,/^# Not yet/d' build/excluded.txt | grep -c . || true)
echo "prepare: $(find "$T/src-in" -name '*.kt' -o -name '*.java' | wc -l) files of src/main/java in the build, $notyet not yet, $copies other copies left out"
