#!/usr/bin/env bash
# Runs in generate-sources (pom.xml), after Maven has copied the AARs to TARGET/aars. Maven puts no
# AAR on a class path, so this unpacks each one and puts its classes.jar's classes into
# TARGET/classes (the test libraries' into TARGET/test-classes). Then aapt, with each library's
# res/ merged, makes R.java for the app's package and each library's, and the resource apk that
# Robolectric reads through test_config.properties.
set -eu
target=$1
app=$(cd "$(dirname "$0")/.." && pwd)/src/main
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
resources=() packages=()
for aar in "$target"/aars/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  case ${aar##*/} in androidx.test*) classes=test-classes ;; *) classes=classes ;; esac
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d "$target/$classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resources+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$app/AndroidManifest.xml" -S "$app/res" "${resources[@]}" \
  -A "$app/assets" -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$app/AndroidManifest.xml
android_merged_assets=$app/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.mivorio.dev660614.app747749
PROPERTIES
