/*
 * Turns message text into a DOM for signing and signature checks, through the hardened factory.
 */
package eu.quamera.sis.idrights.clientapi.util;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class String2Document {

	/**
	 * Parses the XML text into a namespace-aware DOM document.
	 */
	public Document createDocumentFromString(String xml) throws Exception {
		DocumentBuilderFactory dbf = SecureDocumentBuilderFactory.newInstance();
		// Namespace awareness lets getElementsByTagNameNS and the XML-DSig DOM classes find the
		// Signature element by its namespace.
		dbf.setNamespaceAware(true);
		return dbf.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
	}
}
