/*
 * Marshals a test request and checks that the root carries the message namespace as its default.
 * It validates the text against the XSD registered for that namespace, then unmarshals it and
 * compares every header field and the request.
 */
package no.quanevan.trust.b2b.xmlapi.message;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.time.Instant;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.junit.jupiter.api.Test;

import eu.quamera.sis.idrights.clientapi.TestMessages;
import eu.quamera.sis.idrights.clientapi.config.IDRightsNamespace;
import eu.quamera.sis.idrights.clientapi.util.FileUtil;
import no.quanevan.trust.b2b.xmlapi.message.domain.B2BMessage;

class MessageRoundTripTest {

	@Test
	void messageSurvivesMarshallAndUnmarshallAndValidates() throws Exception {
		String xml = Marshaller.instance.marshall(TestMessages.spCombinationRequest("910000001"));

		assertTrue(xml.contains("<TrustB2BMessage xmlns=\"" + TestMessages.NS + "\">"), xml);
		// getByNS returns null for an unknown namespace, which would fail here with
		// NullPointerException; validate throws on the first schema error.
		SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
				.newSchema(new StreamSource(FileUtil.getResourceFromStream(IDRightsNamespace.getByNS(TestMessages.NS).getXsd())))
				.newValidator().validate(new StreamSource(new StringReader(xml)));

		B2BMessage back = Unmarshaller.instance.unmarshallB2BMessage(xml);
		assertEquals(42, back.getMid());
		assertEquals("message-1", back.getMessageID());
		assertEquals("tid-1", back.getTID());
		assertEquals("NO", back.getCountryCode());
		// The header time was written in UTC, and comparing as an Instant makes the default time
		// zone irrelevant.
		assertEquals(Instant.parse("2026-01-02T03:04:05Z"), back.getTime().toInstant());
		assertEquals("test", back.getAdditionalInfo());
		// The request type is the name of the request element present in the message.
		assertEquals("GetSPCombinationByOrg", back.getRequestType());
		assertEquals("910000001", back.getTrustB2BMessage().getGetSPCombinationByOrg().getOrganizationNumber());
	}
}
