#!/bin/bash
# Puts the AARs' classes on the classpath, runs aapt over the app's and the AARs' resources
# (R classes and the resource APK) and writes Robolectric's test_config.properties.
set -e
cd "$(dirname "$0")/.."
T=target
R_OUT=${R_OUT:-$T/generated-sources/r}
APK_OUT=${APK_OUT:-$T/resources.ap_}
mkdir -p $T/classes $T/test-classes/com/android/tools $R_OUT
args=()
for f in $(cd $T/aar-files && find . -name '*.aar' | sort); do
    d=$T/aars/${f%.aar}
    [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$T/aar-files/$f" -d "$d"; }
done
pkgs=()
for aar in $(find $T/aars -name AndroidManifest.xml -printf '%h\n' | sort); do
    [ -n "$SKIP_CLASSES" ] || for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
        [ -f "$jar" ] && (cd $T/classes && unzip -qo "$OLDPWD/$jar" -x 'META-INF/*' 2>/dev/null) || true
    done
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        args+=(-S "$aar/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}:com.telmefen.live.bylivesdk:com.tencent.qcloud.tim.uikit:com.tencent.qcloud.tim.demo")
aapt package -f -m --auto-add-overlay -J $R_OUT -M src/main/AndroidManifest.xml \
    -S src/main/res "${args[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) --extra-packages "$extra" \
    -I /usr/share/android-framework-res/framework-res.apk -F $APK_OUT
[ -n "$SKIP_CLASSES" ] || cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.telmefen.swrj.app
P
