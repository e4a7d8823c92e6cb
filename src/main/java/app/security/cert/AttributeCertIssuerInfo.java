package app.security.cert;

import java.math.BigInteger;
import java.util.Enumeration;

import org.bouncycastle.asn1.d0_2;
import org.bouncycastle.asn1.g_2;
import org.bouncycastle.asn1.l_2;
import org.bouncycastle.asn1.n1_2;
import org.bouncycastle.asn1.o1_2;
import org.bouncycastle.asn1.o_2;
import org.bouncycastle.asn1.q_2;
import org.bouncycastle.asn1.s1_2;
import org.bouncycastle.asn1.w_2;
import org.bouncycastle.asn1.x_2;

/**
 * A holder plus up to five optional tagged fields, tags 0 to 4. Parsing and b() must use the same
 * tag number and the same boolean flag for each field.
 */
public class AttributeCertIssuerInfo extends q_2 {
    private Holder holder;
    private org.bouncycastle.asn1.x500.b_2 signerName;
    private String roleName;
    private org.bouncycastle.asn1.x500.b_2 issuer;
    private l_2 validityPeriod;
    private BigInteger serialNumber;

    /**
     * The input needs at least one element, and the first is always read as the holder. Later
     * elements may come in any order, a repeated tag overwrites the earlier value, and any tag
     * outside 0 to 4 throws.
     */
    private AttributeCertIssuerInfo(x_2 seq) {
        if (seq.size() < 1) {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }
        Enumeration enumeration = seq.y();
        this.holder = Holder.getInstance(enumeration.nextElement());
        while (enumeration.hasMoreElements()) {
            d0_2 obj = d0_2.v(enumeration.nextElement());
            switch (obj.f()) {
                case 0:
                    this.serialNumber = o_2.w(obj, false).y();
                    break;
                case 1:
                    this.validityPeriod = l_2.A(obj, false);
                    break;
                case 2:
                    // The true flag here and for tag 4 must match the one passed in b(), or
                    // re-encoded data will not parse back.
                    this.issuer = org.bouncycastle.asn1.x500.b_2.l(obj, true);
                    break;
                case 3:
                    this.roleName = n1_2.w(obj, false).getString();
                    break;
                case 4:
                    this.signerName = org.bouncycastle.asn1.x500.b_2.l(obj, true);
                    break;
                default:
                    throw new IllegalArgumentException("Bad tag number: " + obj.f());
            }
        }
    }

    /**
     * Returns null for null and the same instance when it is already parsed; any type other than
     * x_2 throws.
     */
    public static AttributeCertIssuerInfo getInstance(Object obj) {
        if (obj == null || (obj instanceof AttributeCertIssuerInfo)) {
            return (AttributeCertIssuerInfo) obj;
        }
        if (obj instanceof x_2) {
            return new AttributeCertIssuerInfo((x_2) obj);
        }
        throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
    }

    @Override
    public w_2 b() {
        // Capacity 6 covers the holder plus all five optional fields.
        g_2 agreementV1AsnOubEncodeGenerator = new g_2(6);
        agreementV1AsnOubEncodeGenerator.a(this.holder);
        // Fields are always written in ascending tag order, whatever order they were parsed in;
        // null fields are left out.
        if (this.serialNumber != null) {
            agreementV1AsnOubEncodeGenerator.a(new s1_2(false, 0, new o_2(this.serialNumber)));
        }
        if (this.validityPeriod != null) {
            agreementV1AsnOubEncodeGenerator.a(new s1_2(false, 1, this.validityPeriod));
        }
        if (this.issuer != null) {
            agreementV1AsnOubEncodeGenerator.a(new s1_2(true, 2, this.issuer));
        }
        if (!(this.roleName == null)) {
            agreementV1AsnOubEncodeGenerator.a(new s1_2(false, 3, new n1_2(this.roleName, true)));
        }
        if (this.signerName != null) {
            agreementV1AsnOubEncodeGenerator.a(new s1_2(true, 4, this.signerName));
        }
        return new o1_2(agreementV1AsnOubEncodeGenerator);
    }

    public l_2 getValidityPeriod() {
        return this.validityPeriod;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public BigInteger getSerialNumber() {
        return this.serialNumber;
    }

    public Holder getHolder() {
        return this.holder;
    }

    public org.bouncycastle.asn1.x500.b_2 getIssuer() {
        return this.issuer;
    }

    public org.bouncycastle.asn1.x500.b_2 getSignerName() {
        return this.signerName;
    }

    /**
     * Any optional argument may be null; b() then omits that field.
     */
    public AttributeCertIssuerInfo(Holder holder, BigInteger serialNumber, l_2 validityPeriod, org.bouncycastle.asn1.x500.b_2 issuer, String roleName, org.bouncycastle.asn1.x500.b_2 signerName) {
        this.holder = holder;
        this.validityPeriod = validityPeriod;
        this.roleName = roleName;
        this.serialNumber = serialNumber;
        this.signerName = signerName;
        this.issuer = issuer;
    }
}
