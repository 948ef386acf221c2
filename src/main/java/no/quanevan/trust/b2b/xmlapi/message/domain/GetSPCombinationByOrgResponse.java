/*
 * Holds a GetSPCombinationByOrg response payload together with its response id, which is passed to
 * the base class. injectResponse writes the payload into an outgoing TrustB2BMessage.
 */
package no.quanevan.trust.b2b.xmlapi.message.domain;

import no.quanevan.trust.b2b.xmlapi.message.generated.GetSPCombinationByOrgResponseTypeDef;
import no.quanevan.trust.b2b.xmlapi.message.generated.TrustB2BMessage;

public class GetSPCombinationByOrgResponse extends B2BBaseResponse {
	private final GetSPCombinationByOrgResponseTypeDef resp;

	public GetSPCombinationByOrgResponse(GetSPCombinationByOrgResponseTypeDef resp, String responseId) {
		super(responseId);
		this.resp = resp;
	}

	@Override
	public void injectResponse(TrustB2BMessage trustB2BMessage) {
		// The payload goes into the GetSPCombinationByOrg response slot of the given message.
		trustB2BMessage.setGetSPCombinationByOrgResponse(resp);
	}

	public GetSPCombinationByOrgResponseTypeDef getResp() {
		return resp;
	}
}
