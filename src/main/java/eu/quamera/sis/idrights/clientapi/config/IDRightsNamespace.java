package eu.quamera.sis.idrights.clientapi.config;

/**
 * The B2B message namespaces this client accepts, each with the classpath XSD that validates it.
 */
public enum IDRightsNamespace {

	TRUST_B2B_MESSAGE ("http://trust.quanevan.no/b2b/xmlapi", "xsd/TrustB2BMessage.xsd");

	private final String ns;
	private final String xsd;

	IDRightsNamespace(String ns, String xsd) {
		this.ns = ns;
		this.xsd = xsd;
	}

	/**
	 * Returns the constant for the given namespace, or null when it is not supported.
	 */
	public static IDRightsNamespace getByNS(String ns) {
		for (IDRightsNamespace value : values()) {
			if (value.ns.equals(ns)) {
				return value;
			}
		}
		return null;
	}

	public String getXsd() {
		return xsd;
	}
}
