/*
 * Wraps a generated TrustB2BMessage together with a Header built from its header element, with the
 * given TID set on that header. The header getters here only delegate to that Header. Response id,
 * schema and the internal flag are mutable state that other code sets and reads. The request kind
 * is found by testing the request elements in a fixed order. getRequestType and removeRequest use
 * the same order, so when exactly one request is set, the name reported is the element that gets
 * cleared.
 */
package no.quanevan.trust.b2b.xmlapi.message.domain;

import java.util.Date;

import javax.xml.validation.Schema;

import no.quanevan.trust.b2b.xmlapi.message.generated.TrustB2BMessage;

/**
 * Generic wrapper class for request-response types, containing useful functionality for all B2B
 * messages
 */

public class B2BMessage {

	/**
	 * The wrapped message, shared with callers through getTrustB2BMessage; removeRequest changes
	 * it in place.
	 */
	private final TrustB2BMessage trustB2BMessage;
	private final Header header;

	/**
	 * Null until setResponseId is called; nothing in this class derives it.
	 */
	private String responseId;
	/**
	 * Null until setSchema is called.
	 */
	private Schema schema;
	/**
	 * False by default; only setInternal changes it.
	 */
	private boolean isInternal;

	/**
	 * The message must not be null, since its header is read at once. The given tid is applied
	 * after the Header is built from that header element.
	 */
	public B2BMessage(TrustB2BMessage trustB2BMessage, String tid) {
		this.trustB2BMessage = trustB2BMessage;
		this.header = new Header(this.trustB2BMessage.getTrustB2BHeader());
		header.setTID(tid);
	}

	public long getMid() {
		return header.getMid();
	}

	public String getMessageID() {
		return header.getMessageID();
	}

	public String getTID() {
		return header.getTID();
	}

	public String getCountryCode() {
		return header.getCountryCode();
	}

	public Date getTime() {
		return header.getTime();
	}

	public String getAdditionalInfo() {
		return header.getAdditionalInfo();
	}

	public TrustB2BMessage getTrustB2BMessage() {
		return trustB2BMessage;
	}

	public Header getHeader() {
		return header;
	}

	public boolean isInternal() {
		return isInternal;
	}

	public void setInternal(boolean internal) {
		isInternal = internal;
	}

	/**
	 * Clears the first request element that is set on the wrapped `TrustB2BMessage`.
	 */
	public void removeRequest() {
		// Only one branch runs. If GetPersonInfo and GetOrgInfo are both set, GetPersonInfo is
		// cleared and GetOrgInfo stays. If no listed element is set, the message is left
		// unchanged.
		if (trustB2BMessage.getAddShadowRegRecord() != null) {
			trustB2BMessage.setAddShadowRegRecord(null);
		} else if (trustB2BMessage.getGetBusinessInterests() != null) {
			trustB2BMessage.setGetBusinessInterests(null);
		} else if (trustB2BMessage.getGetBusinessPositionCodes() != null) {
			trustB2BMessage.setGetBusinessPositionCodes(null);
		} else if (trustB2BMessage.getGetHistoricalResponse() != null) {
			trustB2BMessage.setGetHistoricalResponse(null);
		} else if (trustB2BMessage.getGetHistoricalResponseID() != null) {
			trustB2BMessage.setGetHistoricalResponseID(null);
		} else if (trustB2BMessage.getGetOriginalSPText() != null) {
			trustB2BMessage.setGetOriginalSPText(null);
		} else if (trustB2BMessage.getGetShadowRegRecords() != null) {
			trustB2BMessage.setGetShadowRegRecords(null);
		} else if (trustB2BMessage.getGetSPInfoByOrg() != null) {
			trustB2BMessage.setGetSPInfoByOrg(null);
		} else if (trustB2BMessage.getGetSPCombinationByOrg() != null) {
			trustB2BMessage.setGetSPCombinationByOrg(null);
		} else if (trustB2BMessage.getGetSPInfoByPersonAndOrg() != null) {
			trustB2BMessage.setGetSPInfoByPersonAndOrg(null);
		} else if (trustB2BMessage.getRemoveShadowRegRecord() != null) {
			trustB2BMessage.setRemoveShadowRegRecord(null);
		} else if (trustB2BMessage.getVerifySignatureAndProcuration() != null) {
			trustB2BMessage.setVerifySignatureAndProcuration(null);
		} else if (trustB2BMessage.getGetPersonInfo() != null) {
			trustB2BMessage.setGetPersonInfo(null);
		} else if (trustB2BMessage.getGetOrgInfo() != null) {
			trustB2BMessage.setGetOrgInfo(null);
		} else if (trustB2BMessage.getGetBusinessCertificate() != null) {
			trustB2BMessage.setGetBusinessCertificate(null);
		} else if (trustB2BMessage.getBeneficialOwnersTypeDef() != null) {
			// The BeneficialOwnersTypeDef element is the one that getRequestType reports as
			// "GetBeneficialOwners".
			trustB2BMessage.setBeneficialOwnersTypeDef(null);
		} else if (trustB2BMessage.getGetPersonInfoBySSN() != null) {
			trustB2BMessage.setGetPersonInfoBySSN(null);
		} else if (trustB2BMessage.getGetSolitarySR() != null) {
			trustB2BMessage.setGetSolitarySR(null);
		}
	}

	public String getResponseId() {
		return responseId;
	}

	public void setResponseId(String responseId) {
		this.responseId = responseId;
	}

	public void setSchema(Schema schema) {
		this.schema = schema;
	}

	public Schema getSchema() {
		return schema;
	}

	public String getRequestType() {
		// Returns the name of the first non-null request element, checked in the same order as
		// removeRequest. With several set, later ones are not reported.
		if (trustB2BMessage.getAddShadowRegRecord() != null) {
			return "AddShadowRegRecord";
		}
		if (trustB2BMessage.getGetBusinessInterests() != null) {
			return "GetBusinessInterests";
		}
		if (trustB2BMessage.getGetBusinessPositionCodes() != null) {
			return "GetBusinessPositionCodes";
		}
		if (trustB2BMessage.getGetHistoricalResponse() != null) {
			return "GetHistoricalResponse";
		}
		if (trustB2BMessage.getGetHistoricalResponseID() != null) {
			return "GetHistoricalResponseID";
		}
		if (trustB2BMessage.getGetOriginalSPText() != null) {
			return "GetOriginalSPText";
		}
		if (trustB2BMessage.getGetShadowRegRecords() != null) {
			return "GetShadowRegRecords";
		}
		if (trustB2BMessage.getGetSPInfoByOrg() != null) {
			return "GetSPInfoByOrg";
		}
		if (trustB2BMessage.getGetSPCombinationByOrg() != null) {
			return "GetSPCombinationByOrg";
		}
		if (trustB2BMessage.getGetSPInfoByPersonAndOrg() != null) {
			return "GetSPInfoByPersonAndOrg";
		}
		if (trustB2BMessage.getRemoveShadowRegRecord() != null) {
			return "RemoveShadowRegRecord";
		}
		if (trustB2BMessage.getVerifySignatureAndProcuration() != null) {
			return "VerifySignatureAndProcuration";
		}
		if (trustB2BMessage.getGetPersonInfo() != null) {
			return "GetPersonInfo";
		}
		if (trustB2BMessage.getGetOrgInfo() != null) {
			return "GetOrgInfo";
		}
		if (trustB2BMessage.getGetBusinessCertificate() != null) {
			return "GetBusinessCertificate";
		}
		if (trustB2BMessage.getBeneficialOwnersTypeDef() != null) {
			// The returned name differs from the getter name here, so the mapping is not simply
			// derived from getter names.
			return "GetBeneficialOwners";
		}
		if (trustB2BMessage.getGetPersonInfoBySSN() != null) {
			return "GetPersonInfoBySSN";
		}
		if (trustB2BMessage.getGetSolitarySR() != null) {
			return "GetSolitarySR";
		}
		// Reached when none of the listed request elements is set, for example on a message that
		// carries only a response.
		return null;
	}

}
