#!/bin/sh
# Called by pom.xml (generate-sources): unpacks the AndroidX libraries that the dependency plugin
# copied to target/libs, puts their classes beside the app's, and links all resources with
# Debian's aapt2 (apt-get install aapt android-framework-res). R.java stays the app's R: its ids
# are handed to aapt2 as stable ids, and only the libraries' generated R classes are compiled.
set -e
T=target
APP=fr.solsalia.android.dopewars
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar
RES=""
PKGS=""
for lib in $T/libs/*; do
  name=$(basename "${lib%.*}")
  case "$lib" in
    *.jar) unzip -qo "$lib" -x 'META-INF/*' -d $T/classes; continue ;;
  esac
  d=$T/aar/$name
  if [ ! -d "$d" ]; then
    unzip -qo "$lib" -d "$d"
    [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -x 'META-INF/*' -d $T/classes
    [ ! -d "$d/res" ] || aapt2 compile --dir "$d/res" -o "$d.zip"
  fi
  [ ! -f "$d.zip" ] || RES="$RES -R $d.zip"
  if [ -s "$d/R.txt" ]; then
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
aapt2 compile --dir src/main/res -o $T/app.zip
awk -v p=$APP '/static final class/ { t = $5 }
  /static final int/ { split($5, f, "[=;]"); print p ":" t "/" f[1] " = " f[2] }' \
  src/main/java/fr/solsalia/android/dopewars/R.java > $T/stable-ids.txt
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
  $RES -R $T/app.zip --auto-add-overlay --stable-ids $T/stable-ids.txt -A src/main/assets \
  --java $T/generated-sources/r --extra-packages "${PKGS#:}" -o $T/resources.ap_
rm $T/generated-sources/r/fr/solsalia/android/dopewars/R.java
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=$APP
PROPS
