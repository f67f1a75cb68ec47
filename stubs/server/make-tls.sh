#!/bin/sh
# Stand-in TLS material for the dealer backend and e-sign stand-ins (stubs/server).
# Makes, in OUT_DIR:
#   server.p12      PKCS12 keystore (password changeit) with a self-signed certificate whose SAN lists
#                   every host the app's URLs name (the stand-in's StubServer serves with it)
#   server.crt      that certificate
#   truststore.jks  a copy of the JDK's cacerts with that certificate added, for
#                   -Djavax.net.ssl.trustStore (JKS: readable without a password; it is changeit)
#   hosts           a JVM hosts file mapping those names to 127.0.0.1, for -Djdk.net.hosts.file
# Usage: make-tls.sh OUT_DIR [ADDRESS]   (ADDRESS: the loopback address the hosts point at, default 127.0.0.1)
set -e
OUT="${1:?usage: make-tls.sh OUT_DIR [ADDRESS]}"
ADDR="${2:-127.0.0.1}"
PASS=changeit
HOSTS="api.company.example api.vendor-portal.example api.vendor.example api.stockreport.example
test2.stockorders.example test2.orders.example
dev.signing-service.example dev2.signing-service.example uat.signing-service.example www.signing-service.example"

if [ -z "$JAVA_HOME" ]; then
  JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(command -v keytool)")")")
fi
CACERTS="$JAVA_HOME/lib/security/cacerts"
[ -f "$CACERTS" ] || CACERTS=/etc/ssl/certs/java/cacerts

mkdir -p "$OUT"
rm -f "$OUT/server.p12" "$OUT/server.crt" "$OUT/truststore.jks" "$OUT/hosts"

SAN="ip:$ADDR,dns:localhost"
for h in $HOSTS; do SAN="$SAN,dns:$h"; done

keytool -genkeypair -noprompt -alias stubs -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=api.company.example, OU=stand-in, O=stubs" -ext "SAN=$SAN" \
  -keystore "$OUT/server.p12" -storetype PKCS12 -storepass "$PASS" -keypass "$PASS"
keytool -exportcert -rfc -alias stubs -keystore "$OUT/server.p12" -storepass "$PASS" -file "$OUT/server.crt"

keytool -importkeystore -noprompt -srckeystore "$CACERTS" -srcstorepass changeit \
  -destkeystore "$OUT/truststore.jks" -deststoretype JKS -deststorepass "$PASS" >/dev/null 2>&1
keytool -importcert -noprompt -alias stubs-server -file "$OUT/server.crt" \
  -keystore "$OUT/truststore.jks" -storetype JKS -storepass "$PASS" 2>&1 | grep -v -i warning || true

{
  echo "127.0.0.1 localhost"
  for h in $HOSTS; do echo "$ADDR $h"; done
} > "$OUT/hosts"
echo "TLS stand-in material written to $OUT"
