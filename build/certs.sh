#!/bin/bash
# Makes the stand-in servers' self-signed certificate (SAN = every name in stubs/hosts) and the trust store, once.
set -e
D=target/certs; P=stubpass
[ -f $D/trust.p12 ] && exit 0
mkdir -p $D; rm -f $D/*.p12 $D/server.cer
SAN=$(grep -v '^#' stubs/hosts | tr -s ' \t' '\n' | grep -v '^127\.' | grep . | sed 's/^/dns:/' | paste -sd,)
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost -ext "SAN=$SAN" \
  -storetype PKCS12 -keystore $D/server.p12 -storepass $P -keypass $P
keytool -exportcert -alias server -keystore $D/server.p12 -storepass $P -file $D/server.cer
keytool -importcert -noprompt -alias server -file $D/server.cer -storetype PKCS12 -keystore $D/trust.p12 -storepass $P
