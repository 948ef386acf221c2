package no.quanevan.trust.b2b.xmlapi.message.domain;

import no.quanevan.trust.b2b.xmlapi.message.generated.TrustB2BMessage;

/**
 * A response that puts itself into the TrustB2BMessage that answers a request.
 */
public abstract class B2BBaseResponse {

	protected final String responseId;

	public B2BBaseResponse(String responseId) {
		this.responseId = responseId;
	}

	public abstract void injectResponse(TrustB2BMessage trustB2BMessage);
}
