package app.security.cert;

import org.bouncycastle.asn1.r_2;

/**
 * Every identifier extends etsiRootOid. The entries ending in .1 sit under their matching
 * second-level arc.
 */
public interface ObjectIdentifiers {
    r_2 etsiRootOid = new r_2("1.3.36.8");
    r_2 etsiAttributeOid = new r_2("1.3.36.8.2");
    r_2 etsiRoleOid = new r_2("1.3.36.8.1");
    r_2 etsiCertOid = new r_2("1.3.36.8.4");
    r_2 etsiAttributeCertOid = new r_2("1.3.36.8.2.1");
    r_2 etsiCertExtOid = new r_2("1.3.36.8.4.1");
    r_2 etsiRoleSubOid = new r_2("1.3.36.8.1.1");
}
