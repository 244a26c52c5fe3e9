#!/bin/bash
# Android resource step of the Maven build (run by maven-antrun in generate-sources):
# unpacks the AARs onto the class path, links src/main/res with their res/ (and src/main/assets) through Debian's aapt,
# pins the resource numbers that the code's holder classes give, and writes R, R2 and the
# test_config.properties that Robolectric reads.
set -euo pipefail
APP_PACKAGE=$1
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/included-src $T/aars $T/classes $T/generated-sources/r $T/android $T/test-classes/com/android/tools

# 1. Unpack each AAR once; its classes go into target/classes.
for aar in $T/aar-files/*.aar; do
  name=$(basename "$aar" .aar); dir=$T/aars/$name
  [ -f "$dir/.done" ] && [ "$dir/.done" -nt "$aar" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  src=$aar
  # Libraries built on the support library get their AndroidX names first.
  if unzip -p "$aar" AndroidManifest.xml | grep -qE 'package="(com.afollestad.materialdialogs|me.zhanghai.android.materialprogressbar|com.yalantis.ucrop)"'; then
    src=$T/aars/$name-jetified.aar
    java -cp "$JETIFIER_CLASSPATH" Jetify.java "$aar" "$src"
  fi
  src=$(realpath "$src"); (cd "$dir" && jar xf "$src")
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd $T/classes && jar xf "../../$j")
  done
  # aapt1 can't read a few newer forms: <id name=.../> in values and format on android: attrs.
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr [^>]*name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  touch "$dir/.done"
done

# 2. The resource folders: the app's first, then each AAR's; the packages that get an R.
RES=(-S $T/app-res)
EXTRA=()
for dir in $T/aars/*/; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && RES+=(-S "$dir/res")
  if [ -d "$dir/res" ] || [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && EXTRA+=("$pkg")
  fi
done
# The packages whose R or R2 the code imports (an R that the tree holds itself is not made again).
for pkg in $(grep -rhoE '^import [a-zA-Z0-9_.]*\.R2?;?$' src/main/java | sed -E 's/^import (.*)\.R2?;?$/\1/' | sort -u); do
  [ -f "src/main/java/${pkg//.//}/R.java" ] || EXTRA+=("$pkg")
done
EXTRA_LIST=$(printf '%s\n' "${EXTRA[@]}" | grep -vx "$APP_PACKAGE" | sort -u | paste -sd:)

rm -rf $T/app-res; mkdir -p $T/app-res/values
[ -d src/main/res ] && cp -r src/main/res/. $T/app-res/
AAPT=(aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK -A src/main/assets "${RES[@]}" --extra-packages "$EXTRA_LIST")

# 3. First link: which resources are defined. Then pin each one that a holder class numbers
#    (anim aside: aapt1 needs attr as the first type, and no code reads the anim holder's numbers).
rm -rf $T/android/pass1; mkdir -p $T/android/pass1
"${AAPT[@]}" -J $T/android/pass1 --output-text-symbols $T/android/pass1 >/dev/null
grep -rhoE '\b[A-Za-z_][A-Za-z0-9_]*[[:space:]]*=[[:space:]]*21[34][0-9]{7}\b' src/main/java | tr -d ' ' | sort -u |
awk -F= -v symbols=$T/android/pass1/R.txt '
  BEGIN {
    split("anim animator array attr bool color dimen drawable font id integer interpolator layout menu mipmap plurals raw string style xml", t, " ")
    while ((getline line < symbols) > 0) { split(line, f, " "); if (f[1] == "int") defined[f[2] "/" f[3]] = 1 }
    print "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>"
  }
  {
    type = t[int($2 / 65536) % 256]; key = type "/" $1
    if (type != "anim" && (key in defined) && !(key in seen)) {
      seen[key] = 1
      if (type == "id") printf "  <item type=\"id\" name=\"%s\"/>\n", $1
      printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, $1, $2
    }
  }
  END { print "</resources>" }' > $T/app-res/values/public.xml

# 4. Second link: R for every package, the resource APK for Robolectric.
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
"${AAPT[@]}" -J $T/generated-sources/r -F $T/android/resources.ap_
for pkg in $(grep -rhoE '^import [a-zA-Z0-9_.]*\.R2;?$' src/main/java | sed -E 's/^import (.*)\.R2;?$/\1/' | sort -u); do
  d=$T/generated-sources/r/${pkg//.//}
  sed 's/public final class R {/public final class R2 {/' $d/R.java > $d/R2.java
done

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/android/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$APP_PACKAGE
EOF
