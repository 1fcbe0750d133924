#!/usr/bin/env bash
# Unpacks the AARs, then links src/main/res with the unpacked AARs' res/ against Debian's framework-res.apk:
# writes every R class the code and the libraries import, the resource package, and the
# test_config.properties through which Robolectric reads them.
set -euo pipefail
# Usage: build/aapt.sh [build folder, default target]
t=$(realpath -m "${1:-target}")
cd "$(dirname "$0")/.."
base=$(pwd)
framework=/usr/share/android-framework-res/framework-res.apk
aars=(androidx.appcompat_appcompat androidx.appcompat_appcompat-resources androidx.fragment_fragment
  androidx.core_core androidx.recyclerview_recyclerview androidx.viewpager2_viewpager2
  androidx.coordinatorlayout_coordinatorlayout androidx.cardview_cardview androidx.transition_transition
  com.google.android.material_material com.airbnb.android_lottie com.kyleduo.switchbutton_library
  com.squareup.leakcanary_leakcanary-android io.github.scwang90_refresh-layout-kernel)
# R packages the code imports besides the app's own.
packages=(com.tencent.mia.speaker com.tencent.mia.widget cn.com.chinatelecom.account.lib com.jcodecraeer.xrecyclerview)
# Each AAR, copied by Maven into target/aars/<group>_<artifact>/, is unpacked beside itself.
for f in $t/aars/*/*.aar; do
  d=$(dirname "$f")
  [ "$d/classes.jar" -nt "$f" ] || unzip -qo "$f" -d "$d"
done
# Their classes go into the output folder, which Maven puts on the compile and test class paths
# (an AAR is no class path element for Maven); the test-only ones are added by surefire.
mkdir -p $t/classes
for d in $t/aars/*/; do
  case "$d" in *androidx.test_*|*androidx.tracing_*) continue ;; esac
  done=$t/classes/.aar-$(basename "$d")
  [ -f "$done" ] && continue
  unzip -qo "$d/classes.jar" -d $t/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/classes; done
  touch "$done"
done
res=(-S src/main/res)
for a in "${aars[@]}"; do
  d=$t/aars/$a
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && packages+=("$p")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $t/generated-sources/r
mkdir -p $t/generated-sources/r $t/test-config/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I "$framework" -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > $t/test-config/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.tencent.mia.homevoiceassistant
PROPS
