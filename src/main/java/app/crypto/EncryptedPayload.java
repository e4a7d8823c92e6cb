/*
 * Models an ASN.1 structure holding an algorithm identifier followed by an octet string of
 * encrypted bytes, using Bouncy Castle types. getInstance parses it from a two-element
 * ASN1Sequence, and toASN1Primitive encodes it back as a DER sequence in the same order. The byte
 * array is copied when the object is built and cloned again by getEncryptedData, so callers never
 * hold the stored array.
 */
package app.crypto;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;

public class EncryptedPayload
    extends ASN1Object {
  private org.bouncycastle.asn1.x509.AlgorithmIdentifier algorithm;
  private byte[] encryptedData;

  private EncryptedPayload(ASN1Sequence asn1Sequence) {
    // Any element count other than two is rejected, and an element of the wrong type makes the
    // Bouncy Castle getInstance calls throw.
    if (asn1Sequence.size() != 2) {
      throw new IllegalArgumentException("Bad sequence size: " + asn1Sequence.size());
    } else {
      this.algorithm = org.bouncycastle.asn1.x509.AlgorithmIdentifier.getInstance(asn1Sequence.getObjectAt(0));
      this.encryptedData = ASN1OctetString.getInstance(asn1Sequence.getObjectAt(1)).getOctets();
    }
  }

  public static EncryptedPayload getInstance(Object obj) {
    // null is returned as null and an existing instance as itself; any other type that is not a
    // sequence throws.
    if (obj == null || obj instanceof EncryptedPayload) {
      return (EncryptedPayload) obj;
    } else if (obj instanceof ASN1Sequence) {
      return new EncryptedPayload((ASN1Sequence) obj);
    } else {
      throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
    }
  }

  @Override
  public ASN1Primitive toASN1Primitive() {
    ASN1EncodableVector vector = new ASN1EncodableVector(2);
    vector.add(this.algorithm);
    vector.add(new DEROctetString(this.encryptedData));
    return new DERSequence(vector);
  }

  public byte[] getEncryptedData() {
    return org.bouncycastle.util.Arrays.clone(this.encryptedData);
  }

  public org.bouncycastle.asn1.x509.AlgorithmIdentifier getAlgorithm() {
    return this.algorithm;
  }

  public EncryptedPayload(org.bouncycastle.asn1.x509.AlgorithmIdentifier algorithm, byte[] data) {
    this.algorithm = algorithm;
    this.encryptedData = new byte[data.length];
    System.arraycopy(data, 0, this.encryptedData, 0, data.length);
  }
}
