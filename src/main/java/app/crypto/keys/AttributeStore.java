package app.crypto.keys;

import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * base interface for a class wrapping an underlying type that
 * supports attributes.
 */
public interface AttributeStore
{
    /**
     * Return the attribute keys
     */
    Enumeration keys();

	/**
     * Returns the value stored for the specified key.
	 */
	org.bouncycastle.asn1.ASN1Encodable getAttribute(ASN1ObjectIdentifier key);

	/**
	 * Associates the specified value with the specified key.
	 */
	void setAttribute(ASN1ObjectIdentifier key, org.bouncycastle.asn1.ASN1Encodable value);
}
