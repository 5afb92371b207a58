#!/usr/bin/env bash
# Build step (pom.xml, generate-sources): unpacks each AAR that maven-dependency-plugin copied to
# target/aarfiles, puts its classes into target/classes, and makes R and target/resources.ap_
# with aapt from the app's resources and the AARs'.
set -e
framework_res=${1:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p target/classes target/aar target/generated-sources/r
res="-S src/main/res"
pkgs=com.belsario.onecard:com.belsario.questionnaire:com.belsario.classroom
for aar in target/aarfiles/*.aar; do
  dir=target/aar/$(basename "$aar" .aar)
  rm -rf "$dir"; mkdir -p "$dir"
  (cd "$dir" && jar xf "../../../$aar")
  if [ -f "$dir/classes.jar" ]; then (cd target/classes && jar xf "../../$dir/classes.jar"); fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res="$res -S $dir/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
done
rm -rf target/classes/META-INF
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res -I "$framework_res" \
  -J target/generated-sources/r -F target/resources.ap_ --extra-packages "$pkgs"
