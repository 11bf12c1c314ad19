package com.taltevel.frame.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Day numbers here count whole days since 1970-01-01. The formatting getters all reuse the one
 * static _calendar, setting it and reading it within the same call.
 */
public class DateFormat {
	private static final long MSEC_EVERYSEC = 1000;
	private static final long MSEC_EVERYMIN = 1000 * 60;
	private static final long MSEC_EVERYHOUR = 1000 * 60 * 60;
	/**
	 * 86,400,000 ms; the product fits in int before it widens to long.
	 */
	private static final long MSEC_EVERYDAY = 1000 * 60 * 60 * 24;
	private static Calendar _calendar = Calendar.getInstance();
	/**
	 * Read once at class load and excludes daylight saving, so day numbers use the standard offset
	 * only.
	 */
	private static int rawOffset = TimeZone.getDefault().getRawOffset();

	/**
	 * Returns null when the text does not match the pattern; the exception is only printed.
	 */
	public static Date convertStringtoDate(String date,String format){
 		SimpleDateFormat formatter = new SimpleDateFormat(format);

 		Date date1 = null;
  		try
  		{
  		 date1 = formatter.parse(date);

  		}
  		catch(ParseException e)
  		{
  		 e.printStackTrace();
  		}

		return date1;
	}
	public static String convertDatetoString(Date date,String format){
 		SimpleDateFormat formatter = new SimpleDateFormat(format);


  		return formatter.format(date);
	}


	public static String millisToDay(long timeMillis) {
		return get2YMD(dateToDay(new Date(timeMillis)));
	}

	public static String get2YMD(int theDay) {
		_calendar.setTime(DateFormat.dayToDate(theDay));
		// Month and day are zero-padded, e.g. 2010-03-05.
		return ""+_calendar.get(Calendar.YEAR) + "-" +
				(_calendar.get(Calendar.MONTH)+1>9?"":"0") + (_calendar.get(Calendar.MONTH)+1) + "-" +
				(_calendar.get(Calendar.DAY_OF_MONTH)>9?"":"0") + _calendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Only the text before the first '-' is read, so "1990-12-31" gives 20 throughout 2010. Null,
	 * empty, undashed, non-numeric or non-past years give 0.
	 */
	public static int getAge(String date){
		int age = 0;
		if (date!= null&&!date.equals("")){
			int index =date.indexOf("-");
			String tempdate = date;
			String tempY;
			int year;
			int nowDay = DateFormat.toDay();
			if (index!=-1){
				try{
					tempY=tempdate.substring(0,index);
					year=Integer.parseInt(tempY);
					if ((DateFormat.getYear(nowDay)-year)<=0){
						return 0;
					}else
						return (DateFormat.getYear(nowDay)-year);
				}catch (NumberFormatException e){

				}
			}
		}
		return age;
	}

	public static int getBirthdayYear(int age) {
		return (DateFormat.getYear(toDay()) - age);
	}

	public static long getCurrentTime() {
		return System.currentTimeMillis();
	}

	public static int dateToDay(Date theDate) {
		// Shifting by rawOffset makes the day roll over at local midnight: with UTC+8 (28,800,000
		// ms), 16:00 UTC on day 0 becomes (57,600,000 + 28,800,000) / 86,400,000 = day 1.
		return (int) ((theDate.getTime() + rawOffset) / MSEC_EVERYDAY);// 86400000L
	}

	public static Date dayToDate(int day) {
		// The inverse of dateToDay: the result is local midnight (standard time) of that day.
		return new Date(day * MSEC_EVERYDAY - rawOffset);
	}

	public static int toDay() {
		return (int) ((System.currentTimeMillis() + rawOffset) / MSEC_EVERYDAY);
	}

	/**
	 * The system time into days
	 *
	 * @param timeMillis : The system time
	 * @return Days
	 */
	public static int toTheDay(long timeMillis) {

		// No offset is applied, which also makes this usable on durations: 90,061,000 ms gives 1
		// day, and toTheHour, toTheMin and toTheSec each give 1.
		return (int) (timeMillis / MSEC_EVERYDAY);
	}

	/**
	 * The system time into hour
	 *
	 * @param timeMillis
	 *            : The system time
	 * @return Hour
	 */
	public static int toTheHour(long timeMillis) {
		// For negative input the remainders keep their sign, so results are zero or negative.
		return (int) (timeMillis % MSEC_EVERYDAY / MSEC_EVERYHOUR);
	}

	/**
	 * The system time into <b> minutes </ b>
	 *
	 * @param timeMillis
	 *            : The system time
	 * @return Minutes
	 */
	public static int toTheMin(long timeMillis) {
		return (int) (timeMillis % MSEC_EVERYDAY % MSEC_EVERYHOUR / MSEC_EVERYMIN);
	}

	/**
	 * The system time into <b> Seconds </ b>
	 *
	 * @param timeMillis
	 *            : The system time
	 * @return Seconds
	 */
	public static int toTheSec(long timeMillis) {
		return (int) (timeMillis % MSEC_EVERYDAY % MSEC_EVERYHOUR % MSEC_EVERYMIN / MSEC_EVERYSEC);
	}

	public static String getTime(long timeMillis) {
		int theDay = dateToDay(new Date(timeMillis));
		// For example 2010.09.15.
		return "" + DateFormat.getYear(theDay) + "." + DateFormat.getMD(theDay);
	}

	/**
	 * Get time with short year
	 *
	 * @param theDay
	 *            : Today
	 * @return Year-month-day
	 */
	public static String getYMD(int theDay) {
		_calendar.setTime(DateFormat.dayToDate(theDay));
		// The year is taken modulo 100 without padding, so 2010 gives 10-09-15 and 2005 gives
		// 5-09-15.
		return ""+_calendar.get(Calendar.YEAR)%100 + "-" +
				(_calendar.get(Calendar.MONTH)+1>9?"":"0") + (_calendar.get(Calendar.MONTH)+1) + "-" +
				(_calendar.get(Calendar.DAY_OF_MONTH)>9?"":"0") + _calendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Obtain year and month of
	 *
	 * @param theDay
	 *            : Today
	 * @return Year and month of the
	 */
	public static String getYM(int theDay) {
		_calendar.setTime(DateFormat.dayToDate(theDay));
		return ""+_calendar.get(Calendar.YEAR) + "/" +
				(_calendar.get(Calendar.MONTH)+1>9?"":"0") + (_calendar.get(Calendar.MONTH)+1);
	}

	/**
	 * Obtain each month day of
	 *
	 * @param theDay
	 *            : Today
	 * @return Month.Day
	 */
	public static String getMD(int theDay) {
		_calendar.setTime(DateFormat.dayToDate(theDay));
		return "" + (_calendar.get(Calendar.MONTH) + 1 > 9 ? "" : "0")
				+ (_calendar.get(Calendar.MONTH) + 1)
				+ "."
				+ (_calendar.get(Calendar.DAY_OF_MONTH) > 9 ? "" : "0")
				+ _calendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Access to the monthly first day of
	 *
	 * @param theDay
	 * @return int
	 */
	public static int getMonthFirstDay(int theDay) {
		_calendar.setTime(DateFormat.dayToDate(theDay));
		_calendar.set(Calendar.DAY_OF_MONTH, 1);
		return DateFormat.dateToDay(_calendar.getTime());
	}

	public static int getYear(int day) {
		_calendar.setTime(DateFormat.dayToDate(day));
		return _calendar.get(Calendar.YEAR);
	}

	public static int getMonth(int day) {
		_calendar.setTime(DateFormat.dayToDate(day));
		return _calendar.get(Calendar.MONTH)+1;
	}
	public static int getWeek(int day) {
		_calendar.setTime(DateFormat.dayToDate(day));
		// Weeks elapsed since the epoch, shifted back by two days
		// Epoch day 0 was a Thursday, so week numbers step up on days 9, 16, 23 and so on, which
		// are Saturdays. Days 0 and 1 also give 0 because the division truncates toward zero.
		return (int) ((_calendar.getTime().getTime()+rawOffset-2*MSEC_EVERYDAY)/(MSEC_EVERYDAY*7));
	}


}
