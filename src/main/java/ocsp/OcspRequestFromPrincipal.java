/*
 * Builds a BouncyCastle OCSP responder ID in one of two forms. One is a hash of the key's
 * SubjectPublicKeyInfo encoding made with the digest calculator; the other is the X.500 name
 * parsed from the principal's DER encoding.
 */
package ocsp;

import java.security.PublicKey;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.ocsp.OCSPException;
import org.bouncycastle.cert.ocsp.RespID;
import org.bouncycastle.operator.DigestCalculator;

public class OcspRequestFromPrincipal extends RespID {

    public OcspRequestFromPrincipal(PublicKey key, DigestCalculator calculator) throws OCSPException {
        super(SubjectPublicKeyInfo.getInstance(key.getEncoded()), calculator);
    }

    public OcspRequestFromPrincipal(X500Principal principal) {
        super(X500Name.getInstance(principal.getEncoded()));
    }
}
