package SolsaFen;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeZoneUtils {

	/**
	 * The present moment in UTC, the time zone of the cache's timestamps.
	 */
	public static Calendar createCalendar() {
		return Calendar.getInstance(TimeZone.getTimeZone("UTC"));
	}
}
