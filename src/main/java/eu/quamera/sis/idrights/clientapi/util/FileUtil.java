package eu.quamera.sis.idrights.clientapi.util;

import java.io.InputStream;

public class FileUtil {

	/**
	 * Opens a classpath resource, given with or without a leading slash; null when it is missing.
	 */
	public static InputStream getResourceFromStream(String name) {
		return FileUtil.class.getClassLoader().getResourceAsStream(name.startsWith("/") ? name.substring(1) : name);
	}
}
