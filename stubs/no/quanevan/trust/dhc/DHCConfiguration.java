// Replacement for the DHC HTTP client's configuration, which no registry serves: only the server
// URL that the facade posts to.
package no.quanevan.trust.dhc;

public class DHCConfiguration {

	private final String url;

	public DHCConfiguration(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
