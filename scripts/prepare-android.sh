#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that Maven resolved onto the class path,
# runs Debian's aapt to make R (the app's and the libraries') and the resource package Robolectric loads,
# and gathers the app's sources that the build compiles: src/main/java less the files in scripts/excluded.txt.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/aapt" "$T/classes"
rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"

resdirs=(); pkgs=()
while IFS= read -r line; do
  f=$(printf '%s\n' "$line" | grep -o '/[^ ]*\.aar' || true)
  [ -n "$f" ] || continue
  scope=$(printf '%s\n' "$line" | awk -F: '{print $5}')
  name=$(basename "$f" .aar)
  d="$T/aar/$name"
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$f" -d "$d"
    # what aapt2 accepts and Debian's aapt does not: <id/> items, formats on framework attrs, forward @id references
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} + 2>/dev/null || true
    find "$d/res" -path '*layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} + 2>/dev/null || true
    touch "$d/.done"
  fi
  if [ ! -f "$T/classes/.aar-$name" ]; then
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/*' 'module-info.class' || true
    done
    touch "$T/classes/.aar-$name"
  fi
  case "$scope" in compile|runtime|provided) ;; *) continue ;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then resdirs+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done < "$T/aars.txt"

# android:lStar (API 31) is used by androidx.core; Debian's framework-res is API 29: a tiny "android" package declares it
L="$T/aapt/lstar"
if [ ! -f "$L.apk" ]; then
  mkdir -p "$L/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$L/AndroidManifest.xml"
  cat > "$L/res/values/values.xml" <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
  aapt package -f -x -M "$L/AndroidManifest.xml" -S "$L/res" -I "$FW" -F "$L.apk" >/dev/null
fi

extra=$(IFS=:; echo "${pkgs[*]}" | tr ':' '\n' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FW" -I "$L.apk" \
  -S src/main/res "${resdirs[@]}" \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/aapt/resources.ap_" 2>&1 | grep -v -e 'entry count' -e '^$' >&2 || true
[ -f "$T/generated-sources/r/com/renrano/ytw/R.java" ] || { echo "aapt failed" >&2; exit 1; }

# the sources that the build compiles
rm -rf "$T/app-src" && cp -a src/main/java "$T/app-src"
if [ -f scripts/excluded.txt ]; then
  { grep -v -e '^#' -e '^[[:space:]]*$' scripts/excluded.txt || true; } | while IFS= read -r x; do rm -rf "$T/app-src/$x"; done
fi
