/*
 * Reuses the JAXB context that Marshaller builds on first use, so reading and writing share one
 * set of message classes.
 */
package no.quanevan.trust.b2b.xmlapi.message;

import java.io.StringReader;

import javax.xml.bind.JAXBException;

import no.quanevan.trust.b2b.xmlapi.message.domain.B2BMessage;
import no.quanevan.trust.b2b.xmlapi.message.generated.TrustB2BMessage;

/**
 * Reads TrustB2BMessage XML into a B2BMessage whose TID is the one in the message's header.
 */
public class Unmarshaller {

	public static final Unmarshaller instance = new Unmarshaller();

	public B2BMessage unmarshallB2BMessage(String xml) throws JAXBException {
		Object root = Marshaller.getContext().createUnmarshaller().unmarshal(new StringReader(xml));
		// A root that JAXB maps to any other class is rejected with a JAXBException naming that
		// class.
		if (!(root instanceof TrustB2BMessage)) {
			throw new JAXBException("Not a TrustB2BMessage: " + root.getClass().getSimpleName());
		}
		TrustB2BMessage message = (TrustB2BMessage) root;
		return new B2BMessage(message, message.getTrustB2BHeader().getTID());
	}
}
