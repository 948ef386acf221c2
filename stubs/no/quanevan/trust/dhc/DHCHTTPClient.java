// Replacement for the DHC HTTP client, which no registry serves: a POST over the JDK's
// HttpURLConnection.
package no.quanevan.trust.dhc;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import no.quanevan.trust.dhc.types.NameObjectPair;

public class DHCHTTPClient {

	/**
	 * Posts the body with the given headers to the configured URL. The response content is read
	 * as UTF-8, from the error stream when the status is an error. A failed connection is thrown
	 * as an UncheckedIOException.
	 */
	public DHCHTTPResponse post(DHCConfiguration config, byte[] body, List<NameObjectPair> headers) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(config.getUrl()).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			for (NameObjectPair header : headers) {
				connection.setRequestProperty(header.getName(), String.valueOf(header.getValue()));
			}
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body);
			}
			int status = connection.getResponseCode();
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			String content = "";
			if (null != in) {
				try (in) {
					content = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				}
			}
			return new DHCHTTPResponse(status, connection.getResponseMessage(), content);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} finally {
			if (null != connection) {
				connection.disconnect();
			}
		}
	}
}
