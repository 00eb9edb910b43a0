#!/usr/bin/env bash
# Makes the Android Support Library AARs usable by a plain Maven build.
#
#   android-aars.sh main BASEDIR BUILD_DIR JAR_TOOL
#     - unpacks every AAR copied by maven-dependency-plugin into BUILD_DIR/aar-files/main
#       to BUILD_DIR/aars/<name>/ and unzips its classes.jar (and libs/*.jar) into
#       BUILD_DIR/classes, so javac and surefire see the library classes;
#     - compiles src/main/res with the res/ folder of every AAR using Debian's aapt
#       (installed here if missing) into BUILD_DIR/resources.ap_ and writes R.java
#       for the app package and every library package to BUILD_DIR/generated-sources/r.
#   android-aars.sh test BASEDIR BUILD_DIR JAR_TOOL
#     - unzips classes.jar of the test-only AARs (BUILD_DIR/aar-files/test, e.g.
#       androidx.test:monitor from Robolectric) into BUILD_DIR/test-classes.
set -euo pipefail

mode=$1 basedir=$2 build=$3 jar_tool=$4
framework_res=/usr/share/android-framework-res/framework-res.apk

# unzip_to ZIP DEST: unzip is faster; the JDK's jar tool is always there
unzip_to() {
  if command -v unzip >/dev/null 2>&1; then
    unzip -q -o "$1" -d "$2"
  else
    (cd "$2" && "$jar_tool" xf "$1")
  fi
}

# extract_classes AAR_DIR DEST: unzip the AAR's jars into DEST
extract_classes() {
  local dir=$1 dest=$2 j
  mkdir -p "$dest"
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip_to "$j" "$dest"
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
}

# explode FILES_DIR OUT_DIR CLASSES_DIR: unpack each AAR once (stamp file), then its classes
explode() {
  local files=$1 out=$2 classes=$3 aar name dir
  [ -d "$files" ] || return 0
  for aar in "$files"/*.aar; do
    [ -f "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$out/$name
    if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ] || [ ! -f "$classes/.aars-$name" ]; then
      rm -rf "$dir" && mkdir -p "$dir"
      unzip_to "$aar" "$dir"
      touch "$dir/.unpacked"
      extract_classes "$dir" "$classes"
      touch "$classes/.aars-$name"
    fi
  done
}

ensure_aapt() {
  if ! command -v aapt >/dev/null 2>&1 || [ ! -f "$framework_res" ]; then
    echo "[android-aars] installing Debian packages aapt and android-framework-res"
    local sudo=""
    if [ "$(id -u)" != 0 ]; then sudo="sudo"; fi
    export DEBIAN_FRONTEND=noninteractive
    $sudo apt-get install -y -qq aapt android-framework-res >/dev/null 2>&1 || {
      $sudo apt-get update -qq
      $sudo apt-get install -y -qq aapt android-framework-res >/dev/null
    }
    aapt version
  fi
}

manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1; }

case $mode in
test)
  explode "$build/aar-files/test" "$build/aars-test" "$build/test-classes"
  ;;
main)
  explode "$build/aar-files/main" "$build/aars" "$build/classes"
  ensure_aapt

  manifest=$basedir/src/main/AndroidManifest.xml
  app_package=$(manifest_package "$manifest")
  # the app's res/ comes first: for aapt the first -S wins, the libraries' are overlays
  res_args=(-S "$basedir/src/main/res")
  packages=()
  for lib in "$build"/aars/*/; do
    [ -f "$lib/AndroidManifest.xml" ] || continue
    pkg=$(manifest_package "$lib/AndroidManifest.xml")
    if [ -n "$pkg" ] && [ "$pkg" != "$app_package" ]; then packages+=("$pkg"); fi
    if [ -d "$lib/res" ]; then res_args+=(-S "$lib/res"); fi
  done
  extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
  assets_args=()
  if [ -d "$basedir/src/main/assets" ]; then assets_args=(-A "$basedir/src/main/assets"); fi

  r_dir=$build/generated-sources/r
  rm -rf "$r_dir" && mkdir -p "$r_dir"
  set -x
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$manifest" -I "$framework_res" \
    "${res_args[@]}" "${assets_args[@]}" \
    --extra-packages "$extra" \
    -J "$r_dir" -F "$build/resources.ap_"
  ;;
*)
  echo "usage: $0 main|test BASEDIR BUILD_DIR JAR_TOOL" >&2; exit 2 ;;
esac
