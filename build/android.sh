#!/usr/bin/env bash
# Unpacks the AAR dependencies, links the app's resources with theirs through Debian's aapt and writes
# one R class per package the code imports an R from. Called by the pom: android.sh <aars> <test aars>
set -euo pipefail
T=target
APP=com.symenex.printer
# app packages that import an R of their own (com.prideza.sdk keeps its own R.java with pinned ids)
APP_PACKAGES="com.symenex.base com.symenex.gprinter com.symenex.print com.symenex.setting com.symenex.data com.symenex.todo com.prideza.barcode"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r $T/merged-assets

unpack() { # aar, classes dir -> prints the unpacked folder
  local aar=$1 out=$2 rel name dir
  rel=${aar#"$HOME"/.m2/repository/}; rel=${rel#"$PWD"/}
  name=$(dirname "$rel" | tr / _); case "$rel" in target/*) name=$(basename "$rel" .aar);; esac
  dir=$T/aar/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      # aapt v1 cannot read some aapt2 syntax and API 31+ resources
      rm -rf "$dir"/res/*-v3? "$dir"/res/*-v4?
      find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g'
      find "$dir"/res/layout* -name '*.xml' -print0 2>/dev/null | xargs -0 -r sed -i -E 's#="@id/#="@+id/#g' || true
    fi
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$j" ] && (cd "$out" && unzip -q -o "$OLDPWD/$j" -x 'META-INF/*' || true)
    done
    touch "$dir/.done"
  fi
  echo "$dir"
}

RES_ARGS=() PKGS=()
IFS=: read -r -a AARS <<< "${1:-}"
IFS=: read -r -a TEST_AARS <<< "${2:-}"
for a in "${AARS[@]}"; do
  [ -n "$a" ] || continue
  case "$a" in */com/afollestad/*|*/me/zhanghai/*|*/io/github/scwang90/*|*/com/alibaba/arouter-api/*) # support-library AARs: jetify first
    j=$T/jetified/$(basename "$a"); mkdir -p $T/jetified
    [ -f "$j" ] || java -cp "$3" build/Jetify.java "$a" "$j"
    a=$PWD/$j;;
  esac
  d=$(unpack "$a" $T/classes)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  if [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS+=("$p")
  fi
  [ -d "$d/assets" ] && cp -r "$d/assets/." $T/merged-assets/
done
for a in "${TEST_AARS[@]}"; do
  [ -n "$a" ] || continue
  unpack "$a" $T/test-classes > /dev/null
done
[ -d src/main/assets ] && cp -r src/main/assets/. $T/merged-assets/

EXTRA=$(printf '%s\n' $APP_PACKAGES "${PKGS[@]}" | grep -v "^$APP\$" | sort -u | paste -sd:)
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S src/main/res "${RES_ARGS[@]}" -A $T/merged-assets --extra-packages "$EXTRA" \
  -J $T/generated-sources/r -F $T/resources.ap_

# Library R classes become thin subclasses of the app's R (their code reads the fields at run time).
R=$T/generated-sources/r
APPR=$R/${APP//.//}/R.java
sed -i -E 's/public static final class ([a-z_]+) \{/public static class \1 {/' "$APPR"
for p in "${PKGS[@]}"; do
  f=$R/${p//.//}/R.java
  [ -f "$f" ] || continue
  { echo "package $p;"; echo "public final class R {"
    grep -oE 'public static class [a-z_]+' "$APPR" | awk '{print $4}' | sort -u | while read -r c; do
      echo "  public static final class $c extends $APP.R.$c {}"; done
    echo "}"; } > "$f"
done
