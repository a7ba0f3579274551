#!/bin/sh
# Android glue for a plain Maven build, run by exec-maven-plugin in generate-sources.
#   $1 = ${project.basedir}   $2 = ${project.build.directory}
# Input: $2/aars.txt, written by `dependency:list -DoutputAbsoluteArtifactFilename`
#        (lines "g:a:aar:v:scope:/abs/path.aar", in Maven's resolution order).
# 1. unpacks every AAR; its classes.jar (+ libs/*.jar) is exploded into target/classes
#    (target/test-classes for test-scoped AARs) so javac, kotlinc and surefire see it;
# 2. compiles src/main/res + all AAR res/ with aapt v1 into target/resources.ap_
#    and writes R.java for the app package and every AAR package that has resources;
# 3. writes com/android/tools/test_config.properties for Robolectric.
set -eu
base=$1 out=$2
fw=/usr/share/android-framework-res/framework-res.apk
manifest=$base/src/main/AndroidManifest.xml
gen=$out/generated-sources/r
mkdir -p "$out/classes" "$out/test-classes/com/android/tools"
rm -rf "$out/aar" "$gen" && mkdir -p "$out/aar" "$gen"

set --                      # "$@" collects the -S/-A arguments for aapt, in resolution order
pkgs=""
sed -n 's/^ *\([^ :]*\):\([^ :]*\):aar:.*:\([a-z]*\):\(\/.*\.aar\).*$/\1.\2 \3 \4/p' \
  "$out/aars.txt" > "$out/aar/list"
while read -r name scope file; do
  d=$out/aar/$name
  mkdir -p "$d" && unzip -qo "$file" -d "$d"
  dest=$out/classes
  if [ "$scope" = test ]; then dest=$out/test-classes; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$dest"; fi
  done
  if [ "$scope" = test ]; then continue; fi   # test-only AARs: classes only
  if [ -d "$d/res" ]; then
    # aapt v1 does not know the <id name=".."/> tag newer AARs use (lifecycle 2.3+, savedstate 1.1+)
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's#<id name="\([^"]*\)" */>#<item type="id" name="\1"/>#g' {} +
    set -- "$@" -S "$d/res"
  fi
  if [ -d "$d/assets" ]; then set -- "$@" -A "$d/assets"; fi
  if [ -s "$d/R.txt" ]; then                   # R class only for AARs that have resources
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)"
  fi
done < "$out/aar/list"

if [ -d "$base/src/main/assets" ]; then set -- -A "$base/src/main/assets" "$@"; fi
aapt package -f -m --auto-add-overlay \
  -M "$manifest" -I "$fw" \
  -S "$base/src/main/res" "$@" \
  ${pkgs:+--extra-packages "${pkgs#:}"} \
  -J "$gen" -F "$out/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$out/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n1)
EOF
