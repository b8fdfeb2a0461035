#!/usr/bin/env bash
# Unpacks each aar of target/aar: its classes go to target/classes, its res/ to aapt.
# Then Debian's aapt makes R (the app's and each library's, through --extra-packages) and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
rm -rf "$out/aar-x" "$out/generated-sources/r"
mkdir -p "$out/aar-x" "$out/classes" "$out/generated-sources/r"
res=()
# com.velvolor.bluelibrary has no module of its own: its resources lie in the app's res
packages=com.velvolor.bluelibrary
for aar in "$out"/aar/*.aar; do
  dir="$out/aar-x/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unzip -qo "$dir/classes.jar" -d "$out/classes" -x 'META-INF/*'
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # androidx/cardview/R.java of the sources stays compiled, with its own ids
    if [ "$package" != androidx.cardview ]; then
      packages="$packages:$package"
    fi
  fi
done
if [ -d stubs/res ]; then
  # the resources of the stand-ins; IndicatorSeekBar's attributes go to its own R
  res=(-S stubs/res "${res[@]}")
  packages="$packages:com.warkiz.widget"
fi
assets=()
if [ -d src/main/assets ]; then
  assets=(-A src/main/assets)
fi
aapt package -f -m -J "$out/generated-sources/r" -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" "${assets[@]}" \
  --auto-add-overlay --extra-packages "$packages" -F "$out/resources.ap_"
