#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has
# copied every resolved AAR (direct and transitive) into $AAR_FILES.
#  1. unzip each AAR into $AAR_DIR/<name>/
#  2. unzip its classes.jar (and libs/*.jar) into $CLASSES (android-libs' target/classes, which the
#     app module gets as a reactor dependency: kotlinc, javac and surefire all see it)
#  3. aapt (v1, Debian's) over each numbered folder's src/main/res plus every AAR's res: R.java for the manifest
#     package, $EXTRA_PACKAGES and every AAR package that has res; binary resources in $APK.
set -euo pipefail
AAR_FILES=$1 AAR_DIR=$2 CLASSES=$3 R_DIR=$4 APK=$5 MANIFEST=$6 ROOT=$7 FRAMEWORK_RES=$8 EXTRA_PACKAGES=$9
AAPT=${AAPT:-aapt}

rm -rf "$R_DIR"
mkdir -p "$AAR_DIR" "$CLASSES" "$R_DIR"
res_args=()
for res in "$ROOT"/[0-9][0-9][0-9]_*/src/main/res; do
  if [ -d "$res" ]; then res_args+=(-S "$res"); fi
done
packages=$EXTRA_PACKAGES
shopt -s nullglob
for aar in "$AAR_FILES"/*.aar; do   # a glob expands sorted
  name=$(basename "$aar" .aar)
  dir=$AAR_DIR/$name
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    touch "$dir/.unpacked"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -q -o "$jar" -d "$CLASSES"
  done
  # only AARs that ship resources have code that uses their own R (checked for support 28, glide)
  if [ -n "$(find "$dir/res" -type f -print -quit 2>/dev/null)" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(grep -oE '(^|[[:space:]])package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | sed -E 's/.*package="([^"]+)"/\1/')
    packages=$packages:$pkg
  fi
done

# The first -S wins on a clash: the folders' res in number order, then the AARs in name order.
# (App assets, if any: add  -A <assets dir>  so they land in the .ap_ that Robolectric reads.)
"$AAPT" package -f -m --auto-add-overlay --no-crunch \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  --extra-packages "${packages#:}" \
  -J "$R_DIR" -F "$APK"
