/*
 * Stand-in for the small time helper library the app used: a readable date-time for a label.
 */
package spl.android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

	public static String getTime(long timeInMillis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(timeInMillis));
	}
}
