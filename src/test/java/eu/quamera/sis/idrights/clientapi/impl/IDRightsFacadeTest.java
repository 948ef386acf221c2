/*
 * Starts IDRightsStubServer once on a free port with the stub data file, and runs IDRightsFacade
 * against it. The tests cover one response checked in detail, every request method reached through
 * reflection, the facade's input checks, a server error response, and signed, wrongly signed and
 * wrong-path requests. Each test builds its facade from a URL and an optional signing key, while
 * the server is shared by all of them and stopped after the last.
 */
package eu.quamera.sis.idrights.clientapi.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import eu.quamera.sis.idrights.clientapi.TestMessages;
import eu.quamera.sis.idrights.clientapi.config.IDRightsError;
import eu.quamera.sis.idrights.clientapi.config.MerchantContext;
import eu.quamera.sis.idrights.clientapi.exception.IDRightsClientException;
import eu.quamera.sis.idrights.stubserver.IDRightsStubServer;
import no.quanevan.trust.b2b.xmlapi.message.domain.B2BMessage;
import no.quanevan.trust.b2b.xmlapi.message.generated.GetSPCombinationByOrgResponseTypeDef;
import no.quanevan.trust.b2b.xmlapi.message.generated.Roles;
import no.quanevan.trust.dhc.DHCConfiguration;

class IDRightsFacadeTest {

	private static final String ORG = "<OrganizationNumber>910000001</OrganizationNumber>";
	private static final String PERSON = "<PersonID><Name>Kari Nordmann</Name><BirthDate>1970-01-01</BirthDate></PersonID>";
	/**
	 * Maps each request element name to the child XML it carries. Each name must match a facade
	 * method once its first letter is lower-cased, because the reflection test looks methods up
	 * that way. Map.ofEntries rejects a duplicate key when the class loads.
	 */
	private static final Map<String, String> REQUESTS = Map.ofEntries(
			Map.entry("AddShadowRegRecord", ORG), Map.entry("GetBusinessCertificate", ORG),
			Map.entry("GetBusinessPositionCodes", ""), Map.entry("GetBusinessInterests", PERSON),
			Map.entry("GetHistoricalResponse", "<ResponseID>r-1</ResponseID>"), Map.entry("GetHistoricalResponseID", ""),
			Map.entry("GetOrgInfo", ORG), Map.entry("GetOriginalSPText", ORG), Map.entry("GetPersonInfo", PERSON),
			Map.entry("GetSPInfoByPersonAndOrg", PERSON + ORG), Map.entry("GetSPInfoByOrg", ORG),
			Map.entry("GetSPCombinationByOrg", ORG), Map.entry("GetShadowRegRecords", ""),
			Map.entry("RemoveShadowRegRecord", ORG), Map.entry("VerifySignatureAndProcuration", ORG + PERSON),
			Map.entry("GetBeneficialOwners", ORG), Map.entry("GetPersonInfoBySSN", "<SSN>01017000001</SSN>"),
			Map.entry("GetSolitarySR", ORG));

	private static HttpServer server;
	/**
	 * The shared server and its full request URL, set in startStandIn and read by every test.
	 */
	private static String url;

	@BeforeAll
	static void startStandIn() throws Exception {
		// The data file path is relative, so the tests must run with the project root as working
		// directory.
		server = IDRightsStubServer.start(0, Path.of("stubs/idrights-stub-data.properties"));
		// The URL uses the port actually bound, since port 0 lets the system pick one.
		url = "http://localhost:" + server.getAddress().getPort() + IDRightsStubServer.PATH;
	}

	@AfterAll
	static void stopStandIn() {
		server.stop(0);
	}

	private static IDRightsFacade facade(String url, KeyStore.PrivateKeyEntry signingKey) {
		MerchantContext context = new MerchantContext();
		context.setDhcConfig(new DHCConfiguration(url));
		// Signing is switched on exactly when a key is given, so passing null yields an unsigned
		// facade.
		context.setSignRequest(null != signingKey);
		context.setClientSSLkeystore(signingKey);
		return new IDRightsFacade(context);
	}

	private static List<String> names(Roles roles) {
		// Each role becomes "name:POSITION", for example "Lise Dahl:CHAIRMAN", so role lists
		// compare in order as plain strings.
		return roles.getRole().stream().map(role -> role.getPerson().getPersonID().getName() + ":" + role.getBusinessPosition().value())
				.collect(Collectors.toList());
	}

	@Test
	void spCombinationByOrgGivesRolesAndCombinations() throws Exception {
		B2BMessage answer = facade(url, null).getSPCombinationByOrg(TestMessages.spCombinationRequest("920000002"));

		GetSPCombinationByOrgResponseTypeDef response = answer.getTrustB2BMessage().getGetSPCombinationByOrgResponse();
		// Lise Dahl holds two roles and so appears once per role, in the order the data file lists
		// them.
		assertEquals(List.of("Lise Dahl:CHAIRMAN", "Lise Dahl:BOARD_MEMBER", "Jon Moe:BOARD_MEMBER", "Eva Holm:PROCURATOR"),
				names(response.getCompanyRoles().getRoles()));
		// The rule is echoed as given, while the combinations below are worked out from it.
		assertEquals("BOARD_MEMBER+BOARD_MEMBER", response.getSignatureCombinationsResult());
		// BOARD_MEMBER+BOARD_MEMBER needs two different persons. Lise Dahl cannot pair with
		// herself, and Jon Moe with Lise Dahl is the same set in another order, so exactly one
		// combination remains.
		assertEquals(List.of(List.of("Lise Dahl:BOARD_MEMBER", "Jon Moe:BOARD_MEMBER")),
				response.getSignatureCombinations().getRoles().stream().map(IDRightsFacadeTest::names).collect(Collectors.toList()));
		assertEquals("PROCURATOR|CHAIRMAN", response.getProcurationCombinationsResult());
		// Each alternative of PROCURATOR|CHAIRMAN gives its own one-person combination, in the
		// order the rule lists them.
		assertEquals(List.of(List.of("Eva Holm:PROCURATOR"), List.of("Lise Dahl:CHAIRMAN")),
				response.getProcurationCombinations().getRoles().stream().map(IDRightsFacadeTest::names).collect(Collectors.toList()));
	}

	@Test
	void everyRequestMethodIsAnsweredWithItsTid() throws Exception {
		IDRightsFacade facade = facade(url, null);
		for (Map.Entry<String, String> request : REQUESTS.entrySet()) {
			String name = request.getKey();
			// A TID unique to each request shows that each answer belongs to its own message.
			String tid = "tid-" + name;
			B2BMessage message = TestMessages.message(tid, "<" + name + ">" + request.getValue() + "</" + name + ">");
			// GetOrgInfo becomes getOrgInfo. invoke wraps any exception from the facade in an
			// InvocationTargetException, so a failing request fails the test with that wrapper.
			B2BMessage answer = (B2BMessage) IDRightsFacade.class
					.getMethod(Character.toLowerCase(name.charAt(0)) + name.substring(1), B2BMessage.class).invoke(facade, message);

			assertEquals(tid, answer.getTID(), name);
			// IDRightsStubServer removes the request element before answering, so the answer has
			// no request type.
			assertNull(answer.getRequestType(), name);
		}
	}

	@Test
	void inputChecksRejectNullAndOtherRequestTypes() {
		IDRightsFacade facade = facade(url, null);
		IDRightsClientException nullRequest = assertThrows(IDRightsClientException.class, () -> facade.getSPCombinationByOrg(null));
		assertEquals(IDRightsError.GETSPCOMBINATIONBYORG_FAILED.getErrorCode(), nullRequest.getErrorCode());
		// The exact text pins both the catalogue template and how the reason fills it.
		assertEquals("GetSPCombinationByOrg message failed. Reason: (Input GetSPCombinationByOrg cannot be null.)", nullRequest.getMessage());

		IDRightsClientException otherType = assertThrows(IDRightsClientException.class,
				() -> facade.getOrgInfo(TestMessages.spCombinationRequest("910000001")));
		assertEquals(IDRightsError.GETORGINFO_FAILED.getErrorCode(), otherType.getErrorCode());
		assertEquals("GetOrgInfo message failed. Reason: (Input is not a GetOrgInfo message.)", otherType.getMessage());
	}

	@Test
	void unknownOrganisationGivesTheServersErrorResponse() {
		IDRightsClientException e = assertThrows(IDRightsClientException.class,
				() -> facade(url, null).getSPCombinationByOrg(TestMessages.spCombinationRequest("999")));
		assertTrue(e.getMessage().contains("[ErrorCode=ORGANIZATION_NOT_FOUND] [Description=No organisation with number '999'.]"),
				e.getMessage());
	}

	@Test
	void signedRequestIsVerifiedAndAnsweredAndFailuresAreReported() throws Exception {
		KeyStore.PrivateKeyEntry key = TestMessages.clientKey();
		B2BMessage answer = facade(url, key).getSPCombinationByOrg(TestMessages.spCombinationRequest("910000001"));
		// With the stub data, organisation 910000001's signature rule yields three combinations,
		// which shows the signed request was answered normally.
		assertEquals(3, answer.getTrustB2BMessage().getGetSPCombinationByOrgResponse().getSignatureCombinations().getRoles().size());

		KeyStore.PrivateKeyEntry otherKey = new KeyStore.PrivateKeyEntry(
				KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate(), key.getCertificateChain());
		IDRightsClientException badSignature = assertThrows(IDRightsClientException.class,
				() -> facade(url, otherKey).getSPCombinationByOrg(TestMessages.spCombinationRequest("910000001")));
		assertTrue(badSignature.getMessage().contains("SIGNATURE_INVALID"), badSignature.getMessage());

		IDRightsClientException notFound = assertThrows(IDRightsClientException.class,
				() -> facade(url.replace(IDRightsStubServer.PATH, "/missing"), null).getSPCombinationByOrg(TestMessages.spCombinationRequest("910000001")));
		assertTrue(notFound.getMessage().contains("- 404 -"), notFound.getMessage());
	}
}
