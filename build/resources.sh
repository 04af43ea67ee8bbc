#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and makes R and the resource package with Debian's aapt.
# Usage: resources.sh BUILD_DIR   (the AARs were copied to BUILD_DIR/aars/{main,test} by maven-dependency-plugin)
set -euo pipefail
B=$1
ROOT=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$B/classes" "$B/test-classes" "$B/aar-classes" "$B/generated-sources/r"

unpack() { # scope, class output dir
  local scope=$1 out=$2 aar dir rel
  [ -d "$B/aars/$scope" ] || return 0
  while IFS= read -r aar; do
    rel=${aar#"$B/aars/$scope/"}
    [ "$scope" = test ] && [ -f "$B/aars/main/$rel" ] && continue
    dir="$B/aar/${rel%.aar}"
    if [ ! -f "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$dir/jar-classes" -x 'META-INF/*'
      done
      touch "$dir/.done"
    fi
    if [ -d "$dir/jar-classes" ]; then
      cp -r "$dir/jar-classes/." "$out/"
      [ "$scope" = main ] && cp -r "$dir/jar-classes/." "$B/aar-classes/"
    fi
    echo "$dir" >> "$B/aar-dirs-$scope.txt"
  done < <(find "$B/aars/$scope" -name '*.aar' | sort)
}
rm -f "$B/aar-dirs-main.txt" "$B/aar-dirs-test.txt"
unpack main "$B/classes"
unpack test "$B/test-classes"

MANIFEST="$ROOT/src/main/AndroidManifest.xml"
if [ -f "$B/resources.ap_" ] && [ -f "$B/generated-sources/r/com/dalvevel/ghzt/R.java" ] \
   && [ -z "$(find "$ROOT/src/main/res" "$MANIFEST" -newer "$B/resources.ap_" -print -quit)" ]; then
  exit 0
fi
args=(-S "$ROOT/src/main/res")
pkgs=()
while IFS= read -r dir; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && args+=(-S "$dir/res")
  p=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
done < "$B/aar-dirs-main.txt"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
rm -rf "$B/generated-sources/r"; mkdir -p "$B/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$MANIFEST" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${args[@]}" --extra-packages "$extra" \
  -J "$B/generated-sources/r" -F "$B/resources.ap_"
