/*
 * Creates a BouncyCastle builder for basic OCSP responses. The responder is identified either by a
 * hash of its public key made with the given digest calculator, or by the X.500 name of the
 * principal through OcspRequestFromPrincipal.
 */
package ocsp;

import java.security.PublicKey;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.ocsp.BasicOCSPRespBuilder;
import org.bouncycastle.cert.ocsp.OCSPException;
import org.bouncycastle.operator.DigestCalculator;

public class OcspRequestFromKey extends BasicOCSPRespBuilder {

    public OcspRequestFromKey(PublicKey key, DigestCalculator calculator) throws OCSPException {
        super(SubjectPublicKeyInfo.getInstance(key.getEncoded()), calculator);
    }

    public OcspRequestFromKey(X500Principal principal) {
        super(new OcspRequestFromPrincipal(principal));
    }
}
