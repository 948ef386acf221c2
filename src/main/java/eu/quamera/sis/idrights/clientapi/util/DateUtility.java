package eu.quamera.sis.idrights.clientapi.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtility {

	/**
	 * The date as xs:dateTime text, with milliseconds and the local time zone offset.
	 */
	public static String DateToXML(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").format(date);
	}
}
