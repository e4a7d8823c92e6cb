package app.security.cert;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * Every identifier extends etsiRootOid. The entries ending in .1 sit under their matching
 * second-level arc.
 */
public interface ObjectIdentifiers {
    ASN1ObjectIdentifier etsiRootOid = new ASN1ObjectIdentifier("1.3.36.8");
    ASN1ObjectIdentifier etsiAttributeOid = new ASN1ObjectIdentifier("1.3.36.8.2");
    ASN1ObjectIdentifier etsiRoleOid = new ASN1ObjectIdentifier("1.3.36.8.1");
    ASN1ObjectIdentifier etsiCertOid = new ASN1ObjectIdentifier("1.3.36.8.4");
    ASN1ObjectIdentifier etsiAttributeCertOid = new ASN1ObjectIdentifier("1.3.36.8.2.1");
    ASN1ObjectIdentifier etsiCertExtOid = new ASN1ObjectIdentifier("1.3.36.8.4.1");
    ASN1ObjectIdentifier etsiRoleSubOid = new ASN1ObjectIdentifier("1.3.36.8.1.1");
}
