#!/usr/bin/env bash
# Stand-in PKI for the stand-in IGC Santé server (the real authority is not here): writes, beside
# this script, the folders that the server serves (AC TEST/, AC/, CRL/) and, in servers/, the
# certificates that the tests check against them. Nothing here is issued by a real authority.
set -euo pipefail
cd "$(dirname "$0")"
work=$(mktemp -d)
trap 'rm -rf "$work"' EXIT
export CA_DIR="$work"   # the folder of the authority at work; read by ca.cnf
mkdir -p "AC TEST" AC CRL servers

cat > "$work/ca.cnf" <<'CNF'
[ req ]
distinguished_name = dn
[ dn ]
[ ca ]
default_ca = authority
[ authority ]
dir = $ENV::CA_DIR
database = $dir/index.txt
new_certs_dir = $dir
serial = $dir/serial
certificate = $dir/cert.pem
private_key = $dir/key.pem
default_md = sha256
policy = any
[ any ]
countryName = optional
organizationName = optional
commonName = supplied
[ ca_ext ]
basicConstraints = critical, CA:true
keyUsage = critical, keyCertSign, cRLSign
subjectKeyIdentifier = hash
[ server_ext ]
basicConstraints = CA:false
keyUsage = critical, digitalSignature, keyEncipherment
extendedKeyUsage = serverAuth
authorityKeyIdentifier = keyid
[ crl_ext ]
authorityKeyIdentifier = keyid
CNF

# authority ALIAS FOLDER: a self-signed CA, its certificate written as FOLDER/ALIAS.cer
authority() {
  local dir="$work/$1"
  mkdir -p "$dir"; touch "$dir/index.txt"; echo 1000 > "$dir/serial"
  openssl req -x509 -newkey rsa:2048 -nodes -days 10000 -config "$work/ca.cnf" -extensions ca_ext \
    -subj "/C=FR/O=IGC SANTE STAND-IN/CN=$1" -keyout "$dir/key.pem" -out "$dir/cert.pem" 2>/dev/null
  openssl x509 -in "$dir/cert.pem" -outform DER -out "$2/$1.cer"
}

# server NAME [openssl ca options]: a server certificate issued by ACI-EL-ORG-TEST
server() {
  local name=$1; shift
  openssl req -newkey rsa:2048 -nodes -config "$work/ca.cnf" -subj "/C=FR/O=IGC SANTE STAND-IN/CN=$name.localhost" \
    -keyout "$work/$name.key" -out "$work/$name.csr" 2>/dev/null
  CA_DIR="$work/ACI-EL-ORG-TEST" openssl ca -batch -config "$work/ca.cnf" -extensions server_ext \
    -in "$work/$name.csr" -out "$work/$name.pem" "$@" 2>/dev/null
  openssl x509 -in "$work/$name.pem" -outform DER -out "servers/$name.cer"
}

# crl ALIAS FILE [openssl ca options]: the CRL of ALIAS, in DER
crl() {
  local alias=$1 file=$2; shift 2
  CA_DIR="$work/$alias" openssl ca -gencrl -config "$work/ca.cnf" -crlexts crl_ext -out "$work/crl.pem" "$@" 2>/dev/null
  openssl crl -in "$work/crl.pem" -outform DER -out "CRL/$file"
}

authority ACI-EL-ORG-TEST "AC TEST"
authority ACI-EL-ORG AC

server valid -days 10000
openssl pkcs12 -export -name server -inkey "$work/valid.key" -in "$work/valid.pem" \
  -passout pass:changeit -out servers/valid.p12
server revoked -days 10000
server expired -startdate 20200101000000Z -enddate 20210101000000Z
CA_DIR="$work/ACI-EL-ORG-TEST" openssl ca -config "$work/ca.cnf" -revoke "$work/revoked.pem" 2>/dev/null

crl ACI-EL-ORG-TEST ACI-EL-ORG-TEST.crl -crldays 10000
crl ACI-EL-ORG ACI-EL-ORG.crl -crldays 10000
# next update one second after it was made: past by the time a test reads it
crl ACI-EL-ORG-TEST ACI-EL-ORG-TEST-stale.crl -crlsec 1
