/*
 * Unit tests for BridafenDateHelper.daysBetween that expect it to count calendar days in either
 * argument order rather than elapsed 24-hour periods. Dates come from the current time or are
 * parsed from local date-time strings with getDateFromJSONString.
 */
package com.bridafen.androidtest;

import com.bridafen.util.helper.BridafenDateHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import junit.framework.TestCase;

public class TestBridafenDateHelper extends TestCase {
	
	public void testDaysBetween() {
		Date currentTime = Calendar.getInstance().getTime();
		// 86400000 ms is 24 hours, so these are the same clock time one and two days back.
		Date yesterday24hAgo = new Date(currentTime.getTime() - 86400000);
		Date theDayBeforeYesterday48hAgo = new Date(currentTime.getTime() - (86400000 * 2));
		// Appending T23:59:59 gives the last second of that day, which is under 24 hours before
		// now yet one calendar day earlier; for example, at 10:00 today it is only 10 hours back
		// but should count as 1.
		String yesterdayNightString = new SimpleDateFormat("yyyy-MM-dd",Locale.FRANCE).format(yesterday24hAgo)+"T23:59:59";
		String theDayBeforeYesterdayNightString = new SimpleDateFormat("yyyy-MM-dd",Locale.FRANCE).format(theDayBeforeYesterday48hAgo)+"T23:59:59";
		
		try {
			assertEquals(0, BridafenDateHelper.daysBetween(currentTime, currentTime));
			assertEquals(1, BridafenDateHelper.daysBetween(currentTime, BridafenDateHelper.getDateFromJSONString(yesterdayNightString)));
			assertEquals(2, BridafenDateHelper.daysBetween(currentTime, BridafenDateHelper.getDateFromJSONString(theDayBeforeYesterdayNightString)));
			assertEquals(1, BridafenDateHelper.daysBetween(BridafenDateHelper.getDateFromJSONString(yesterdayNightString), currentTime));
			assertEquals(2, BridafenDateHelper.daysBetween(BridafenDateHelper.getDateFromJSONString(theDayBeforeYesterdayNightString), currentTime));
		} catch (ParseException e) {
			fail();
		}
	}

	public void testDaysBetweenAcrossDaylightSavingChange() throws ParseException {
		TimeZone timeZone = TimeZone.getDefault();
		// Switching the default zone makes parsing use a zone with a daylight saving change, and
		// the finally block restores it so other tests keep the original zone.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
		try {
			// Summer time starts on 2024-03-31, so these two midnights are 47 hours apart.
			assertEquals(2, BridafenDateHelper.daysBetween(BridafenDateHelper.getDateFromJSONString("2024-03-30T00:00:00"), BridafenDateHelper.getDateFromJSONString("2024-04-01T00:00:00")));
		} finally {
			TimeZone.setDefault(timeZone);
		}
	}
}
