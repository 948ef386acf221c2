/*
 * Sends ID-Rights B2B request messages to a server over HTTP and returns the server's parsed
 * replies. Each public method checks that the request is non-null and carries the payload matching
 * its own operation, then passes it to one shared pipeline. The pipeline marshals the request to
 * XML, stamps the current time into the first Time element, and validates the result against the
 * XSD chosen by the root namespace. It then optionally signs the XML, POSTs it, validates the
 * reply, turns an ErrorResponse into an exception and unmarshals the reply. The MerchantContext
 * given at construction is the only instance state; it supplies the signing flag, keystore and
 * HTTP configuration for every call.
 */
package eu.quamera.sis.idrights.clientapi.impl;

import eu.quamera.sis.idrights.clientapi.config.IDRightsError;
import eu.quamera.sis.idrights.clientapi.config.IDRightsNamespace;
import eu.quamera.sis.idrights.clientapi.config.MerchantContext;
import eu.quamera.sis.idrights.clientapi.errorhandler.TTXmlErrorHandler;
import eu.quamera.sis.idrights.clientapi.exception.IDRightsClientException;
import eu.quamera.sis.idrights.clientapi.sign.XMLSigner;
import eu.quamera.sis.idrights.clientapi.util.DateUtility;
import eu.quamera.sis.idrights.clientapi.util.FileUtil;
import eu.quamera.sis.idrights.clientapi.util.SecureDocumentBuilderFactory;
import eu.quamera.sis.idrights.clientapi.util.String2Document;

import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.xml.bind.JAXBException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import no.quanevan.trust.b2b.xmlapi.message.Marshaller;
import no.quanevan.trust.b2b.xmlapi.message.Unmarshaller;
import no.quanevan.trust.b2b.xmlapi.message.domain.B2BMessage;
import no.quanevan.trust.dhc.DHCConfiguration;
import no.quanevan.trust.dhc.DHCHTTPClient;
import no.quanevan.trust.dhc.DHCHTTPResponse;
import no.quanevan.trust.dhc.types.NameObjectPair;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class IDRightsFacade {

	/**
	 * Read on every request and never null-checked. A null context makes the pipeline throw
	 * NullPointerException at the signing check, outside any try block, instead of an
	 * IDRightsClientException.
	 */
	private MerchantContext context = null;
	
	public IDRightsFacade(MerchantContext ctx) {
		this.context = ctx;
	}
	
	/**
	 * Each operation method follows the same shape: fix the error code and operation name, reject
	 * a null request or one without this operation's payload, then delegate. The name is used only
	 * inside error messages.
	 */
	public B2BMessage addShadowRegRecord(B2BMessage request) throws IDRightsClientException {
		IDRightsError errorEvent = IDRightsError.ADDSHADOWREGRECORD_FAILED;
		String requestName = "AddShadowRegRecord";
		// Testing for null first is what lets the second branch dereference the request.
		if (null == request) {
			ArrayList<String> errparams = new ArrayList<String>();
	    	errparams.add("Input " + requestName + " cannot be null.");
	    	throw new IDRightsClientException(errorEvent, errparams);
		} else if (null == request.getTrustB2BMessage().getAddShadowRegRecord()) {
			ArrayList<String> errparams = new ArrayList<String>();
	    	errparams.add("Input is not a " + requestName + " message.");
	    	throw new IDRightsClientException(errorEvent, errparams);
		}
		// The operation name and error code are passed on so every failure inside the pipeline is
		// reported under this operation.
		return getB2BMessageResponse(requestName, request, errorEvent);
	}
	
	/**
	 * Same guard-then-delegate shape; passes only when the GetBusinessCertificate payload is
	 * present.
	 */
	public B2BMessage getBusinessCertificate(B2BMessage request) throws IDRightsClientException {
		IDRightsError errorEvent = IDRightsError.GETBUSINESSCERTIFICATE_FAILED;
		String requestName = "GetBusinessCertificate";
		if (null == request) {
			ArrayList<String> errparams = new ArrayList<String>();
	    	errparams.add("Input " + requestName + " cannot be null.");
	    	throw new IDRightsClientException(errorEvent, errparams);
		} else if (null == request.getTrustB2BMessage().getGetBusinessCertificate()) {
			ArrayList<String> errparams = new ArrayList<String>();
	    	errparams.add("Input is not a " + requestName + " message.");
	    	throw new IDRightsClientException(errorEvent, errparams);
		}
		return getB2BMessageResponse(requestName, request, errorEvent);
	}
	
	/**
	 * Same shape, keyed on the GetBusinessPositionCodes payload.
	 */
	public B2BMessage getBusinessPositionCodes(B2BMessage request) throws IDRightsClientException {
		IDRightsError errorEvent = IDRightsError.GETBUSINESSPOSITIONCODES_FAILED;
		String requestName = "GetBusinessPositionCodes";
		if (null == request) {
			ArrayList<String> errparams = new ArrayList<String>();
	    	errparams.add("Input " + requestName + " cannot be null.");
	    	throw new IDRightsClientException(errorEvent, errparams);
		} else if (null == request.getTrustB2BMessage().getGetBusinessPositionCodes()) {
			ArrayList<String> errparams = new ArrayList<String>();
	    	errparams.add("Input is not a " + requestName + " message.");
	    	throw new IDRightsClientException(errorEvent, errparams);
		}
		return getB2BMessageResponse(requestName, request, errorEvent);
	}
	
	/**
	 * Same shape, keyed on the GetBusinessInterests payload.
	 */
	public B2BMessage getBusinessInterests(B2BMessage request) throws IDRightsClientException {
		IDRightsError errorEvent = IDRightsError.GETBUSINESSINTERESTS_FAILED;
		String requestName = "GetBusinessInterests";
		if (null == request) {
			ArrayList<String> errparams = new ArrayList<String>();
	    	errparams.add("Input " + requestName + " cannot be null.");
	    	throw new IDRightsClientException(errorEvent, errparams);
		} else if (null == request.getTrustB2BMessage().getGetBusinessInterests()) {
			ArrayList<String> errparams = new ArrayList<String>();
	    	errparams.add("Input is not a " + requestName + " message.");
	    	throw new IDRightsClientException(errorEvent, errparams);
		}
		return getB2BMessageResponse(requestName, request, errorEvent);
	}
	
	/**
	 * Same shape, keyed on the GetHistoricalResponse payload.
	 */
	public B2BMessage getHistoricalResponse(B2BMessage request) throws IDRightsClientException {
		IDRightsError errorEvent = IDRightsError.GETHISTORICALRESPONSE_FAILED;
		String requestName = "GetHistoricalResponse";
		if (null == request) {
			ArrayList<String> errparams = new ArrayList<String>();
	    	errparams.add("Input " + requestName + " cannot be null.");
	    	throw new IDRightsClientException(errorEvent, errparams);
		} else if (null == request.getTrustB2BMessage().getGetHistoricalResponse()) {
			ArrayList<String> errparams = new ArrayList<String>();
	    	errparams.add("Input is not a " + requestName + " message.");
	    	throw new IDRightsClientException(errorEvent, errparams);
		}
		return getB2BMessageResponse(requestName, request, errorEvent);
	}
	
	/**
	 * Same shape, keyed on the GetHistoricalResponseID payload.
	 */
	public B2BMessage getHistoricalResponseID(B2BMessage request) throws IDRightsClientException {
		IDRightsError errorEvent = IDRightsError.GETHISTORICALRESPONSEID_FAILED;
		String requestName = "GetHistoricalResponseID";
		if (null == request) {
			ArrayList<String> errparams = new ArrayList<String>();
	    	errparams.add("Input " + requestName + " cannot be null.");
	    	throw new IDRightsClientException(errorEvent, errparams);
		} else if (null == request.getTrustB2BMessage().getGetHistoricalResponseID()) {
			ArrayList<String> errparams = new ArrayList<String>();
	    	errparams.add("Input is not a " + requestName + " message.");
	    	throw new IDRightsClientException(errorEvent, errparams);
		}
		return getB2BMessageResponse(requestName, request, errorEvent);
	}
	
	/**
	 * Same shape, keyed on the GetOrgInfo payload.
	 */
	public B2BMessage getOrgInfo(B2BMessage request) throws IDRightsClientException {
		IDRightsError errorEvent = IDRightsError.GETORGINFO_FAILED;
		String requestName = "GetOrgInfo";
		if (null == request) {
			ArrayList<String> errparams = new ArrayList<String>();
	    	errparams.add("Input " + requestName + " cannot be null.");
	    	throw new IDRightsClientException(errorEvent, errparams);
		} else if (null == request.getTrustB2BMessage().getGetOrgInfo()) {
			ArrayList<String> errparams = new ArrayList<String>();
	    	errparams.add("Input is not a " + requestName + " message.");
	    	throw new IDRightsClientException(errorEvent, errparams);
		}
		return getB2BMessageResponse(requestName, request, errorEvent);
	}
	
	/**
	 * Same shape, keyed on the GetOriginalSPText payload.
	 */
	public B2BMessage getOriginalSPText(B2BMessage request) throws IDRightsClientException {
		IDRightsError errorEvent = IDRightsError.GETORIGINALSPTEXT_FAILED;
		String requestName = "GetOriginalSPText";
		if (null == request) {
			ArrayList<String> errparams = new ArrayList<String>();
	    	errparams.add("Input " + requestName + " cannot be null.");
	    	throw new IDRightsClientException(errorEvent, errparams);
		} else if (null == request.getTrustB2BMessage().getGetOriginalSPText()) {
			ArrayList<String> errparams = new ArrayList<String>();
	    	errparams.add("Input is not a " + requestName + " message.");
	    	throw new IDRightsClientException(errorEvent, errparams);
		}
		return getB2BMessageResponse(requestName, request, errorEvent);
	}
	
	/**
	 * Same shape, keyed on the GetPersonInfo payload.
	 */
	public B2BMessage getPersonInfo(B2BMessage request) throws IDRightsClientException {
		IDRightsError errorEvent = IDRightsError.GETPERSONINFO_FAILED;
		String requestName = "GetPersonInfo";
		if (null == request) {
			ArrayList<String> errparams = new ArrayList<String>();
	    	errparams.add("Input " + requestName + " cannot be null.");
	    	throw new IDRightsClientException(errorEvent, errparams);
		} else if (null == request.getTrustB2BMessage().getGetPersonInfo()) {
			ArrayList<String> errparams = new ArrayList<String>();
	    	errparams.add("Input is not a " + requestName + " message.");
	    	throw new IDRightsClientException(errorEvent, errparams);
		}
		return getB2BMessageResponse(requestName, request, errorEvent);
	}
	
	/**
	 * Same shape, keyed on the GetSPInfoByPersonAndOrg payload.
	 */
	public B2BMessage getSPInfoByPersonAndOrg(B2BMessage request) throws IDRightsClientException {
		IDRightsError errorEvent = IDRightsError.GETSPINFOBYPERSONANDORG_FAILED;
		String requestName = "GetSPInfoByPersonAndOrg";
		if (null == request) {
			ArrayList<String> errparams = new ArrayList<String>();
	    	errparams.add("Input " + requestName + " cannot be null.");
	    	throw new IDRightsClientException(errorEvent, errparams);
		} else if (null == request.getTrustB2BMessage().getGetSPInfoByPersonAndOrg()) {
			ArrayList<String> errparams = new ArrayList<String>();
	    	errparams.add("Input is not a " + requestName + " message.");
	    	throw new IDRightsClientException(errorEvent, errparams);
		}
		return getB2BMessageResponse(requestName, request, errorEvent);
	}
	
	/**
	 * Same shape, keyed on the GetSPInfoByOrg payload.
	 */
	public B2BMessage getSPInfoByOrg(B2BMessage request) throws IDRightsClientException {
		IDRightsError errorEvent = IDRightsError.GETSPINFOBYORG_FAILED;
		String requestName = "GetSPInfoByOrg";
		if (null == request) {
			ArrayList<String> errParams = new ArrayList<String>();
	    	errParams.add("Input " + requestName + " cannot be null.");
	    	throw new IDRightsClientException(errorEvent, errParams);
		} else if (null == request.getTrustB2BMessage().getGetSPInfoByOrg()) {
			ArrayList<String> errParams = new ArrayList<String>();
	    	errParams.add("Input is not a " + requestName + " message.");
	    	throw new IDRightsClientException(errorEvent, errParams);
		}
		return getB2BMessageResponse(requestName, request, errorEvent);
	}
	
	/**
	 * Same shape, keyed on the GetSPCombinationByOrg payload; declaring the name before the error
	 * code changes nothing.
	 */
	public B2BMessage getSPCombinationByOrg(B2BMessage request) throws IDRightsClientException {
		String requestName = "GetSPCombinationByOrg";
		IDRightsError errorEvent = IDRightsError.GETSPCOMBINATIONBYORG_FAILED;
		
		if (null == request) {
			ArrayList<String> errParams = new ArrayList<String>();
			errParams.add("Input " + requestName + " cannot be null.");
			throw new IDRightsClientException(errorEvent, errParams);
		} else if (null == request.getTrustB2BMessage().getGetSPCombinationByOrg()) {
			ArrayList<String> errParams = new ArrayList<String>();
			errParams.add("Input is not a " + requestName + " message.");
			throw new IDRightsClientException(errorEvent, errParams);
		}
		
		return getB2BMessageResponse(requestName, request, errorEvent);
	}
	
	/**
	 * Same shape, keyed on the GetShadowRegRecords payload.
	 */
	public B2BMessage getShadowRegRecords(B2BMessage request) throws IDRightsClientException {
		IDRightsError errorEvent = IDRightsError.GETSHADOWREGRECORDS_FAILED;
		String requestName = "GetShadowRegRecords";
		if (null == request) {
			ArrayList<String> errparams = new ArrayList<String>();
	    	errparams.add("Input " + requestName + " cannot be null.");
	    	throw new IDRightsClientException(errorEvent, errparams);
		} else if (null == request.getTrustB2BMessage().getGetShadowRegRecords()) {
			ArrayList<String> errparams = new ArrayList<String>();
	    	errparams.add("Input is not a " + requestName + " message.");
	    	throw new IDRightsClientException(errorEvent, errparams);
		}
		return getB2BMessageResponse(requestName, request, errorEvent);
	}
	
	/**
	 * Same shape, keyed on the RemoveShadowRegRecord payload.
	 */
	public B2BMessage removeShadowRegRecord(B2BMessage request) throws IDRightsClientException {
		IDRightsError errorEvent = IDRightsError.REMOVESHADOWREGRECORD_FAILED;
		String requestName = "RemoveShadowRegRecord";
		if (null == request) {
			ArrayList<String> errparams = new ArrayList<String>();
	    	errparams.add("Input " + requestName + " cannot be null.");
	    	throw new IDRightsClientException(errorEvent, errparams);
		} else if (null == request.getTrustB2BMessage().getRemoveShadowRegRecord()) {
			ArrayList<String> errparams = new ArrayList<String>();
	    	errparams.add("Input is not a " + requestName + " message.");
	    	throw new IDRightsClientException(errorEvent, errparams);
		}
		return getB2BMessageResponse(requestName, request, errorEvent);
	}
	
	/**
	 * Same shape, keyed on the VerifySignatureAndProcuration payload.
	 */
	public B2BMessage verifySignatureAndProcuration(B2BMessage request) throws IDRightsClientException {
		IDRightsError errorEvent = IDRightsError.VERIFYSIGNATUREANDPROCURATION_FAILED;
		String requestName = "VerifySignatureAndProcuration";
		if (null == request) {
			ArrayList<String> errparams = new ArrayList<String>();
	    	errparams.add("Input " + requestName + " cannot be null.");
	    	throw new IDRightsClientException(errorEvent, errparams);
		} else if (null == request.getTrustB2BMessage().getVerifySignatureAndProcuration()) {
			ArrayList<String> errparams = new ArrayList<String>();
	    	errparams.add("Input is not a " + requestName + " message.");
	    	throw new IDRightsClientException(errorEvent, errparams);
		}
		return getB2BMessageResponse(requestName, request, errorEvent);
	}
	
	
	
	/**
	 * Runs the request through a fixed series of steps, each in its own try block. Whatever goes
	 * wrong in a step is rethrown as an IDRightsClientException carrying the caller's error code
	 * and a message naming that step. Most steps catch Throwable, so runtime errors and Errors are
	 * wrapped as well.
	 */
	private B2BMessage getB2BMessageResponse(String requestName, B2BMessage request, IDRightsError errorEvent) throws IDRightsClientException {
		String xmlrequest = null;
		try {
			xmlrequest = Marshaller.instance.marshall(request);
		} catch (JAXBException e) {
			ArrayList<String> errParams = new ArrayList<String>();
			errParams.add("Error while converting " + requestName + " object to XML.");
			throw new IDRightsClientException(errorEvent, errParams);
		}
		try {
			// The time stamp comes before validation and signing. The checked and signed text is
			// therefore exactly the text that is sent; changing it after signing would make the
			// signature cover different bytes.
			xmlrequest = modifyXML(xmlrequest);
		} catch (Throwable t) {
			ArrayList<String> errParams = new ArrayList<String>();
			errParams.add("Failed to get XML from input " + requestName + ". " + t.getMessage());
			throw new IDRightsClientException(errorEvent, errParams);
		}
		try {
			// Validating the outgoing XML against its schema here stops a malformed request before
			// any keystore access or network traffic.
			verifyXML(xmlrequest);
		} catch (Throwable t) {
			ArrayList<String> errParams = new ArrayList<String>();
			errParams.add("Failed to verify " + requestName + " xml representation. " + t.getMessage());
			throw new IDRightsClientException(errorEvent, errParams);
		}
		
		String xml = null;
		
		// Check whether request needs to be signed before sending
		if(context.isSignRequest()){
				
				try {
					// A new signer is built from the client keystore on every call, so keystore
					// problems surface per request as signing failures.
					XMLSigner signer = new XMLSigner(context.getClientSSLkeystore());
					xml = signer.signXML(xmlrequest);	
				} catch (Throwable t) {
					ArrayList<String> errParams = new ArrayList<String>();
					errParams.add("Failed to sign " + requestName + " XML. " + t.getMessage());
					throw new IDRightsClientException(errorEvent, errParams);
				}

		}else{	// Send unsigned XML request
			xml = xmlrequest;
		}
				
		
		String responseXml;
		try {
			// One HTTP round trip per call, using the connection settings held in the context.
			DHCHTTPResponse response = getDHCResponse(xml, context.getDhcConfig());
			// Only status codes above 200 count as failures: 200 passes, while 201 or 404 fail.
			// The exception thrown here falls into the catch below, which rewraps it with the
			// generic communication message followed by this exception's message.
			if (response.getStatus() > 200) {
				ArrayList<String> errParams = new ArrayList<String>();
				errParams.add("Failed to communicate to ID-Rights server. Error returned: " + response.getContent() + " - " + response.getStatus() + " - " + response.getStatusText());
				throw new IDRightsClientException(errorEvent, errParams);
			}
			responseXml = response.getContent();
		} catch (Throwable t) {
			ArrayList<String> errParams = new ArrayList<String>();
			errParams.add("An unexpected error occured communicating with the IDRights infrastructure: " + t.getMessage());
			throw new IDRightsClientException(errorEvent, errParams);
		}
		try {
			// The reply is schema-checked before the error check, so an ErrorResponse must itself
			// carry a supported namespace and be valid, or it is reported as a verification
			// failure instead.
			verifyXML(responseXml);
		} catch (Throwable t) {
			ArrayList<String> errParams = new ArrayList<String>();
			errParams.add("Failed to verify xml response. " + t.getMessage());
			throw new IDRightsClientException(errorEvent, errParams);
		}
		try {
			// Only the error's message is kept; it becomes the single parameter of the rewrapped
			// exception.
			validateIfErrorResponse(responseXml);
		} catch (Throwable t) {
			ArrayList<String> errParams = new ArrayList<String>();
			errParams.add(t.getMessage());
			throw new IDRightsClientException(errorEvent, errParams);
		}
		
		B2BMessage message = null;
		try {
			// Reached only for a reply that passed schema validation and is not an error, so the
			// result is the parsed success message.
			message = Unmarshaller.instance.unmarshallB2BMessage(responseXml);
		} catch (JAXBException e) {
			ArrayList<String> errParams = new ArrayList<String>();
			errParams.add("Error while converting XML to " + requestName + " object. " + e.getMessage());
			throw new IDRightsClientException(errorEvent, errParams);
		}
		
		return message;
	}
	
	/**
	 * Produces the request text with the current time in XML date form between the first Time
	 * start tag and the first Time end tag. If either tag cannot be found, the text is returned
	 * unchanged.
	 */
	private String modifyXML(String xml) {
		Date now = getCurrentTime();
		String timedate = DateUtility.DateToXML(now);
		return replaceElementText(xml, "Time", timedate);
	}
	
	
	/**
	 * Equivalent to reading the clock now; the Calendar uses the default time zone, but the
	 * millisecond value does not depend on it.
	 */
	private Date getCurrentTime() {
		Calendar cal = Calendar.getInstance();
		return new Date(cal.getTimeInMillis());
	}
	
	
	// Replaces the text between the first start tag and the first end tag of the given element
	private String replaceElementText(String xml, String element, String value) {

		// Only a plain, unprefixed tag with no attributes matches, so a namespace-prefixed or
		// attributed Time element is left untouched.
		String elemstart = "<" + element + ">";
		String elemend = "</" + element + ">";


		// indexOf returns -1 when the tag is absent. A tag at position 0 is also skipped, which
		// cannot happen after an XML declaration or an enclosing root element.
		if (xml.indexOf(elemstart) <= 0) {
			return xml;
		}
		
		if (xml.indexOf(elemend) <= 0) {
			return xml;
		}
		
		// Example: for "<a><Time>x</Time></a>", the start tag is found at 3 and the head is the
		// first 9 characters, "<a><Time>". The end tag is found at 10, so the tail is
		// "</Time></a>". With value V the result is "<a><Time>V</Time></a>".
		String head = xml.substring(0, xml.indexOf(elemstart) + elemstart.length());
		String tail = xml.substring(xml.indexOf(elemend), xml.length());

		return head + value + tail;
	}
	
	
	/**
	 * Parses the XML once to read the root element's xmlns attribute and picks the matching XSD
	 * through IDRightsNamespace. It then parses the XML a second time with a validating parser
	 * bound to that XSD. It returns normally only if the text is well-formed, carries a supported
	 * namespace and validates; otherwise it throws.
	 */
	private void verifyXML(String xml) throws Exception {
		String2Document s2d = new String2Document();
		Document responseDoc = s2d.createDocumentFromString(xml);
		String xmlns = responseDoc.getDocumentElement().getAttribute("xmlns");
		if (null == xmlns) {
			throw new Exception("Invalid IDRights Message. XML cannot be verified. Missing xml namespace (xmlns) attribute.");
		}
		// Namespaces that getByNS does not know yield null here and are rejected.
		IDRightsNamespace ns = IDRightsNamespace.getByNS(xmlns); 
		if(null == ns) {
			throw new Exception("Invalid IDRights Message. XML cannot be verified. Xml namespace (" + xmlns + ") is not supported.");
		}
		String schemaFile = ns.getXsd();
		// The schema is loaded from the classpath by the file name the namespace entry gives.
		InputStream is = FileUtil.getResourceFromStream(schemaFile);
		if (null == is) {
			throw new Exception("Invalid IDRights Message. XML cannot be verified. Xsd (" + schemaFile + ") is not in classpath.");
		}

		try {
			DocumentBuilderFactory dbf = SecureDocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			// Turning on validation together with the W3C XML Schema language makes the parser
			// check against the supplied XSD rather than a DTD.
			dbf.setValidating(true);
			dbf.setAttribute("http://java.sun.com/xml/jaxp/properties/schemaLanguage", "http://www.w3.org/2001/XMLSchema");
			// The stream is read by this one parse and closed after it; a new stream is opened on every call.
			dbf.setAttribute("http://java.sun.com/xml/jaxp/properties/schemaSource", is);

			DocumentBuilder docBuilder = dbf.newDocumentBuilder();
			docBuilder.setErrorHandler(new TTXmlErrorHandler()); // Must override error handler. Otherwise errors are ignored
			docBuilder.parse(new InputSource(new StringReader(xml))); // If XML is not valid it will throw a SAXException	
		} finally {
			// The finally block closes the schema stream whether the parse succeeds or throws.
			is.close();
		}
	}
	
	/**
	 * Posts the XML as UTF-8 bytes with a content type that declares the same charset, so the
	 * server decodes what was encoded. UTF-8 is a standard charset every JVM must support, so the
	 * declared exception is not expected in practice. A new client is created on every call.
	 */
	private DHCHTTPResponse getDHCResponse(String xmlmod, DHCConfiguration dhcConf) throws UnsupportedEncodingException{

		DHCHTTPClient client = new DHCHTTPClient();

		ArrayList<NameObjectPair> headers = new ArrayList<NameObjectPair>();

		headers.add(new NameObjectPair("Content-Type", "application/xml;charset=utf-8"));

		return client.post(dhcConf, xmlmod.getBytes("UTF-8"), headers);

	}
	
	
	/**
	 * Throws when the reply looks like an error message and returns silently otherwise. The test
	 * is a plain substring check on the whole text, so "ErrorResponse" appearing anywhere, even
	 * inside element text, triggers the error path. ErrorCode and Description are read from
	 * anywhere in the tree; when either is absent, the message shows null for it.
	 */
	private void validateIfErrorResponse(String responseXml) throws IDRightsClientException, Exception {
		if(responseXml.contains("ErrorResponse")) {
			String2Document s2d = new String2Document();
			Document responseDoc = s2d.createDocumentFromString(responseXml);
			Element rootElement = responseDoc.getDocumentElement();
			String errorCode = getNodeValue("ErrorCode", rootElement);
			String description = getNodeValue("Description", rootElement);
			throw new IDRightsClientException("Error in IDRights XML response. " +
					"[ErrorCode=" + errorCode + "] " +
					"[Description=" + description +"]");			
		}
	}
	
	/**
	 * Returns the value of the first child node of the first element with this tag name found at
	 * any depth below the given element. For a text child that is its text. The result is null
	 * when no such element exists, when it has no children, or when its first child is an element,
	 * whose node value is null in DOM.
	 */
	private String getNodeValue(String tagName, Element element) {
		NodeList list = element.getElementsByTagName(tagName);
		if (list != null && list.getLength() > 0) {
			NodeList subList = list.item(0).getChildNodes();

			if (subList != null && subList.getLength() > 0) {
				return subList.item(0).getNodeValue();
			}
		}
		
		return null;
	}

	/**
	 * Same shape as the other operations, but the payload checked is the one returned by
	 * getBeneficialOwnersTypeDef.
	 */
	public B2BMessage getBeneficialOwners(B2BMessage request) throws IDRightsClientException {
		IDRightsError errorEvent = IDRightsError.GETBENEFICIALOWNERS_FAILED;
		String requestName = "GetBeneficialOwners";
		if (null == request) {
			ArrayList<String> errparams = new ArrayList<String>();
	    	errparams.add("Input " + requestName + " cannot be null.");
	    	throw new IDRightsClientException(errorEvent, errparams);
		} else if (null == request.getTrustB2BMessage().getBeneficialOwnersTypeDef()) {
			ArrayList<String> errparams = new ArrayList<String>();
	    	errparams.add("Input is not a " + requestName + " message.");
	    	throw new IDRightsClientException(errorEvent, errparams);
		}
		return getB2BMessageResponse(requestName, request, errorEvent);
	}
	
	/**
	 * Same shape, keyed on the GetPersonInfoBySSN payload.
	 */
	public B2BMessage getPersonInfoBySSN(B2BMessage request) throws IDRightsClientException {
		IDRightsError errorEvent = IDRightsError.GETPERSONINFOBYSSN_FAILED;
		String requestName = "GetPersonInfoBySSN";
		if (null == request) {
			ArrayList<String> errparams = new ArrayList<String>();
	    	errparams.add("Input " + requestName + " cannot be null.");
	    	throw new IDRightsClientException(errorEvent, errparams);
		} else if (null == request.getTrustB2BMessage().getGetPersonInfoBySSN()) {
			ArrayList<String> errparams = new ArrayList<String>();
	    	errparams.add("Input is not a " + requestName + " message.");
	    	throw new IDRightsClientException(errorEvent, errparams);
		}
		return getB2BMessageResponse(requestName, request, errorEvent);
	}
	
	/**
	 * Same shape, keyed on the GetSolitarySR payload.
	 */
	public B2BMessage getSolitarySR(B2BMessage request) throws IDRightsClientException {
		IDRightsError errorEvent = IDRightsError.GETSOLITARYSR_FAILED;
		String requestName = "GetSolitarySR";
		if (null == request) {
			ArrayList<String> errparams = new ArrayList<String>();
	    	errparams.add("Input " + requestName + " cannot be null.");
	    	throw new IDRightsClientException(errorEvent, errparams);
		} else if (null == request.getTrustB2BMessage().getGetSolitarySR()) {
			ArrayList<String> errparams = new ArrayList<String>();
	    	errparams.add("Input is not a " + requestName + " message.");
	    	throw new IDRightsClientException(errorEvent, errparams);
		}
		return getB2BMessageResponse(requestName, request, errorEvent);
	}
}
