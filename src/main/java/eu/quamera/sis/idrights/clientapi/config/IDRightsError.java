/*
 * Pairs each failure of the rights client with a fixed numeric code and a message template, which
 * callers read through the two getters. Codes 2000 and 2001 cover factory setup, codes from 3000
 * cover individual message calls, and 911 is the catch-all. Every template ends with a "(%1)"
 * marker where the reason text belongs.
 */
package eu.quamera.sis.idrights.clientapi.config;

public enum IDRightsError {

	/**
	 * The template is split with + only for line length, so it is one constant string.
	 */
	IDRIGHTSFACTORY_REGISTER_MERCHANTCONTEXT_FAILED (2000, "IDRightsFactory failed to register MerchantContext. "
			+ "Reason: (%1)"),
	IDRIGHTSFACTORY_GETIDRIGHTSFACADE_FAILED (2001, "IDRightsFactory failed to get IDRightsFacade. Reason: (%1)"),
	ADDSHADOWREGRECORD_FAILED (3000, "AddShadowRegRecord message failed. Reason: (%1)"), 
	GETBUSINESSCERTIFICATE_FAILED (3001, "GetBusinessCertificate message failed. Reason: (%1)"), 
	GETBUSINESSINTERESTS_FAILED (3002, "GetBusinessInterests message failed. Reason: (%1)"),
	GETBUSINESSPOSITIONCODES_FAILED (3003, "GetBusinessPositionCodes message failed. Reason: (%1)"),
	GETHISTORICALRESPONSE_FAILED (3004, "GetHistoricalResponse message failed. Reason: (%1)"),
	GETHISTORICALRESPONSEID_FAILED (3005, "GetHistoricalResponseID message failed. Reason: (%1)"),
	GETORGINFO_FAILED (3006, "GetOrgInfo message failed. Reason: (%1)"),
	GETORIGINALSPTEXT_FAILED (3007, "GetOriginalSPText message failed. Reason: (%1)"),
	GETPERSONINFO_FAILED (3008, "GetPersonInfo message failed. Reason: (%1)"),
	GETSPINFOBYORG_FAILED (3009, "GetSPInfoByOrg message failed. Reason: (%1)"),
	GETSPINFOBYPERSONANDORG_FAILED (3010, "GetSPInfoByPersonAndOrg message failed. Reason: (%1)"),
	GETSHADOWREGRECORDS_FAILED (3011, "GetShadowRegRecords message failed. Reason: (%1)"),
	REMOVESHADOWREGRECORD_FAILED (3012, "RemoveShadowRegRecord message failed. Reason: (%1)"),
	VERIFYSIGNATUREANDPROCURATION_FAILED (3013, "VerifySignatureAndProcuration message failed. Reason: (%1)"),
	GETBENEFICIALOWNERS_FAILED (3014, "GetBeneficialOwners message failed. Reason: (%1)"),
	GETPERSONINFOBYSSN_FAILED (3015, "GetPersonInfoBySSN message failed. Reason: (%1)"),
	GETSOLITARYSR_FAILED (3016, "GetSolitarySR message failed. Reason: (%1)"),
	GETSPCOMBINATIONBYORG_FAILED (3017, "GetSPCombinationByOrg message failed. Reason: (%1)"),
    /**
     * The code 911 is outside both numbered ranges, so it never collides with them.
     */
    UNEXPECTED_ERROR_OCCURRED(911, "An unexpexted error occurred. Reason: (%1)");
	
	
	/**
	 * These defaults are always overwritten, because the constructor is the only way the constants
	 * are built.
	 */
	private int errorCode = -1;
	private String errorMessage = null;

	IDRightsError(int code, String msg) {
		this.errorCode = code;
		this.errorMessage = msg;
	}

	public int getErrorCode () {
		return this.errorCode;
	}
	
	/**
	 * Returns the template with the "(%1)" marker still unfilled.
	 */
	public String getErrorMessage () {
		return this.errorMessage;
	}
	
}
