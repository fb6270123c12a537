#!/bin/bash
# stub-prepare.sh <project dir> <out dir> <ip> <local maven repo>
# Readies the stub server (stubs/server): a self-signed certificate whose SAN lists every host name the
# app's code names, a trust store holding it, a hosts file mapping those names to <ip> (read by the app's
# JVM through -Djdk.net.hosts.file), the server compiled, and <out>/run.sh that starts it.
set -euo pipefail
base=$(cd "$1" && pwd); d=$2; ip=$3; repo=$4
mkdir -p "$d"
names=$(grep -rhoE 'https?://[A-Za-z0-9.-]+' "$base/src/main" "$base/stubs/java" | sed -E 's#https?://##' | sort -u | tr '\n' ' ')
san=$(for n in $names; do printf 'dns:%s,' "$n"; done)
if [ ! -f "$d/server.p12" ] || [ "$(cat "$d/names" 2>/dev/null)" != "$names" ]; then
  rm -f "$d/server.p12" "$d/truststore.p12"
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -storetype PKCS12 \
    -keystore "$d/server.p12" -storepass changeit -keypass changeit -dname "CN=stub" \
    -ext "SAN=${san}dns:localhost,ip:127.0.0.1,ip:$ip" 2>/dev/null
  keytool -exportcert -alias stub -keystore "$d/server.p12" -storepass changeit -file "$d/stub.cer" 2>/dev/null
  keytool -importcert -noprompt -alias stub -file "$d/stub.cer" -storetype PKCS12 \
    -keystore "$d/truststore.p12" -storepass changeit >/dev/null 2>&1
  echo "$names" > "$d/names"
fi
{ echo "127.0.0.1 localhost $(hostname)"; for n in $names; do echo "$ip $n"; done; } > "$d/hosts"
gson="$repo/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar"
rm -rf "$d/classes"; mkdir -p "$d/classes"
javac -nowarn -encoding UTF-8 -d "$d/classes" -cp "$gson" $(find "$base/stubs/server" -name '*.java')
cat > "$d/run.sh" <<RUN
#!/bin/bash
exec java -cp "$d/classes:$gson" stubserver.StubServer "$ip" "$base/stubs/data" "$d/server.p12" "\${1:-3000}"
RUN
