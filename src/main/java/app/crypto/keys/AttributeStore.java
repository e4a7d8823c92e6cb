package app.crypto.keys;

import java.util.Enumeration;

import org.bouncycastle.asn1.r_2;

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
	org.bouncycastle.asn1.f_2 getAttribute(r_2 key);

	/**
	 * Associates the specified value with the specified key.
	 */
	void setAttribute(r_2 key, org.bouncycastle.asn1.f_2 value);
}
