#!/usr/bin/env bash
# Build step run by Maven (generate-sources): takes the libraries' AARs apart, rewrites the old
# support-library references of some jars to AndroidX, puts all library classes on the class path
# (target/classes), and has aapt make R.java and the resource APK that Robolectric reads.
set -euo pipefail
T="$1"
cd "$(dirname "$0")/.."
AAR="$T/aar"
mkdir -p "$AAR" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

if [ ! -f "$T/libs.stamp" ]; then
  RULES="$T/jarjar-rules.txt"
  cat > "$RULES" <<'RULES'
rule android.support.v4.app.** androidx.fragment.app.@1
rule android.support.v4.view.** androidx.viewpager.widget.@1
rule android.support.annotation.** androidx.annotation.@1
rule android.support.v7.widget.** androidx.appcompat.widget.@1
RULES
  for f in "$T"/aar-files/*.aar; do
    name=$(basename "$f" .aar); rm -rf "$AAR/$name"; mkdir -p "$AAR/$name"; (cd "$AAR/$name" && unzip -qo "$f")
  done
  for f in "$T"/support-libs/*; do
    name=$(basename "$f"); name=${name%.*}
    if [[ "$f" == *.aar ]]; then
      rm -rf "$AAR/$name"; mkdir -p "$AAR/$name"; (cd "$AAR/$name" && unzip -qo "$f")
      in="$AAR/$name/classes.jar"
    else
      mkdir -p "$AAR/$name"; in="$f"
    fi
    java -cp "$T/jarjar/*" org.pantsbuild.jarjar.Main process "$RULES" "$in" "$AAR/$name/rewritten.jar"
    mv "$AAR/$name/rewritten.jar" "$AAR/$name/classes.jar"
  done
  for d in "$AAR"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && (cd "$T/classes" && unzip -qo "$j")
    done
  done
  touch "$T/libs.stamp"
fi

rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
S_ARGS=(-S src/main/res); PKGS=()
for d in "$AAR"/*/; do
  [ -d "$d/res" ] && S_ARGS+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ -d "$d/res" ] && PKGS+=("$p")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${S_ARGS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" --extra-packages "$EXTRA" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.misator.recipebook.breakfastbook
PROPS
