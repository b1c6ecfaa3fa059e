/*
 * Gregorian leap-year test and month lengths.
 */
package com.pelrovio.itime.utils.calendar;

/**
 * 闰年与每月天数
 */
public class SpecialCalendar {

	public boolean isLeapYear(int year) {
		// 2000 and 2024 are leap years, 1900 is not.
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
	}

	/** month 为 1 到 12 */
	public int getDaysOfMonth(boolean isLeapyear, int month) {
		switch (month) {
		case 2:
			return isLeapyear ? 29 : 28;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		default:
			// The remaining months 1, 3, 5, 7, 8, 10 and 12 have 31 days.
			return 31;
		}
	}
}
