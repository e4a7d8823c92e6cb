/*
 * Reads and writes an ASN.1 sequence made of a required Holder followed by optional context-tagged
 * fields: a serial number, a generalized time, an issuer name, a printable-string role name and a
 * signer name. getInstance() turns an ASN1Sequence into an instance through the private parsing
 * constructor, while the public constructor builds one straight from values. toASN1Primitive()
 * writes the holder first and then each non-null field in ascending tag order, so parsed and
 * constructed instances encode the same way. No method changes the fields after construction; the
 * getters return them as stored.
 */
package app.security.cert;

import java.math.BigInteger;
import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Holder;

/**
 * A holder plus up to five optional tagged fields, tags 0 to 4. Parsing and toASN1Primitive() must use the same
 * tag number and the same boolean flag for each field.
 */
public class AttributeCertIssuerInfo extends ASN1Object {
    private Holder holder;
    private X500Name signerName;
    private String roleName;
    private X500Name issuer;
    private ASN1GeneralizedTime validityPeriod;
    private BigInteger serialNumber;

    /**
     * The first element is always read as the Holder; the rest may come in any order, and a
     * repeated tag overwrites the value from the earlier one. For example, a sequence of a holder
     * and a [3] element yields only roleName, with every other optional field left null.
     */
    private AttributeCertIssuerInfo(ASN1Sequence seq) {
        // An empty sequence is rejected because the holder read below would have no element to
        // take.
        if (seq.size() < 1) {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }
        Enumeration enumeration = seq.getObjects();
        this.holder = Holder.getInstance(enumeration.nextElement());
        while (enumeration.hasMoreElements()) {
            ASN1TaggedObject obj = ASN1TaggedObject.getInstance(enumeration.nextElement());
            switch (obj.getTagNo()) {
                // Tags 0, 1 and 3 are read with the explicit flag false, so the tagged content is
                // taken directly as the inner type.
                case 0:
                    this.serialNumber = ASN1Integer.getInstance(obj, false).getValue();
                    break;
                case 1:
                    this.validityPeriod = ASN1GeneralizedTime.getInstance(obj, false);
                    break;
                case 2:
                    // The true flag here and for tag 4 must match the one passed in toASN1Primitive(), or
                    // re-encoded data will not parse back.
                    this.issuer = X500Name.getInstance(obj, true);
                    break;
                case 3:
                    this.roleName = DERPrintableString.getInstance(obj, false).getString();
                    break;
                case 4:
                    this.signerName = X500Name.getInstance(obj, true);
                    break;
                // Any tag outside 0 to 4 ends parsing with an exception, so such a sequence cannot
                // be loaded at all.
                default:
                    throw new IllegalArgumentException("Bad tag number: " + obj.getTagNo());
            }
        }
    }

    /**
     * Returns null for null and the same instance when it is already parsed; any type other than
     * ASN1Sequence throws.
     */
    public static AttributeCertIssuerInfo getInstance(Object obj) {
        if (obj == null || (obj instanceof AttributeCertIssuerInfo)) {
            return (AttributeCertIssuerInfo) obj;
        }
        if (obj instanceof ASN1Sequence) {
            return new AttributeCertIssuerInfo((ASN1Sequence) obj);
        }
        throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // A capacity of six covers the holder plus all five optional fields.
        ASN1EncodableVector vector = new ASN1EncodableVector(6);
        vector.add(this.holder);
        if (this.serialNumber != null) {
            vector.add(new DERTaggedObject(false, 0, new ASN1Integer(this.serialNumber)));
        }
        if (this.validityPeriod != null) {
            vector.add(new DERTaggedObject(false, 1, this.validityPeriod));
        }
        if (this.issuer != null) {
            vector.add(new DERTaggedObject(true, 2, this.issuer));
        }
        if (!(this.roleName == null)) {
            // The second argument turns on validation, so a role name with characters outside the
            // printable-string set is refused here instead of being encoded.
            vector.add(new DERTaggedObject(false, 3, new DERPrintableString(this.roleName, true)));
        }
        if (this.signerName != null) {
            vector.add(new DERTaggedObject(true, 4, this.signerName));
        }
        return new DERSequence(vector);
    }

    public ASN1GeneralizedTime getValidityPeriod() {
        return this.validityPeriod;
    }

    public String getRoleName() {
        return this.roleName;
    }

    /**
     * Null when no [0] element was parsed or no serial number was passed to the constructor.
     */
    public BigInteger getSerialNumber() {
        return this.serialNumber;
    }

    public Holder getHolder() {
        return this.holder;
    }

    public X500Name getIssuer() {
        return this.issuer;
    }

    public X500Name getSignerName() {
        return this.signerName;
    }

    /**
     * Any optional argument may be null; toASN1Primitive() then omits that field.
     */
    public AttributeCertIssuerInfo(Holder holder, BigInteger serialNumber, ASN1GeneralizedTime validityPeriod, X500Name issuer, String roleName, X500Name signerName) {
        this.holder = holder;
        this.validityPeriod = validityPeriod;
        this.roleName = roleName;
        this.serialNumber = serialNumber;
        this.signerName = signerName;
        this.issuer = issuer;
    }
}
