/*
 * Shows the current week as a seven-cell grid, each cell a weekday name over a day of the month,
 * under a year-and-month title. onCreateView inflates layout(), builds the cells with cells(), and
 * attaches an ArrayAdapter that paints the cell at index today red and the rest black. Subclasses
 * change the view by overriding layout() and cells(); cells() runs before the adapter is attached
 * and sets today, which the adapter reads each time it draws a cell.
 */
package cn.com.pelrovio.itime.main.fragment.record;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.pelrovio.itime.view.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 便签页下方的周历：本周七天（周日在前），今天标红。
 */
public class NoteTabWeek extends Fragment {

	protected static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };
	/** 今天在格子里的位置 */
	protected int today = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(layout(), container, false);
		Calendar calendar = Calendar.getInstance();
		TextView date = (TextView) view.findViewById(R.id.tv_date);
		// Calendar months are zero-based, hence the plus one.
		date.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
		final List<String> cells = cells(calendar);
		GridView grid = (GridView) view.findViewById(R.id.gridView1);
		grid.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_calendar_day, R.id.tvtext, cells) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView cell = (TextView) super.getView(position, convertView, parent);
				// Both colors are set on every call because a recycled cell may have been today's
				// cell.
				cell.setTextColor(position == today ? Color.RED : Color.BLACK);
				return cell;
			}
		});
		return view;
	}

	protected int layout() {
		return R.layout.note_tab_week;
	}

	/** 本周从周日起的七个日期 */
	protected List<String> cells(Calendar calendar) {
		List<String> cells = new ArrayList<String>();
		Calendar day = (Calendar) calendar.clone();
		// Steps back to Sunday: on a Wednesday (DAY_OF_WEEK 4) this adds -3 days, and Calendar
		// rolls across month and year ends.
		day.add(Calendar.DAY_OF_MONTH, 1 - calendar.get(Calendar.DAY_OF_WEEK));
		for (int i = 0; i < 7; i++) {
			cells.add(WEEK[i] + "\n" + day.get(Calendar.DAY_OF_MONTH));
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		// DAY_OF_WEEK is 1 for Sunday, so minus one gives today's index among the Sunday-first
		// cells.
		today = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		return cells;
	}
}
