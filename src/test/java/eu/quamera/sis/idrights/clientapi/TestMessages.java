package eu.quamera.sis.idrights.clientapi;

import java.io.InputStream;
import java.security.KeyStore;

import eu.quamera.sis.idrights.clientapi.util.FileUtil;
import no.quanevan.trust.b2b.xmlapi.message.Unmarshaller;
import no.quanevan.trust.b2b.xmlapi.message.domain.B2BMessage;

/**
 * Builds the messages and the client key that the tests send.
 */
public class TestMessages {

	public static final String NS = "http://trust.quanevan.no/b2b/xmlapi";

	/**
	 * A message with a full header and the given request element.
	 */
	public static B2BMessage message(String tid, String requestXml) throws Exception {
		return Unmarshaller.instance.unmarshallB2BMessage("<TrustB2BMessage xmlns=\"" + NS + "\"><TrustB2BHeader>"
				+ "<MID>42</MID><MessageID>message-1</MessageID><TID>" + tid + "</TID><CountryCode>NO</CountryCode>"
				+ "<Time>2026-01-02T03:04:05Z</Time><AdditionalInfo>test</AdditionalInfo></TrustB2BHeader>"
				+ requestXml + "</TrustB2BMessage>");
	}

	public static B2BMessage spCombinationRequest(String organizationNumber) throws Exception {
		return message("tid-1", "<GetSPCombinationByOrg><OrganizationNumber>" + organizationNumber
				+ "</OrganizationNumber></GetSPCombinationByOrg>");
	}

	/**
	 * The test client's key and self-signed certificate, from src/test/resources/client.p12.
	 */
	public static KeyStore.PrivateKeyEntry clientKey() throws Exception {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = FileUtil.getResourceFromStream("client.p12")) {
			keyStore.load(in, "changeit".toCharArray());
		}
		return (KeyStore.PrivateKeyEntry) keyStore.getEntry("client", new KeyStore.PasswordProtection("changeit".toCharArray()));
	}
}
