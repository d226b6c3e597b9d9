#!/bin/bash
# Called by Maven (generate-sources): unpacks the AARs that copy-dependencies put in target/aar, puts their
# classes on the class path, and links src/main/res, the AARs' res and the assets with Debian's aapt into
# target/resources.ap_ and R.java; then tells Robolectric where the manifest and that apk are.
set -e
cd "$(dirname "$0")/target"
mkdir -p aar/x classes test-classes/com/android/tools generated-sources/r
res=(); pkgs=()
for scope in main test; do
  out=classes; [ $scope = test ] && out=test-classes
  for f in aar/$scope/*.aar; do
    [ $scope = test ] && [ -f aar/main/${f##*/} ] && continue
    d=aar/x/$(basename "$f" .aar)
    if [ ! -d $d ]; then
      unzip -qo "$f" -d $d
      [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $out
      [ -d $d/res ] && grep -rl '<id name=' $d/res | xargs -r sed -i -E 's#<id name="([^"]+)" */>#<item name="\1" type="id"/>#g'
    fi
    [ -d $d/res ] && res+=(-S $d/res)
    [ -s $d/R.txt ] && pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
  done
done
log=$(aapt package -f --auto-add-overlay -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S ../src/main/res "${res[@]}" -A ../src/main/assets --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -m -J generated-sources/r -F resources.ap_ 2>&1) || { echo "$log" >&2; exit 1; }
printf '%s\n' "android_merged_manifest=$PWD/../src/main/AndroidManifest.xml" "android_resource_apk=$PWD/resources.ap_" \
  android_custom_package=com.telvitix.phonedialer > test-classes/com/android/tools/test_config.properties
