/*
 * Builds a BouncyCastle OCSP certificate ID for the certificate with the given serial number. Its
 * issuer is identified by hashes of the issuer certificate's name and public key, made with the
 * supplied digest calculator; encoding the issuer certificate can throw
 * CertificateEncodingException.
 */
package ocsp;

import java.math.BigInteger;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cert.ocsp.CertificateID;
import org.bouncycastle.cert.ocsp.OCSPException;
import org.bouncycastle.operator.DigestCalculator;

public class OcspRequestFromCertificate extends CertificateID {

    public OcspRequestFromCertificate(DigestCalculator calculator, X509Certificate issuerCert, BigInteger serialNumber) throws OCSPException, CertificateEncodingException {
        super(calculator, new JcaX509CertificateHolder(issuerCert), serialNumber);
    }
}
