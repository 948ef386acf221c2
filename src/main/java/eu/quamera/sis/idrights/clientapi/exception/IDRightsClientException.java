package eu.quamera.sis.idrights.clientapi.exception;

import java.util.List;

import eu.quamera.sis.idrights.clientapi.config.IDRightsError;

/**
 * A failed IDRights request. Built from a catalogue error, its message is that error's template
 * with %1, %2, ... filled by the reasons in order.
 */
public class IDRightsClientException extends Exception {

	private static final long serialVersionUID = 1L;

	private final IDRightsError error;

	public IDRightsClientException(IDRightsError error, List<String> params) {
		super(fill(error.getErrorMessage(), params));
		this.error = error;
	}

	public IDRightsClientException(String message) {
		super(message);
		this.error = null;
	}

	private static String fill(String template, List<String> params) {
		for (int i = 0; i < params.size(); i++) {
			template = template.replace("%" + (i + 1), String.valueOf(params.get(i)));
		}
		return template;
	}

	/**
	 * The catalogue error, or null for an exception built from a plain message.
	 */
	public IDRightsError getError() {
		return error;
	}

	/**
	 * The catalogue error's code, or -1 for an exception built from a plain message.
	 */
	public int getErrorCode() {
		return null == error ? -1 : error.getErrorCode();
	}
}
