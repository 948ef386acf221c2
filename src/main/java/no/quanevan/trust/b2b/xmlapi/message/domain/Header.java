package no.quanevan.trust.b2b.xmlapi.message.domain;

import java.util.Date;

import no.quanevan.trust.b2b.xmlapi.message.generated.TrustB2BHeader;

/**
 * Reads and writes through to the wrapped TrustB2BHeader.
 */
public class Header {

	private final TrustB2BHeader header;

	public Header(TrustB2BHeader header) {
		this.header = header;
	}

	public long getMid() {
		return header.getMID();
	}

	public String getMessageID() {
		return header.getMessageID();
	}

	public String getTID() {
		return header.getTID();
	}

	public void setTID(String tid) {
		header.setTID(tid);
	}

	public String getCountryCode() {
		return header.getCountryCode();
	}

	/**
	 * The header's time, or null when it has none.
	 */
	public Date getTime() {
		return null == header.getTime() ? null : header.getTime().toGregorianCalendar().getTime();
	}

	public String getAdditionalInfo() {
		return header.getAdditionalInfo();
	}
}
