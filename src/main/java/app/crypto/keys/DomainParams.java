package app.crypto.keys;

/**
 * Interface for structures describing domain parameters
 */
public interface DomainParams
{
	/**
	 * The curve these domain parameters describe, alongside the algorithm, OID and name strings
	 * below.
	 */
	org.bouncycastle.jce.spec.GOST3410PublicKeyParameterSetSpec getCurve();

	String getAlgorithm();

	String getOid();

	String getName();
}
