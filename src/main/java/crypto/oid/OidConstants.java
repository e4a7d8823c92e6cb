/*
 * Defines ASN.1 object identifiers as a tree grown from one root. branch appends dotted arcs to
 * its parent, and each field is implicitly public static final.
 */
package crypto.oid;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface OidConstants {

    ASN1ObjectIdentifier rootOid = new ASN1ObjectIdentifier("0.4.0.127.0.7");

    /**
     * Resolves to 0.4.0.127.0.7.1.1.
     */
    ASN1ObjectIdentifier oidOneOne = rootOid.branch("1.1");

    ASN1ObjectIdentifier oidFourOne = oidOneOne.branch("4.1");

    /**
     * These six resolve to 0.4.0.127.0.7.1.1.4.1.1 through 0.4.0.127.0.7.1.1.4.1.6.
     */
    ASN1ObjectIdentifier oidFourOneOne = oidFourOne.branch("1");
    ASN1ObjectIdentifier oidFourOneTwo = oidFourOne.branch("2");
    ASN1ObjectIdentifier oidFourOneThree = oidFourOne.branch("3");
    ASN1ObjectIdentifier oidFourOneFour = oidFourOne.branch("4");
    ASN1ObjectIdentifier oidFourOneFive = oidFourOne.branch("5");
    ASN1ObjectIdentifier oidFourOneSix = oidFourOne.branch("6");

    /**
     * Resolves to 0.4.0.127.0.7.1, which is a prefix of oidOneOne, not a child of it.
     */
    ASN1ObjectIdentifier oidRootOne = rootOid.branch("1");

    ASN1ObjectIdentifier oidFiveOne = oidOneOne.branch("5.1");

    ASN1ObjectIdentifier oidFiveOneOne = oidFiveOne.branch("1");

    /**
     * These six hang off oidFiveOneOne, so oidFiveOneTwo resolves to 0.4.0.127.0.7.1.1.5.1.1.2.
     */
    ASN1ObjectIdentifier oidFiveOneOneOne = oidFiveOneOne.branch("1");
    ASN1ObjectIdentifier oidFiveOneTwo = oidFiveOneOne.branch("2");
    ASN1ObjectIdentifier oidFiveOneThree = oidFiveOneOne.branch("3");
    ASN1ObjectIdentifier oidFiveOneFour = oidFiveOneOne.branch("4");
    ASN1ObjectIdentifier oidFiveOneFive = oidFiveOneOne.branch("5");
    ASN1ObjectIdentifier oidFiveOneSix = oidFiveOneOne.branch("6");
    /**
     * Branches from oidFiveOne, giving 0.4.0.127.0.7.1.1.5.1.2; its four children end in .1 to .4.
     */
    ASN1ObjectIdentifier oidFiveTwo = oidFiveOne.branch("2");
    ASN1ObjectIdentifier oidFiveTwoOne = oidFiveTwo.branch("1");
    ASN1ObjectIdentifier oidFiveTwoTwo = oidFiveTwo.branch("2");
    ASN1ObjectIdentifier oidFiveTwoThree = oidFiveTwo.branch("3");
    ASN1ObjectIdentifier oidFiveTwoFour = oidFiveTwo.branch("4");

}
