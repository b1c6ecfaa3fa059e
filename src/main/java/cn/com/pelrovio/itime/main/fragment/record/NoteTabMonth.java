/*
 * Turns NoteTabWeek into a month view by overriding the layout and the cell list. The grid starts
 * with the seven weekday headers, then one blank per weekday before the first of the month, then
 * one cell per day, with today's cell index stored for the inherited adapter to paint red.
 */
package cn.com.pelrovio.itime.main.fragment.record;

import com.pelrovio.itime.utils.calendar.SpecialCalendar;
import com.pelrovio.itime.view.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 便签页下方的月历：星期表头，当月各日按星期排开，今天标红。
 */
public class NoteTabMonth extends NoteTabWeek {

	@Override
	protected int layout() {
		return R.layout.note_tab_month;
	}

	@Override
	protected List<String> cells(Calendar calendar) {
		List<String> cells = new ArrayList<String>(Arrays.asList(WEEK));
		Calendar first = (Calendar) calendar.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// DAY_OF_WEEK runs from 1 for Sunday to 7, so a month starting on a Wednesday (4) gets
		// three blanks after the headers.
		for (int i = 1; i < first.get(Calendar.DAY_OF_WEEK); i++) {
			cells.add("");
		}
		SpecialCalendar sc = new SpecialCalendar();
		int year = calendar.get(Calendar.YEAR);
		// Calendar months are zero-based, while getDaysOfMonth wants 1 to 12.
		int days = sc.getDaysOfMonth(sc.isLeapYear(year), calendar.get(Calendar.MONTH) + 1);
		for (int day = 1; day <= days; day++) {
			if (day == calendar.get(Calendar.DAY_OF_MONTH)) {
				// The index is taken before the add, so it counts headers and blanks: with three
				// blanks, day 1 is cell 10.
				today = cells.size();
			}
			cells.add(String.valueOf(day));
		}
		return cells;
	}
}
