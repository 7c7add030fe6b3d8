#!/usr/bin/env bash
# Build step for the Android parts that Maven has no plugin for (run by maven-antrun in generate-sources):
# unzips the AARs that maven-dependency-plugin copied to target/aars (their classes go to the class path, their res
# to aapt), runs Debian's aapt to make R for the app, the SDK and the AAR packages plus the resource table (.ap_),
# and tells Robolectric where that table and the manifest are (com/android/tools/test_config.properties).
set -euo pipefail
target=$1; framework=$2
root=$(pwd)
aar_dir=$target/aar; gen=$target/generated-sources/r
mkdir -p "$aar_dir" "$gen" "$target/aar-classes" "$target/classes" "$target/test-classes/com/android/tools"
res_args=(); androidx_res=(); pkgs="gov.valbenix.iam.tacsdk:gov.valbenix.iam.module_govlogin"
for f in "$target"/aars/*.aar; do
  name=$(basename "$f" .aar); out=$aar_dir/$name
  if [ ! -d "$out" ] || [ "$f" -nt "$out" ]; then rm -rf "$out"; mkdir -p "$out"; unzip -q -o "$f" -d "$out"; fi
  # test-only AARs (Robolectric's androidx.test) go to the test class path
  dest=$target/aar-classes; case $name in androidx.test.*) dest=$target/test-classes;; esac
  for jar in "$out"/classes.jar "$out"/libs/*.jar; do
    # exit 11: a jar with nothing but META-INF
    if [ -f "$jar" ]; then unzip -q -o "$jar" -x 'META-INF/*' -d "$dest" || [ $? -eq 11 ]; fi
  done
  case $name in androidx.test.*) continue;; esac
  # androidx (pulled in for Cordova 10's host) declares some attrs of the support library in other formats: its res
  # go to aapt after the support library's, with those attrs kept by name only (scripts/androidx-res.py)
  case $name in androidx.*) if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then androidx_res+=("$out/res"); fi;; *)
  if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then res_args+=(-S "$out/res"); fi;; esac
  if [ -s "$out/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs="$pkgs:$p"
  fi
done
for r in "${androidx_res[@]}"; do
  support=(); for ((i = 1; i < ${#res_args[@]}; i += 2)); do support+=("${res_args[i]}"); done
  python3 scripts/androidx-res.py "$r" "$r-merged" src/main/res "${support[@]}"
  res_args+=(-S "$r-merged")
done
cp -r "$target/aar-classes/." "$target/classes/"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" --extra-packages "$pkgs" -I "$framework" -F "$target/app.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.eldero.android.product
PROPS
