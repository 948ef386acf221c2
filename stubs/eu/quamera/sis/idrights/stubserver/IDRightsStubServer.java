/*
 * Stand-in for the IDRights B2B server, which is not available here. It answers POSTs of a
 * TrustB2BMessage on /idrights, on localhost: GetSPCombinationByOrg from the organisations in
 * stubs/idrights-stub-data.properties, every other request with the header alone. A signed request
 * must verify against the certificate it carries. Settings: idrights.stub.port (8089) and
 * idrights.stub.data (the data file).
 */
package eu.quamera.sis.idrights.stubserver;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import javax.xml.crypto.AlgorithmMethod;
import javax.xml.crypto.KeySelector;
import javax.xml.crypto.KeySelectorException;
import javax.xml.crypto.KeySelectorResult;
import javax.xml.crypto.XMLCryptoContext;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.datatype.DatatypeFactory;

import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import eu.quamera.sis.idrights.clientapi.util.String2Document;
import no.quanevan.trust.b2b.xmlapi.message.Marshaller;
import no.quanevan.trust.b2b.xmlapi.message.Unmarshaller;
import no.quanevan.trust.b2b.xmlapi.message.domain.B2BMessage;
import no.quanevan.trust.b2b.xmlapi.message.domain.GetSPCombinationByOrgResponse;
import no.quanevan.trust.b2b.xmlapi.message.generated.BusinessPositionType;
import no.quanevan.trust.b2b.xmlapi.message.generated.CompanyRoles;
import no.quanevan.trust.b2b.xmlapi.message.generated.ErrorResponseTypeDef;
import no.quanevan.trust.b2b.xmlapi.message.generated.GetSPCombinationByOrgResponseTypeDef;
import no.quanevan.trust.b2b.xmlapi.message.generated.PersonIDTypeDef;
import no.quanevan.trust.b2b.xmlapi.message.generated.PersonTypeInCombinationDef;
import no.quanevan.trust.b2b.xmlapi.message.generated.ProcurationCombinationsTypeDef;
import no.quanevan.trust.b2b.xmlapi.message.generated.Roles;
import no.quanevan.trust.b2b.xmlapi.message.generated.SignatureCombinationsTypeDef;

public class IDRightsStubServer {

	public static final String PATH = "/idrights";

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(System.getProperty("idrights.stub.port", "8089"));
		Path data = Path.of(System.getProperty("idrights.stub.data", "stubs/idrights-stub-data.properties"));
		HttpServer server = start(port, data);
		System.out.println("IDRights stand-in on http://localhost:" + server.getAddress().getPort() + PATH);
	}

	/**
	 * Starts the stand-in on the loopback address; port 0 takes a free port.
	 */
	public static HttpServer start(int port, Path dataFile) throws IOException {
		Properties data = new Properties();
		try (Reader in = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
			data.load(in);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(PATH, exchange -> handle(exchange, data));
		server.start();
		return server;
	}

	private static void handle(HttpExchange exchange, Properties data) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		int status = 200;
		String answer;
		try {
			B2BMessage message = Unmarshaller.instance.unmarshallB2BMessage(body);
			answer(message, signatureVerifies(body), data);
			answer = Marshaller.instance.marshall(message);
		} catch (Exception e) {
			status = 400;
			answer = "Not a TrustB2BMessage: " + e;
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", (status == 200 ? "application/xml" : "text/plain") + ";charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/**
	 * Turns the request into its answer in place: the request is removed, the header kept.
	 */
	private static void answer(B2BMessage message, boolean signatureVerifies, Properties data) {
		String organizationNumber = "GetSPCombinationByOrg".equals(message.getRequestType())
				? message.getTrustB2BMessage().getGetSPCombinationByOrg().getOrganizationNumber() : null;
		message.removeRequest();
		if (!signatureVerifies) {
			error(message, "SIGNATURE_INVALID", "The request's signature does not verify against its certificate.");
		} else if (null != organizationNumber && !data.containsKey(organizationNumber + ".roles")) {
			error(message, "ORGANIZATION_NOT_FOUND", "No organisation with number '" + organizationNumber + "'.");
		} else if (null != organizationNumber) {
			new GetSPCombinationByOrgResponse(combinations(data, organizationNumber), UUID.randomUUID().toString())
					.injectResponse(message.getTrustB2BMessage());
		}
	}

	private static void error(B2BMessage message, String code, String description) {
		ErrorResponseTypeDef error = new ErrorResponseTypeDef();
		error.setErrorCode(code);
		error.setDescription(description);
		message.getTrustB2BMessage().setErrorResponse(error);
	}

	/**
	 * An unsigned body passes; a signed one must verify against the certificate in its KeyInfo.
	 */
	private static boolean signatureVerifies(String body) {
		try {
			NodeList signatures = new String2Document().createDocumentFromString(body)
					.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature");
			if (signatures.getLength() == 0) {
				return true;
			}
			DOMValidateContext context = new DOMValidateContext(new CertificateKeySelector(), signatures.item(0));
			return XMLSignatureFactory.getInstance("DOM").unmarshalXMLSignature(context).validate(context);
		} catch (Exception e) {
			return false;
		}
	}

	private static class CertificateKeySelector extends KeySelector {
		@Override
		public KeySelectorResult select(KeyInfo keyInfo, Purpose purpose, AlgorithmMethod method, XMLCryptoContext context)
				throws KeySelectorException {
			for (Object info : keyInfo.getContent()) {
				if (info instanceof X509Data) {
					for (Object item : ((X509Data) info).getContent()) {
						if (item instanceof X509Certificate) {
							PublicKey key = ((X509Certificate) item).getPublicKey();
							return () -> key;
						}
					}
				}
			}
			throw new KeySelectorException("The signature carries no certificate.");
		}
	}

	/**
	 * The organisation's roles, and every set of distinct persons that the signature and the
	 * procuration rules let sign together.
	 */
	private static GetSPCombinationByOrgResponseTypeDef combinations(Properties data, String organizationNumber) {
		DatatypeFactory dates = DatatypeFactory.newDefaultInstance();
		Map<String, PersonTypeInCombinationDef> persons = new HashMap<>();
		Roles companyRoles = new Roles();
		for (String entry : data.getProperty(organizationNumber + ".roles").split(";")) {
			String[] fields = entry.trim().split("\\s*,\\s*");
			Roles.Role role = new Roles.Role();
			role.setPerson(persons.computeIfAbsent(fields[0] + "," + fields[1], key -> {
				PersonIDTypeDef id = new PersonIDTypeDef();
				id.setName(fields[0]);
				id.setBirthDate(dates.newXMLGregorianCalendar(fields[1]));
				PersonTypeInCombinationDef person = new PersonTypeInCombinationDef();
				person.setPersonID(id);
				return person;
			}));
			role.setBusinessPosition(BusinessPositionType.fromValue(fields[2]));
			companyRoles.getRole().add(role);
		}
		GetSPCombinationByOrgResponseTypeDef response = new GetSPCombinationByOrgResponseTypeDef();
		response.setCompanyRoles(new CompanyRoles());
		response.getCompanyRoles().setRoles(companyRoles);
		String signatureRule = data.getProperty(organizationNumber + ".signature", "");
		response.setSignatureCombinationsResult(signatureRule);
		response.setSignatureCombinations(new SignatureCombinationsTypeDef());
		response.getSignatureCombinations().getRoles().addAll(combine(companyRoles.getRole(), signatureRule));
		String procurationRule = data.getProperty(organizationNumber + ".procuration", "");
		response.setProcurationCombinationsResult(procurationRule);
		response.setProcurationCombinations(new ProcurationCombinationsTypeDef());
		response.getProcurationCombinations().getRoles().addAll(combine(companyRoles.getRole(), procurationRule));
		return response;
	}

	private static List<Roles> combine(List<Roles.Role> roles, String rule) {
		List<Roles> combinations = new ArrayList<>();
		Set<Set<Roles.Role>> seen = new HashSet<>();
		for (String alternative : rule.split("\\|")) {
			if (!alternative.isBlank()) {
				pick(roles, alternative.split("\\+"), new ArrayList<>(), seen, combinations);
			}
		}
		return combinations;
	}

	/**
	 * Fills the next position of the alternative with each role that holds it and whose person
	 * is not chosen yet; a set of roles found before in another order is not added again.
	 */
	private static void pick(List<Roles.Role> roles, String[] positions, List<Roles.Role> chosen, Set<Set<Roles.Role>> seen,
			List<Roles> combinations) {
		if (chosen.size() == positions.length) {
			if (seen.add(new HashSet<>(chosen))) {
				Roles combination = new Roles();
				combination.getRole().addAll(chosen);
				combinations.add(combination);
			}
			return;
		}
		String position = positions[chosen.size()].trim();
		for (Roles.Role role : roles) {
			if (role.getBusinessPosition().value().equals(position)
					&& chosen.stream().noneMatch(other -> other.getPerson() == role.getPerson())) {
				chosen.add(role);
				pick(roles, positions, chosen, seen, combinations);
				chosen.remove(chosen.size() - 1);
			}
		}
	}
}
