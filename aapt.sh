#!/bin/sh
# Run by Maven (exec-maven-plugin, generate-sources) in the project directory, after
# maven-dependency-plugin copied the app's AARs to target/aar/ and test-only AARs
# (androidx.test:monitor from Robolectric) to target/test-aar/.
set -eu
T=target S= A= P=
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
for a in $T/test-aar/*.aar; do [ -f $a ] || continue
  unzip -qo -d $T/test-aar $a classes.jar && unzip -qo -d $T/test-classes $T/test-aar/classes.jar
done
[ ! -d src/main/assets ] || A="-A src/main/assets"
for a in $T/aar/*.aar; do
  d=${a%.aar}; unzip -qo -d $d $a
  for j in $d/classes.jar $d/libs/*.jar; do [ ! -f $j ] || unzip -qo -d $T/classes $j; done
  [ ! -d $d/res ] || S="$S -S $d/res"
  [ ! -d $d/assets ] || A="$A -A $d/assets"
  # the AAR's code reads its own R (R.styleable...): generate R for its package too
  [ ! -s $d/R.txt ] || P="$P $(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S $A \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages $(echo $P | tr ' ' '\n' | sort -u | paste -sd:) \
  -J $T/generated-sources/r -F $T/app.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.android.chongyunbao
EOP
