package no.quanevan.trust.b2b.xmlapi.message;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import no.quanevan.trust.b2b.xmlapi.message.domain.B2BMessage;
import no.quanevan.trust.b2b.xmlapi.message.generated.TrustB2BMessage;

/**
 * Writes a B2BMessage as TrustB2BMessage XML, its namespace the default one on the root element.
 */
public class Marshaller {

	public static final Marshaller instance = new Marshaller();

	private static JAXBContext context;

	/**
	 * The JAXB context of the message classes, shared with Unmarshaller and built on first use.
	 */
	static synchronized JAXBContext getContext() throws JAXBException {
		if (null == context) {
			context = JAXBContext.newInstance(TrustB2BMessage.class);
		}
		return context;
	}

	public String marshall(B2BMessage message) throws JAXBException {
		javax.xml.bind.Marshaller marshaller = getContext().createMarshaller();
		marshaller.setProperty(javax.xml.bind.Marshaller.JAXB_ENCODING, "UTF-8");
		StringWriter out = new StringWriter();
		marshaller.marshal(message.getTrustB2BMessage(), out);
		return out.toString();
	}
}
