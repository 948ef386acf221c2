/*
 * Hands out a freshly hardened factory on each call; String2Document builds every parsed DOM in
 * this code on it.
 */
package eu.quamera.sis.idrights.clientapi.util;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * A DocumentBuilderFactory that refuses DTDs and never resolves external entities.
 */
public class SecureDocumentBuilderFactory {

	/**
	 * The flags are set one by one. setFeature throws ParserConfigurationException for any flag
	 * the underlying parser does not support, so such a parser fails here instead of returning an
	 * unhardened factory.
	 */
	public static DocumentBuilderFactory newInstance() throws ParserConfigurationException {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		dbf.setXIncludeAware(false);
		dbf.setExpandEntityReferences(false);
		return dbf;
	}
}
