package com.taltevel.frame.util;

import static org.junit.Assert.assertEquals;

import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Date texts and day numbers in a zone west of UTC. DateFormat reads the zone once, when it is
 * first used, so the zone is set before any test touches it (plain JUnit: no other test loads
 * this copy of the class).
 */
public class DatesTest {

	static TimeZone saved;

	@BeforeClass
	public static void westOfUtc() {
		saved = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"));
	}

	@AfterClass
	public static void restoreZone() {
		TimeZone.setDefault(saved);
	}

	@Test
	public void aDateTextWithAnOffsetIsParsed() {
		assertEquals(1284517230L, DateUtil.getDate("2010-09-15 10:20:30 +0800").getTime() / 1000);
		assertEquals("2010-09-01", DateFormat.get2YMD(DateUtil.getDay(2010, 9)));
	}

	@Test
	public void aDayNumberShowsItsLocalDate() {
		int day = DateFormat.dateToDay(new GregorianCalendar(2011, 0, 1, 12, 0).getTime());
		assertEquals("2011-01-01", DateFormat.get2YMD(day));
		assertEquals(2011, DateFormat.getYear(day));
	}

	@Test
	public void aTimeNearLocalMidnightShowsItsLocalDate() {
		long evening = new GregorianCalendar(2010, 8, 15, 21, 0).getTimeInMillis();
		assertEquals("2010-09-15", DateFormat.millisToDay(evening));
		assertEquals("2010.09.15", DateFormat.getTime(evening));
	}
}
