/*
 * Each GET takes orgnr from the raw query and builds a GetSPCombinationByOrg message. It sends
 * that message unsigned through IDRightsFacade, then renders either the response or the facade's
 * error code and message with PageUIUtil into one HTML page. The IDRights URL is fixed when start
 * runs and shared by every exchange, and every answer is status 200, error pages included.
 */
package eu.quamera.sis.idrights.demoapp;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import javax.xml.datatype.DatatypeFactory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import eu.quamera.sis.idrights.clientapi.config.MerchantContext;
import eu.quamera.sis.idrights.clientapi.exception.IDRightsClientException;
import eu.quamera.sis.idrights.clientapi.impl.IDRightsFacade;
import eu.quamera.sis.idrights.demoapp.util.PageUIUtil;
import no.quanevan.trust.b2b.xmlapi.message.domain.B2BMessage;
import no.quanevan.trust.b2b.xmlapi.message.generated.GetSPCombinationByOrgTypeDef;
import no.quanevan.trust.b2b.xmlapi.message.generated.TrustB2BHeader;
import no.quanevan.trust.b2b.xmlapi.message.generated.TrustB2BMessage;
import no.quanevan.trust.dhc.DHCConfiguration;

/**
 * The demo app: one page on localhost with a form for an organisation number, showing that
 * organisation's roles and its signature and procuration combinations from the IDRights server.
 * Settings: demoapp.port (8080) and idrights.url (the stand-in in stubs/ on this machine).
 */
public class DemoApp {

	/**
	 * Classpath name of the page template; PageUIUtil writes nothing for a template it cannot
	 * find, as DemoAppTest checks, so a wrong name gives an empty page rather than an exception.
	 */
	private static final String TEMPLATE = "templates/spcombination.ftlh";

	public static void main(String[] args) throws IOException {
		// A non-numeric demoapp.port makes Integer.parseInt throw NumberFormatException before any
		// server starts.
		int port = Integer.parseInt(System.getProperty("demoapp.port", "8080"));
		String idrightsUrl = System.getProperty("idrights.url", "http://localhost:8089/idrights");
		HttpServer server = start(port, idrightsUrl);
		// The port is read back from the bound address, so with port 0 the printed URL shows the
		// port actually chosen.
		System.out.println("Demo app on http://localhost:" + server.getAddress().getPort() + "/");
	}

	/**
	 * Serves the page on the loopback address; port 0 takes a free port.
	 */
	public static HttpServer start(int port, String idrightsUrl) throws IOException {
		// Binding to loopback makes the page reachable only from this machine; a backlog of 0
		// leaves the queue length to the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		// The context "/" matches every path, so any URL on this server gets the same page.
		server.createContext("/", exchange -> handle(exchange, idrightsUrl));
		server.start();
		return server;
	}

	private static void handle(HttpExchange exchange, String idrightsUrl) throws IOException {
		String organizationNumber = null;
		String query = exchange.getRequestURI().getRawQuery();
		// With no query there are no parameters. If orgnr appears twice, the last value wins. For
		// example, ?orgnr=910%20000&x=1 yields "910 000".
		for (String parameter : null == query ? new String[0] : query.split("&")) {
			if (parameter.startsWith("orgnr=")) {
				// Splitting the raw query before decoding keeps an encoded & (%26) inside the
				// value. An empty "orgnr=" gives "", not null, so a request is still sent.
				organizationNumber = URLDecoder.decode(parameter.substring("orgnr=".length()), StandardCharsets.UTF_8);
			}
		}
		StringWriter page = new StringWriter();
		// The page is rendered into memory first so its byte length is known before
		// sendResponseHeaders.
		PageUIUtil.streamPage(pageData(organizationNumber, idrightsUrl), TEMPLATE, new PrintWriter(page));
		byte[] bytes = page.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html;charset=utf-8");
		// A positive length sets a fixed Content-Length; a length of 0, as for an empty render,
		// would switch the exchange to chunked encoding.
		exchange.sendResponseHeaders(200, bytes.length);
		// Closing the body stream ends the exchange.
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/**
	 * Asks the IDRights server for the organisation's combinations; with no number, only the form.
	 */
	private static Map<String, Object> pageData(String organizationNumber, String idrightsUrl) {
		Map<String, Object> data = new HashMap<>();
		// Only a missing orgnr parameter skips the request, leaving the template with an empty map
		// so it shows just the form.
		if (null == organizationNumber) {
			return data;
		}
		data.put("organizationNumber", organizationNumber);
		MerchantContext context = new MerchantContext();
		// signRequest keeps its default of false, so the request goes out unsigned and needs no
		// key.
		context.setDhcConfig(new DHCConfiguration(idrightsUrl));
		try {
			B2BMessage answer = new IDRightsFacade(context).getSPCombinationByOrg(request(organizationNumber));
			// Only the GetSPCombinationByOrg response part reaches the template, under "response".
			data.put("response", answer.getTrustB2BMessage().getGetSPCombinationByOrgResponse());
		} catch (IDRightsClientException e) {
			// An exception built from a plain message has no catalogue error and reports code -1
			// here.
			data.put("errorCode", e.getErrorCode());
			data.put("errorMessage", e.getMessage());
		}
		return data;
	}

	private static B2BMessage request(String organizationNumber) {
		TrustB2BHeader header = new TrustB2BHeader();
		header.setMID(1);
		// The MessageID is passed as the B2BMessage's second argument, the slot that Unmarshaller
		// fills with the header's TID; the header's own TID is not set.
		header.setMessageID("demoapp-" + System.currentTimeMillis());
		header.setCountryCode("NO");
		// The time is the current instant in the default time zone.
		header.setTime(DatatypeFactory.newDefaultInstance().newXMLGregorianCalendar(new GregorianCalendar()));
		GetSPCombinationByOrgTypeDef request = new GetSPCombinationByOrgTypeDef();
		request.setOrganizationNumber(organizationNumber);
		TrustB2BMessage message = new TrustB2BMessage();
		message.setTrustB2BHeader(header);
		message.setGetSPCombinationByOrg(request);
		return new B2BMessage(message, header.getMessageID());
	}
}
