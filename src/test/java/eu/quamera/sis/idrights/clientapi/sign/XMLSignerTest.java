/*
 * Signs a marshalled request with the test key and validates it with the JDK's XML-DSig classes
 * against that key's certificate. It checks the signature both as produced and after the
 * organisation number in the text has been altered.
 */
package eu.quamera.sis.idrights.clientapi.sign;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.security.KeyStore;

import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import eu.quamera.sis.idrights.clientapi.TestMessages;
import eu.quamera.sis.idrights.clientapi.util.String2Document;
import no.quanevan.trust.b2b.xmlapi.message.Marshaller;

class XMLSignerTest {

	@Test
	void signatureValidatesAgainstCertificateUntilContentChanges() throws Exception {
		KeyStore.PrivateKeyEntry key = TestMessages.clientKey();
		String signed = new XMLSigner(key).signXML(Marshaller.instance.marshall(TestMessages.spCombinationRequest("910000001")));

		assertTrue(validates(signed, key));
		// The altered number changes the digest of the referenced document, so validation returns
		// false instead of throwing.
		assertFalse(validates(signed.replace("910000001", "910000002"), key));
	}

	private static boolean validates(String xml, KeyStore.PrivateKeyEntry key) throws Exception {
		Document doc = new String2Document().createDocumentFromString(xml);
		// The public key is given directly, so validation does not consult the certificate inside
		// KeyInfo.
		DOMValidateContext context = new DOMValidateContext(key.getCertificate().getPublicKey(),
				doc.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature").item(0));
		return XMLSignatureFactory.getInstance("DOM").unmarshalXMLSignature(context).validate(context);
	}
}
