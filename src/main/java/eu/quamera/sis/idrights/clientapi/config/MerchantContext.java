package eu.quamera.sis.idrights.clientapi.config;

import java.security.KeyStore;

import no.quanevan.trust.dhc.DHCConfiguration;

/**
 * What a merchant's requests are sent with: the server configuration, and whether and with which
 * key they are signed. Set by whoever creates it.
 */
public class MerchantContext {

	private DHCConfiguration dhcConfig;
	private boolean signRequest;
	private KeyStore.PrivateKeyEntry clientSSLkeystore;

	public DHCConfiguration getDhcConfig() {
		return dhcConfig;
	}

	public void setDhcConfig(DHCConfiguration dhcConfig) {
		this.dhcConfig = dhcConfig;
	}

	public boolean isSignRequest() {
		return signRequest;
	}

	public void setSignRequest(boolean signRequest) {
		this.signRequest = signRequest;
	}

	/**
	 * The private key and its certificate that signed requests are signed with.
	 */
	public KeyStore.PrivateKeyEntry getClientSSLkeystore() {
		return clientSSLkeystore;
	}

	public void setClientSSLkeystore(KeyStore.PrivateKeyEntry clientSSLkeystore) {
		this.clientSSLkeystore = clientSSLkeystore;
	}
}
