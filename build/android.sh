#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin in generate-sources):
# unpacks the AARs onto the class path, merges their manifests into the app's,
# links the resources with Debian's aapt into R.java and target/android/resources.ap_,
# tells Robolectric where they are, and makes the key pair of the game server's stand-in.
# $1: the app's package; $2: the manifest merger's class path.
set -euo pipefail
PKG=$1; MERGER_CP=$2
T=target/android; mkdir -p $T/aar target/classes target/test-classes target/generated-sources/android-r

unpack() { # $1: list file, $2: where the classes go
	local aars; IFS=: read -ra aars < "$1" || true
	for aar in "${aars[@]}"; do
		[ "$2" = target/test-classes ] && grep -q "$aar" $T/aars.txt && continue
		local d=$T/aar/$(basename "$aar" .aar)
		if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -q -o "$aar" -d "$d"; fi
		for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null; done
		echo "$d"
	done
}
LIBS=$(unpack $T/aars.txt target/classes)
unpack $T/test-aars.txt target/test-classes > /dev/null

MANIFESTS=""; RES=(); EXTRA=""
for d in $LIBS; do
	[ -f "$d/AndroidManifest.xml" ] && MANIFESTS="$MANIFESTS${MANIFESTS:+:}$d/AndroidManifest.xml"
	[ -d "$d/res" ] && RES+=(-S "$d/res")
	if [ -s "$d/R.txt" ]; then
		p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
		[ "$p" != androidx.cardview ] && EXTRA="$EXTRA${EXTRA:+:}$p"
	fi
done
mkdir -p $T/manifest
java -cp "$MERGER_CP" com.android.manifmerger.Merger --main src/main/AndroidManifest.xml --libs "$MANIFESTS" \
	--property PACKAGE=$PKG --remove-tools-declarations --out $T/manifest/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M $T/manifest/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
	-S src/main/res "${RES[@]}" -A src/main/assets --extra-packages "$EXTRA" \
	-J target/generated-sources/android-r -F $T/resources.ap_

mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/$T/manifest/AndroidManifest.xml
android_custom_package=$PKG
PROPS

S=target/servidor
if [ ! -f $S/confianza.p12 ]; then
	mkdir -p $S
	keytool -genkeypair -alias servidor -keyalg RSA -keysize 2048 -validity 3650 -dname CN=servidor.example \
		-ext SAN=dns:servidor.example,dns:trivial-server.example -keystore $S/servidor.p12 -storetype PKCS12 \
		-storepass servidor -keypass servidor
	keytool -exportcert -alias servidor -keystore $S/servidor.p12 -storepass servidor -file $S/servidor.crt
	keytool -importcert -noprompt -alias servidor -file $S/servidor.crt -keystore $S/confianza.p12 -storetype PKCS12 -storepass servidor
fi
