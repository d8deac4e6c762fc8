package com.bridafen.util.helper;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class BridafenDateHelper {
	/**
	 * Date format that we use by default in the application
	 */
	public static final String FORMAT_DATE_DEFAULT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Converts a JSON date string into a java.util.Date instance
	 * 
	 * @param JSONDate
	 *            Date in string form, in the format yyyy-MM-dd HH:mm:ss (a "T"
	 *            separator is accepted)
	 * @return Date object from string
	 */
	public static Date getDateFromJSONString(String JSONDate) throws ParseException {
		return getDateFromJSONString(JSONDate, FORMAT_DATE_DEFAULT);
	}

	/**
	 * Converts a JSON date string into a java.util.Date instance
	 * 
	 * @param JSONDate
	 *            Date in string form (a "T" separator is accepted)
	 * @param customDateFormat
	 *            Specific date format
	 * @return Date object from string
	 */
	public static Date getDateFromJSONString(String JSONDate, String customDateFormat) throws ParseException {
		// A value with a T between date and time becomes space-separated to fit the default
		// pattern. Every T is replaced, so a custom format containing a literal T cannot match.
		String dateString = JSONDate.replace("T", " ");

		// The French locale fixes the month and day names used in parsing. A null JSONDate throws
		// NullPointerException rather than ParseException.
		SimpleDateFormat formatter = new SimpleDateFormat(customDateFormat, Locale.FRANCE);
		return formatter.parse(dateString);
	}

	/**
	 * Returns the full day and month of the year along with hours and minutes
	 * 
	 * @param resource
	 *            Format string taking, in order: day name, day number, month
	 *            name, year and time
	 * @param jsonDate
	 *            Date in JSON string form
	 * @return Formatted date, or the given date string if it cannot be parsed
	 */
	public static String getFullRealDate(String resource, String jsonDate) {
		String daylabel = null;

		try {

			DateFormatSymbols dateFormatSymbols = new DateFormatSymbols(Locale.getDefault());
			// These arrays follow Calendar numbering: weekdays start at SUNDAY = 1 with index 0
			// empty, and months start at JANUARY = 0.
			String dayNames[] = dateFormatSymbols.getWeekdays();
			String monthNames[] = dateFormatSymbols.getMonths();
			Date date = BridafenDateHelper.getDateFromJSONString(jsonDate);

			Calendar c = Calendar.getInstance();
			c.setTime(date);

			String day = dayNames[c.get(Calendar.DAY_OF_WEEK)];
			int daynumber = c.get(Calendar.DAY_OF_MONTH);
			String month = monthNames[c.get(Calendar.MONTH)];
			int year = c.get(Calendar.YEAR);

			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
			String hour = formatter.format(date);

			daylabel = String.format(resource, day, daynumber, month, year, hour);

		} catch (ParseException e) {
			// On a parse failure the raw input is returned, so callers may display an unformatted
			// string.
			daylabel = jsonDate;
		}

		return daylabel;
	}

	/**
	 * Returns the full day and month of the year along with hours and minutes
	 * in numbers
	 * 
	 * @param jsonDate
	 *            Date in JSON string form
	 * @return String in the format: DD/MM/YYYY HH:MM
	 */
	public static String getFullNumberedDate(String jsonDate) {
		return getFullNumberedDate(jsonDate, "dd/MM/yyyy HH:mm");
	}

	/**
	 * Returns the full day and month of the year along with hours and minutes
	 * in numbers
	 * 
	 * @param jsonDate
	 *            Date in JSON string form
	 * @param customDateFormat
	 *            Specific date format
	 * @return String in custom date format, or an empty string if the date
	 *         cannot be parsed
	 */
	public static String getFullNumberedDate(String jsonDate, String customDateFormat) {
		SimpleDateFormat formatter;
		String numberDate = "";

		try {

			// Input is always parsed with the default pattern. customDateFormat only shapes the
			// output.
			Date date = BridafenDateHelper.getDateFromJSONString(jsonDate);
			formatter = new SimpleDateFormat(customDateFormat, Locale.FRANCE);
			numberDate = formatter.format(date);

		} catch (ParseException e) {

		}

		return numberDate;
	}

	/**
	 * Gets the number of days between two java.util.Date objects
	 * 
	 * @param d1
	 *            first date
	 * @param d2
	 *            second date
	 * @return number of days between them
	 */
	public static int daysBetween(Date d1, Date d2) throws ParseException {
		// Argument order does not matter. Only the earlier date is cut to midnight, so the later
		// date keeps its time of day: 00:00 to 23:00 the next day is 47 hours, giving 1.
		Date smallerDate = d1.before(d2) ? d1 : d2;
		Date largerDate = d1.before(d2) ? d2 : d1;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE);

		String smallerDateString = dateFormat.format(smallerDate);
		smallerDate = dateFormat.parse(smallerDateString);
		// Both times are taken on the local clock, so a daylight-saving change in between does not
		// cut an hour off the span.
		TimeZone timeZone = dateFormat.getTimeZone();
		return (int) ((largerDate.getTime() + timeZone.getOffset(largerDate.getTime()) - smallerDate.getTime() - timeZone.getOffset(smallerDate.getTime())) / (1000 * 60 * 60 * 24));
	}

	public static String convertDateToString(Date date) {
		return convertDateToString(date, FORMAT_DATE_DEFAULT);
	}

	public static String convertDateToString(Date date, String format) {
		if (date == null) {
			return null;
		}

		// A null format falls back to FORMAT_DATE_DEFAULT. The default locale applies here, unlike
		// the parsing methods.
		if (format == null) {
			format = FORMAT_DATE_DEFAULT;
		}

		SimpleDateFormat formatter = new SimpleDateFormat(format);
		return formatter.format(date);
	}
}
