#!/bin/bash
# Run by the Maven build (exec-maven-plugin, generate-sources) after dependency:copy-dependencies put the
# AARs in <out>/aar-main and <out>/aar-test:
# 1. unpacks each AAR; its classes.jar (and libs/*.jar) go on the class path, unzipped into <out>/classes
#    (test-only AARs into <out>/test-classes);
# 2. Debian's aapt links src/main/res with the AARs' res: R.java of the app, the resource APK that
#    Robolectric loads, and an R.java for each library package (scripts/r-lib.pl);
# 3. writes com/android/tools/test_config.properties (test class path) for Robolectric.
set -euo pipefail
base=$(cd "$1" && pwd); out=$2
fw=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$fw" ] || ! command -v unzip >/dev/null; then
  echo "gen-res: installing aapt android-framework-res unzip" >&2
  export DEBIAN_FRONTEND=noninteractive
  apt-get install -y -qq aapt android-framework-res unzip >/dev/null 2>&1 \
    || { apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip >/dev/null; }
fi

mkdir -p "$out/classes" "$out/test-classes"
for scope in main test; do
  dest=$out/classes; [ $scope = test ] && dest=$out/test-classes
  for a in "$out/aar-$scope"/*.aar; do
    [ -e "$a" ] || continue
    d="${a%.aar}"; rm -rf "$d"; mkdir -p "$d"
    case "${a##*/}" in
      com.android.support.*) what=('classes.jar') ;;   # old support classes that hellocharts calls; its res would clash with androidx core
      *) what=('classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt') ;;
    esac
    unzip -qo "$a" -d "$d" "${what[@]}" >/dev/null 2>&1 || [ $? -eq 11 ]  # 11: some absent
    # AARs are built by aapt2; Debian's aapt (v1) needs three rewrites of their XML:
    #   values*: <id name="x"/>                     -> <item type="id" name="x"/>
    #   values*: <attr format="f" name="android:a"/> -> <attr name="android:a"/>
    #   others:  "@id/x" (forward reference)        -> "@+id/x"
    if [ -d "$d/res" ]; then find "$d/res" -path '*/values*/*.xml' -exec perl -pi -e \
      's{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
       s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
       s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +; fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$dest" -x 'META-INF/*' >/dev/null 2>&1 || [ $? -eq 11 ]; fi
    done
  done
done

# resources: the app's first (aapt: the first -S wins), then the libraries'
res_args=(-S "$base/src/main/res")
libs=()
while read -r m; do
  d=$(dirname "$m")
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    libs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)=$d/R.txt")
  fi
done < <(find "$out/aar-main" -name AndroidManifest.xml | sort)

gen="$out/generated-sources/r"; rm -rf "$gen"; mkdir -p "$gen"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$fw" -J "$gen" --output-text-symbols "$out" -F "$out/app-res.apk"
perl "$base/scripts/r-lib.pl" "$out/R.txt" "$gen" "${libs[@]}"

cfg="$out/test-classes/com/android/tools"; mkdir -p "$cfg"
echo "android_resource_apk=$out/app-res.apk" > "$cfg/test_config.properties"
