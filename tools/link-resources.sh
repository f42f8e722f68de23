#!/usr/bin/env bash
# Build step (pom.xml, generate-sources): Maven puts no AAR on a class path and has no resource step.
# 1. Unpacks each AAR that Maven copied to <target>/aar/{main,test}; puts its classes.jar and
#    libs/*.jar on the class path (main: <target>/classes, test: <target>/aar/test-classes).
# 2. Makes Debian's aapt (v1) accept the AARs' resources: <id name=".."/> as an <item type="id">,
#    no format on <attr name="android:..">, and "@id/ as "@+id/ in layouts.
# 3. Links src/main/res, stubs/res and every AAR's res against Debian's framework-res.apk:
#    R.java for the app and every library package (<target>/generated-sources/r) and the resource
#    apk that Robolectric reads (<target>/res.ap_).
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aar
work=$aars/unpacked

unpack() { # scope, classes folder
  for aar in "$aars/$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$work/$name
    if [ ! -e "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} + 2>/dev/null || true
      find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} + 2>/dev/null || true
      touch "$dir/.done"
    fi
    mkdir -p "$2"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$jar" ] || continue
      # 1: a warning (an empty jar, as Bugly's classes.jar); 11: no file outside META-INF
      unzip -qq -o "$jar" -x 'META-INF/*' -d "$2" 2>/dev/null || { rc=$?; [ $rc -eq 1 ] || [ $rc -eq 11 ]; }
    done
  done
}
unpack main "$target/classes"
unpack test "$aars/test-classes"

packages=()
resdirs=(-S "$base/src/main/res")
[ -d "$base/stubs/res" ] && resdirs+=(-S "$base/stubs/res")
for aar in "$aars/main"/*.aar; do
  dir=$work/$(basename "$aar" .aar)
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -d "$dir/res" ] && resdirs+=(-S "$dir/res")
done

gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" "${resdirs[@]}" \
  --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I "$framework" -F "$target/res.ap_"
