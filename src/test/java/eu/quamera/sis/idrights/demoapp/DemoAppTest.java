/*
 * Starts IDRightsStubServer and the demo app on free ports and fetches pages over real HTTP to
 * check a rendered result and an error page. A separate test checks that a missing template leaves
 * the output empty.
 */
package eu.quamera.sis.idrights.demoapp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import eu.quamera.sis.idrights.demoapp.util.PageUIUtil;
import eu.quamera.sis.idrights.stubserver.IDRightsStubServer;

class DemoAppTest {

	@Test
	void pageListsCombinationsOrShowsTheError() throws Exception {
		HttpServer standIn = IDRightsStubServer.start(0, Path.of("stubs/idrights-stub-data.properties"));
		HttpServer demo = DemoApp.start(0, "http://localhost:" + standIn.getAddress().getPort() + IDRightsStubServer.PATH);
		try {
			String page = get(demo, "/?orgnr=910000001");
			assertTrue(page.contains("<li>Ola Hansen (CEO) + Anne Lie (BOARD_MEMBER)</li>"), page);
			assertTrue(page.contains("<li>Ola Hansen, born 1975-05-17: CEO</li>"), page);

			// An empty orgnr still sends a request, with an empty number the server does not find.
			// The page then shows the facade's error code and message.
			String error = get(demo, "/?orgnr=");
			assertTrue(error.contains("Error 3017: GetSPCombinationByOrg message failed."), error);
			assertTrue(error.contains("[ErrorCode=ORGANIZATION_NOT_FOUND]"), error);
		} finally {
			demo.stop(0);
			standIn.stop(0);
		}
	}

	@Test
	void missingTemplateThrowsNothing() {
		StringWriter out = new StringWriter();
		PageUIUtil.streamPage(Map.of(), "templates/missing.ftlh", new PrintWriter(out));
		assertEquals("", out.toString());
	}

	private static String get(HttpServer server, String path) throws Exception {
		// Only the body is returned, not the status, since the demo answers 200 for error pages
		// too.
		return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:" + server.getAddress().getPort() + path)).build(),
				HttpResponse.BodyHandlers.ofString()).body();
	}
}
