package eu.quamera.sis.idrights.clientapi.exception;

import java.util.List;

import eu.quamera.sis.idrights.clientapi.config.IDRightsError;

/**
 * A failed IDRights request. Built from a catalogue error, its message is that error's template
 * with %1 filled by the reasons.
 */
public class IDRightsClientException extends Exception {

	private static final long serialVersionUID = 1L;

	private final IDRightsError error;

	public IDRightsClientException(IDRightsError error, List<String> params) {
		super(error.getErrorMessage().replace("%1", String.join(" ", params)));
		this.error = error;
	}

	public IDRightsClientException(String message) {
		super(message);
		this.error = null;
	}

	/**
	 * The catalogue error's code, or -1 for an exception built from a plain message.
	 */
	public int getErrorCode() {
		return null == error ? -1 : error.getErrorCode();
	}
}
