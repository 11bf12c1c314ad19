package com.taltevel.frame.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Each method takes a fresh Calendar in the default time zone, so names, hours and days reflect
 * local time.
 */
public class DateUtil {
	
	/**
	 * Gets the date.
	 *
	 * @param date - String
	 * @return the date
	 */
	public static Date getDate(String date){
		Calendar calendar = Calendar.getInstance(); 
		if(date.length()>=25){
			// Characters 20-24 hold an offset such as +0800, giving the zone ID GMT+0800.
			calendar.setTimeZone(TimeZone.getTimeZone("GMT"+date.substring(20, 25)));
		}
		// Fields are cut at fixed offsets (year 0-3, month 5-6, day 8-9, hour 11-12, minute
		// 14-15, second 17-18), so the text must be at least 19 characters. Shorter text
		// throws StringIndexOutOfBoundsException and non-digits throw NumberFormatException.
		calendar.set(Calendar.YEAR, Integer.parseInt(date.substring(0, 4)));
		// Calendar months are zero-based, so "09" becomes 8.
		calendar.set(Calendar.MONTH, Integer.parseInt(date.substring(5, 7)) - 1);
		calendar.set(Calendar.DATE, Integer.parseInt(date.substring(8, 10)));
		calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(date.substring(11, 13)));
		calendar.set(Calendar.MINUTE, Integer.parseInt(date.substring(14, 16)));
		calendar.set(Calendar.SECOND, Integer.parseInt(date.substring(17, 19)));
		return calendar.getTime();
	}
	
	/**
	 * Gets the day.
	 *
	 * @param year - int
	 * @param month - int
	 * @return the days
	 */
	public static int getDay(int year , int month){
		// The month is zero-padded so the fixed-offset parse in getDate finds it, e.g. 2010 and 9
		// give "2010-09-01 00:00:00 +0000".
		Date theDate = getDate(year+"-"+(month > 9 ? (""+month):("0"+month))+"-"+"01 00:00:00 +0000");
		// theDate is midnight UTC, so its day needs no local offset.
		return DateFormat.toTheDay(theDate.getTime());
	}
	
	/**
	 * Gets the week str.
	 *
	 * @param date -  specific time
	 * @return the week str
	 */
	public static String getWeekStr(Date date){
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
		int week = c.get(Calendar.DAY_OF_WEEK);
		String ret = null;
		if (week == 2) {
			ret = "Mon";
		} else if (week == 3) {
			ret = "Tue";
		} else if (week == 4) {
			ret = "Wed";
		} else if (week == 5) {
			ret = "Thu";
		} else if (week == 6) {
			ret = "Fri";
		} else if (week == 7) {
			ret = "Sat";
		} else if (week == 1) {
			ret = "Sun";
		}
		return ret;
	}
	
	/**
	 * Gets the full weekday String, e.g. Wednesday.
	 *
	 * @param date -  specific time
	 * @return the week all str
	 */
	public static String getWeekAllStr(Date date){
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Uses the same 1 = Sunday numbering as getWeekStr, with full names.
		int week = c.get(Calendar.DAY_OF_WEEK);
		String ret = null;
		if (week == 2) {
			ret = "Monday";
		} else if (week == 3) {
			ret = "Tuesday";
		} else if (week == 4) {
			ret = "Wednesday";
		} else if (week == 5) {
			ret = "Thursday";
		} else if (week == 6) {
			ret = "Friday";
		} else if (week == 7) {
			ret = "Saturday";
		} else if (week == 1) {
			ret = "Sunday";
		}
		return ret;
	}
	
	/**
	 * Gets the month string.
	 *
	 * @param date - 
	 * @return the month str
	 */
	public static String getMonthStr(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Calendar.MONTH is zero-based, so 0 is January.
		int month = c.get(Calendar.MONTH);
		String ret = null;
		if (month == 0) {
			ret="January";
		} else if (month == 1) {
			ret="February";
		} else if (month == 2) {
			ret="March";
		} else if (month == 3) {
			ret="April";
		} else if (month == 4) {
			ret="May";
		} else if (month == 5) {
			ret="June";
		} else if (month == 6) {
			ret="July";
		} else if (month == 7) {
			ret="August";
		} else if (month == 8) {
			ret="September";
		} else if (month == 9) {
			ret="October";
		} else if (month == 10) {
			ret="November";
		} else if (month == 11) {
			ret="December";
		}
		return ret;
	}
	
	/**
	 * Gets the month string.
	 *
	 * @param m the m
	 * @return the month string
	 */
	public static String getMonthString(int m) {
		String ret = null; 
		// m is 1-based; values outside 1 to 12 return null.
		int month = m - 1;
		if (month == 0) {
			ret="January";
		} else if (month == 1) {
			ret="February";
		} else if (month == 2) {
			ret="March";
		} else if (month == 3) {
			ret="April";
		} else if (month == 4) {
			ret="May";
		} else if (month == 5) {
			ret="June";
		} else if (month == 6) {
			ret="July";
		} else if (month == 7) {
			ret="August";
		} else if (month == 8) {
			ret="September";
		} else if (month == 9) {
			ret="October";
		} else if (month == 10) {
			ret="November";
		} else if (month == 11) {
			ret="December";
		}  
		return ret;
	}
	
	/**
	 * Gets the short month string, e.g. Sep. for September
	 *
	 * @param m the m
	 * @return the month str
	 */
	public static String getMonthStr(int m) {
		String ret =  null;
		// m is 1-based; values outside 1 to 12 return null.
		int month = m-1;
		if (month == 0) {
			ret="Jan.";
		} else if (month == 1) {
			ret="Feb.";
		} else if (month == 2) {
			ret="Mar.";
		} else if (month == 3) {
			ret="Apr.";
		} else if (month == 4) {
			ret="May.";
		} else if (month == 5) {
			ret="Jun.";
		} else if (month == 6) {
			ret="Jul.";
		} else if (month == 7) {
			ret="Aug.";
		} else if (month == 8) {
			ret="Sep.";
		} else if (month == 9) {
			ret="Oct.";
		} else if (month == 10) {
			ret="Nov.";
		} else if (month == 11) {
			ret="Dec.";
		}  
		return ret;
	}
	
	/**
	 * Gets the year.
	 *
	 * @param date the date
	 * @return the year
	 */
	public static String getYear(Date date){
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.get(Calendar.YEAR) +"";
	}
	
	/**
	 * Gets the short month String, e.g. Jan
	 *
	 * @param date the date
	 * @return the month
	 */
	public static String getMonth(Date date){
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int month = c.get(Calendar.MONTH);
		String ret = null;
		if (month == 0) {
			ret="Jan";
		} else if (month == 1) {
			ret="Feb";
		} else if (month == 2) {
			ret="Mar";
		} else if (month == 3) {
			ret="Apr";
		} else if (month == 4) {
			ret="May";
		} else if (month == 5) {
			ret="Jun";
		} else if (month == 6) {
			ret="Jul";
		} else if (month == 7) {
			ret="Aug";
		} else if (month == 8) {
			ret="Sep";
		} else if (month == 9) {
			ret="Oct";
		} else if (month == 10) {
			ret="Nov";
		} else if (month == 11) {
			ret="Dec";
		}
		return ret;
	}
	
	/**
	 * Gets the day of the month.
	 *
	 * @param date the date
	 * @return the month day
	 */
	public static String getMonthDay(Date date){
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Not zero-padded, so the 5th gives "5".
		int day = c.get(Calendar.DAY_OF_MONTH);
		return String.valueOf(day);
	}
	
	/**
	 * Gets the time, e.g. 14:07, with hour start from 0
	 *
	 * @param date the date
	 * @return the time
	 */
	public static String getTime(Date date){
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(date);
		String min = cal1.get(Calendar.MINUTE) +"";
		String hour = cal1.get(Calendar.HOUR_OF_DAY) +"";
		// Hour (0-23) and minute are both padded, e.g. 9:05 gives 09:05.
		if(min.length()<2){
			min = "0" + min;
		}
		if(hour.length()<2){
			hour = "0" + hour;
		}
		return  hour + ":" + min;
	}
	
	/**
	 * Gets the time of a date string, e.g. 2:20, without padding the hour
	 *
	 * @param date 
	 * @return the time
	 */
	public static String getTime(String date){
		Date theDate = DateUtil.getDate(date);
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(theDate);
		String timestr = null;
		// Only the minute is padded, so 2:05 stays "2:05" and 14:07 gives "14:07".
		if((cal1.get(Calendar.MINUTE) +"").length()<2){
			timestr = cal1.get(Calendar.HOUR_OF_DAY) + ":0" + cal1.get(Calendar.MINUTE);
		}else{
			timestr = cal1.get(Calendar.HOUR_OF_DAY) + ":" + cal1.get(Calendar.MINUTE);
		}
		return timestr;
	}
	
	
	/**
	 * Gets the uI date time, e.g. September 15 , 2010
	 *
	 * @param date the date
	 * @return the uI date time
	 */
	public static String getUIDateTime(Date date){
		String month = DateUtil.getMonthStr(date);
		String time = DateUtil.getMonthDay(date);
		String year = DateUtil.getYear(date);
		// For example "September 15 , 2010", with a space before the comma.
		return month+" "+time+" , "+year;
	}
	
	/**
	 * Gets the uI updated time, e.g. 10/15/2010 12:40
	 *
	 * @param date the date
	 * @return the uI updated time
	 */
	public static String getUIUpdatedTime(Date date){
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int month = c.get(Calendar.MONTH)+1;
		String day = DateUtil.getMonthDay(date);
		String year = DateUtil.getYear(date);
		String time = DateUtil.getTime(date);
		// Month and day are unpadded while the time is padded, e.g. 9/5/2010 08:40.
		return (month+"/"+day+"/"+year+" "+time);
	}
	
	/**
	 * Gets the uI week date time, e.g. Wednesday 15 September , 2010
	 *
	 * @param date the date
	 * @return the uI week date time
	 */
	public static String getUIWeekDateTime(Date date){
		String week = DateUtil.getWeekAllStr(date);
		String month = DateUtil.getMonthStr(date);
		String time = DateUtil.getMonthDay(date);
		String year = DateUtil.getYear(date);
		// Weekday, then day, then month, e.g. "Wednesday 15 September , 2010".
		return week+" "+time+" "+month+" , "+year;
	}
	
	/**
	 * Gets the scro calendar. 
	 *
	 * @param year the year
	 * @param month the month
	 * @return the scro calendar
	 */
	public static int[] getScroCalendar(int year ,int month){
		// Returns {days in month, days from 1900-01-01 to the first of that month}. Year 1900
		// month 3 gives {31, 59}, and year 2000 month 3 gives {31, 36584}: 36,524 days for 1900 to
		// 1999 plus 31 + 29. Years before 1900 add no whole years.
		int [] days = new int[2];
		int day = 0 ;
		boolean leapYear = false;
		// 平年还是闰年
		if (year%4==0&&year%100!=0||year%400==0) {
			leapYear = true;
		}else{
			leapYear = false;
		}
		int sumyearday = 0;
		for(int i = 1900;i<year;i++){
			// 1900 counts as 365 days because it is divisible by 100 but not by 400.
			if ((i%4==0&&i%100!=0)||i%400==0) {
				sumyearday+=366;
			}else{
				sumyearday+=365;
			}
		}
		//当月天数
		int summonth = 0;
		// The loop runs through month itself so that day ends as that month's length, while only
		// earlier months are summed. A month below 1 leaves day at 0 with only whole years
		// counted, and months above 12 count as 30 days.
		for (int i = 1; i <= month; i++) {
			switch(i){
				case 1: 
				case 3:
				case 5:
				case 7:
				case 8:
				case 10:
				case 12: 
					day = 31;
					break;
				case 2: 	
					if (leapYear) {
						day = 29;
					}else{
						day = 28;
					}
					break;
				default: 
					day = 30 ;
					break;
			}
			if (i<month) {
				summonth+=day;
			}
		}
		int sumday = summonth + sumyearday;
		days[0] = day;
		days[1] = sumday;
		return days;
	}
	
	/**
	 * Gets the int month, e.g.  1 for January
	 *
	 * @param month the month
	 * @return the int month
	 */
	public static int getIntMonth(String month) {
		int monthint = 0;
		// Only exact, case-sensitive full names match. Anything else, including null, gives 0.
		if( "January".equals(month) )
			monthint = 1;
		else if( "February".equals(month)  )
			monthint = 2;
		else if( "March".equals(month)  )
			monthint = 3;
		else if( "April".equals(month) )
			monthint = 4;
		else if( "May".equals(month) )
			monthint = 5;
		else if( "June".equals(month) )
			monthint = 6;
		else if( "July".equals(month) )
			monthint = 7;
		else if( "August".equals(month) )
			monthint = 8;
		else if( "September".equals(month) )
			monthint = 9;
		else if( "October".equals(month) )
			monthint = 10;
		else if( "November".equals(month) )
			monthint = 11;
		else if( "December".equals(month) )
			monthint = 12;
		return monthint;
	}
	
	/**
	 * Gets the prev countdown.
	 *
	 * @param timeZoneDate 
	 * @return the prev countdown sample is:  "3 Mins ago" 
	 */
	public static String getPrevCountdown(String timeZoneDate) {
		String temp = "";
		Calendar cal = Calendar.getInstance();

		Date today = cal.getTime();
		long currentTime = today.getTime();
		Date date = DateUtil.getDate(timeZoneDate);
		// Positive when timeZoneDate is in the past.
		long diff = currentTime - date.getTime();
		
		// Future times give "Live..." with no "ago".
		if (diff < 0){
			temp="Live...";
		}
		else{
			int theDay = DateFormat.toTheDay(diff);
			// With a day or more only days and hours appear, e.g. 90,061,000 ms gives "1 Day 1
			// Hours ago". Under a day it shows hours and minutes, e.g. 3,780,000 ms gives "1 Hours
			// 3 Mins ago". Under a minute it shows only "ago".
			if (theDay > 0)
			{
				temp += DateFormat.toTheDay(diff)+" Day ";
				if (DateFormat.toTheHour(diff) > 0){
					temp += DateFormat.toTheHour(diff)+" Hours ";
				}
			}else{
				if (DateFormat.toTheHour(diff) > 0){
					temp += DateFormat.toTheHour(diff)+" Hours ";
				}
				if (DateFormat.toTheMin(diff) > 0){
					temp += DateFormat.toTheMin(diff)+" Mins ";
				}
			}
			temp += "ago";
		}
		return temp;
	}
	
	/**
	 * Gets the next count down,  e.g. "3D 2H 3M 12S".
	 *
	 * @param timeZoneDate the time zone date
	 * @return "3D 2H 3M 12S" as the next count down
	 */
	public static String getNextCountdown(String timeZoneDate) {
		Calendar cal = Calendar.getInstance();

		Date today = cal.getTime();
		long currentTime = today.getTime();

		Date date = DateUtil.getDate(timeZoneDate);
		
		// Positive when the date is still ahead.
		long diff = date.getTime() - currentTime;

		String temp;
		// Past times give the fixed message. Otherwise all four fields appear even when zero, e.g.
		// 90,061,000 ms gives "1D 1H 1M 1S".
		if (diff < 0){
			temp = "Game will begin shortly." ;
		}
		else
			temp  = DateFormat.toTheDay(diff) +  "D " + DateFormat.toTheHour(diff) + "H " + 
				DateFormat.toTheMin(diff)  +  "M " + DateFormat.toTheSec(diff) +  "S" ;

		return temp;
	} 
	
	/**
	 * Gets the day month year time.
	 *
	 * @param timeZoneDate 
	 * @return the day month year time, e.g. 1 Sep 2010-08:59
	 */
	public static String getDMYT(String timeZoneDate) {
		Date date = DateUtil.getDate(timeZoneDate);
		// For example "1 Sep 2010-08:59": the day is unpadded and the time padded.
		return DateUtil.getMonthDay(date) + " "+ DateUtil.getMonth(date) + " " + 
					DateUtil.getYear(date) + "-" + DateUtil.getTime(date);
	}
	
	/**
	 * Gets the day and short month, e.g. 15,Sep.
	 *
	 * @param timeZoneDate the time zone date
	 * @return the day and month
	 */
	public static String getDM(String timeZoneDate) {
		Date date = DateUtil.getDate(timeZoneDate);
		// getMonth(Date) adds no period, so the result looks like "15,Sep".
		return DateUtil.getMonthDay(date) + "," + DateUtil.getMonth(date);
	}
	
	/**
	 * Checks if is leap year. 
	 *
	 * @param yearNum int
	 * @return true, if is leap year
	 */
    public boolean isLeapYear(int yearNum){
        // Gregorian rule: 2012 and 2000 are leap years, 1900 is not.
        boolean isLeap;
        if(yearNum%4==0&&yearNum%100!=0){
        	isLeap=true;
        }else if(yearNum%400==0){
        	isLeap=true;
        }else {
        	isLeap=false;
        }
        return isLeap;
    }

 
 
    /*
    *Date  conversion
    */
    public static String operDate(String date) {
      // Trimming first keeps leading spaces from shifting the fixed offsets. The text must start
      // with yyyy-MM-dd.
      String dateStr = date.trim();          
      dateStr.indexOf("T");          
     
      String year = dateStr.substring(0, 4);          
      String month =  dateStr.substring(5, 7);          
      String day =  dateStr.substring(8, 10);          
     
      if(month.equals("01")) month = "January";          
      if(month.equals("02")) month = "February";          
      if(month.equals("03")) month = "March";                 
      if(month.equals("04")) month = "April";                
      if(month.equals("05")) month = "May";          
      if(month.equals("06")) month = "June";          
      if(month.equals("07")) month = "July";          
      if(month.equals("08")) month = "August";                
      if(month.equals("09")) month = "September";                 
      if(month.equals("10")) month = "October";                 
      if(month.equals("11")) month = "November";                 
      if(month.equals("12")) month = "December";           
     
      // The day keeps its leading zero and a month outside 01-12 stays as digits, e.g.
      // "2010-09-05T10:00" gives "September 05,2010".
      return month+" "+day+","+year;          
    }     
}
