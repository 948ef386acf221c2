package eu.quamera.sis.idrights.clientapi.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import eu.quamera.sis.idrights.clientapi.TestMessages;
import eu.quamera.sis.idrights.clientapi.config.IDRightsError;
import eu.quamera.sis.idrights.clientapi.config.MerchantContext;
import eu.quamera.sis.idrights.clientapi.exception.IDRightsClientException;

class IDRightsFacadeInputTest {

	private final IDRightsFacade facade = new IDRightsFacade(new MerchantContext());

	@Test
	void nullRequestAndOtherRequestTypeAreRejectedBeforeSending() throws Exception {
		IDRightsClientException nullRequest = assertThrows(IDRightsClientException.class, () -> facade.getSPCombinationByOrg(null));
		assertEquals(IDRightsError.GETSPCOMBINATIONBYORG_FAILED.getErrorCode(), nullRequest.getErrorCode());
		assertEquals("GetSPCombinationByOrg message failed. Reason: (Input GetSPCombinationByOrg cannot be null.)", nullRequest.getMessage());

		IDRightsClientException otherType = assertThrows(IDRightsClientException.class,
				() -> facade.getOrgInfo(TestMessages.spCombinationRequest("910000001")));
		assertEquals(IDRightsError.GETORGINFO_FAILED.getErrorCode(), otherType.getErrorCode());
		assertEquals("GetOrgInfo message failed. Reason: (Input is not a GetOrgInfo message.)", otherType.getMessage());
	}
}
