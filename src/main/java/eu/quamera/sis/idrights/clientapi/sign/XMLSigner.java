/*
 * Parses the message text with String2Document and signs the resulting DOM in place using SHA-256
 * digests, inclusive canonicalization and RSA-SHA256. It then writes the document back out as
 * text. Every call signs with the key entry given at construction, so one signer can be reused for
 * many messages from the same client.
 */
package eu.quamera.sis.idrights.clientapi.sign;

import java.io.StringWriter;
import java.security.KeyStore;
import java.util.Collections;

import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

import eu.quamera.sis.idrights.clientapi.util.String2Document;

/**
 * Signs a B2B message with the client's RSA key: an enveloped XML-DSig signature over the whole
 * document, appended to the root element and carrying the client's certificate.
 */
public class XMLSigner {

	/**
	 * Both halves of the entry are used: the private key produces the signature, and
	 * getCertificate() supplies the certificate placed in KeyInfo.
	 */
	private final KeyStore.PrivateKeyEntry keyEntry;

	public XMLSigner(KeyStore.PrivateKeyEntry keyEntry) {
		this.keyEntry = keyEntry;
	}

	public String signXML(String xml) throws Exception {
		Document doc = new String2Document().createDocumentFromString(xml);
		XMLSignatureFactory fac = XMLSignatureFactory.getInstance("DOM");
		// The empty URI makes the one reference cover the whole document. The enveloped transform
		// drops the Signature element before digesting; without it, appending the signature would
		// change the very digest it protects.
		Reference ref = fac.newReference("", fac.newDigestMethod(DigestMethod.SHA256, null),
				Collections.singletonList(fac.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null)), null, null);
		SignedInfo signedInfo = fac.newSignedInfo(
				fac.newCanonicalizationMethod(CanonicalizationMethod.INCLUSIVE, (C14NMethodParameterSpec) null),
				fac.newSignatureMethod(SignatureMethod.RSA_SHA256, null), Collections.singletonList(ref));
		KeyInfoFactory kif = fac.getKeyInfoFactory();
		// Only the entry's first certificate goes into KeyInfo, not the rest of its chain.
		KeyInfo keyInfo = kif.newKeyInfo(Collections.singletonList(
				kif.newX509Data(Collections.singletonList(keyEntry.getCertificate()))));
		// The root element is the parent in the sign context, so the Signature becomes its last
		// child.
		fac.newXMLSignature(signedInfo, keyInfo).sign(new DOMSignContext(keyEntry.getPrivateKey(), doc.getDocumentElement()));

		StringWriter out = new StringWriter();
		// A default Transformer is an identity copy, so this serialises the signed DOM back to
		// text.
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
		return out.toString();
	}
}
