// Replacement for the DHC HTTP client's response, which no registry serves.
package no.quanevan.trust.dhc;

public class DHCHTTPResponse {

	private final int status;
	private final String statusText;
	private final String content;

	public DHCHTTPResponse(int status, String statusText, String content) {
		this.status = status;
		this.statusText = statusText;
		this.content = content;
	}

	public int getStatus() {
		return status;
	}

	public String getStatusText() {
		return statusText;
	}

	public String getContent() {
		return content;
	}
}
