/*
 * Covers the star-map, notes and settings tabs of the main screen. The star-map tests seed time
 * records, switch away from the tab and back so the records are loaded, then read the weekly grid,
 * where a cell index is hour * 7 + weekday, and swipe between weeks with synthetic touches. The
 * notes test checks the list built from projects that have note text, its row actions and the
 * week/month calendar switch. The settings test clicks each row and checks the drawables, the
 * broadcast and the intents started, with Sounds registered so that a picked ringtone URI
 * resolves.
 */
package cn.com.pelrovio.itime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrovio.itime.main.activity.MainActivity;
import cn.com.pelrovio.itime.main.fragment.record.NewNoteActivity;
import cn.com.pelrovio.itime.main.fragment.record.NoteTabMonth;
import cn.com.pelrovio.itime.main.fragment.record.NoteTabWeek;
import cn.com.pelrovio.itime.member.LoginActivity;
import cn.com.pelrovio.itime.member.RegistrationActivity;
import cn.tormerio.base.database.DataHelper;

import com.pelrovio.itime.model.NewTimeEntity;
import com.pelrovio.itime.utils.ConstUtil;
import com.pelrovio.itime.view.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ScreensTest extends AppTestBase {

    /**
     * Starts the main screen and switches to the given tab, idling so the tab's view is in place.
     */
    private static MainActivity open(int tab) {
        MainActivity main = startMain();
        main.findViewById(tab).performClick();
        idle();
        return main;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void starMapPlacesThisWeeksRecordsAndSwipesWeeks() throws Exception {
        saveProject("Work", 0xff2f80ed, null);
        Calendar now = Calendar.getInstance();
        SimpleDateFormat hour = new SimpleDateFormat("yyyy-MM-dd-HH");
        // One record from :05 to :35 in the current hour, so it falls in today's column and this
        // hour's row and lasts 30 minutes.
        record(0, hour.format(now.getTime()) + ":05:00", hour.format(now.getTime()) + ":35:00");
        MainActivity main = startMain();
        main.findViewById(R.id.tv_menu_note).performClick();   // pausing the analysis tab loads the records
        idle();
        main.findViewById(R.id.tv_menu_starmap).performClick();
        idle();

        // Calendar counts Sunday as 1, so subtracting 1 gives the header column, with Sunday at 0.
        int weekday = now.get(Calendar.DAY_OF_WEEK) - 1;
        int[] headers = {R.id.xingtu_view_week_0, R.id.xingtu_view_week_1, R.id.xingtu_view_week_2,
                R.id.xingtu_view_week_3, R.id.xingtu_view_week_4, R.id.xingtu_view_week_5, R.id.xingtu_view_week_6};
        TextView today = (TextView) main.findViewById(headers[weekday]);
        // Today's header is red and ends with the two-digit day of the month.
        assertEquals(Color.RED, today.getCurrentTextColor());
        assertTrue(today.getText().toString().endsWith(String.format("%02d", now.get(Calendar.DAY_OF_MONTH))));
        // The year is split over two text views that read the full year when joined, and the month
        // is shown one-based without padding.
        assertEquals(String.valueOf(now.get(Calendar.YEAR)), text(main.getWindow().getDecorView(), R.id.xingtu_year_0) + text(main.getWindow().getDecorView(), R.id.xingtu_year_1));
        assertEquals(String.valueOf(now.get(Calendar.MONTH) + 1), text(main.getWindow().getDecorView(), R.id.xingtu_month_0));

        android.widget.ViewFlipper flipper = (android.widget.ViewFlipper) main.findViewById(R.id.flipper);
        GridView grid = (GridView) flipper.getChildAt(0);
        // Seven cells per hour row: at hour 15 with weekday index 2 the cell is 15 * 7 + 2 = 107.
        int cell = now.get(Calendar.HOUR_OF_DAY) * 7 + weekday;
        grid.performItemClick(null, cell, cell);
        assertEquals("Work", text(main.getWindow().getDecorView(), R.id.xingtu_view_task));
        assertEquals("暂无内容", text(main.getWindow().getDecorView(), R.id.xingtu_view_subtask_info));
        // Clicking the cell shows the project name, the sub-task info text and the record's
        // 30-minute length.
        assertEquals("0时30分", text(main.getWindow().getDecorView(), R.id.xingtu_view_tasktime));
        assertEquals(View.VISIBLE, main.findViewById(R.id.xingtu_view_task).getVisibility());

        // A leftward drag from x 300 to 20 moves to another week, so the Sunday header changes;
        // the flipper swaps in a new grid and keeps one child.
        String sunday = text(main.getWindow().getDecorView(), R.id.xingtu_view_week_0);
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 150, 100, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 20, 100, 0));
        idle();
        assertNotEquals(sunday, text(main.getWindow().getDecorView(), R.id.xingtu_view_week_0));
        assertEquals(1, flipper.getChildCount());
        assertNotEquals(grid, flipper.getChildAt(0));
    }

    /** A sound store that tells that its sounds are audio; it holds no files. */
    public static class Sounds extends android.content.ContentProvider {
        /**
         * query returns null and insert, delete and update change nothing; getType reports an
         * audio type for any URI.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(android.net.Uri uri) { return "audio/ogg"; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] columns, String where, String[] args, String order) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String where, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String where, String[] args) { return 0; }
    }

    /**
     * Stores a time record for a project id, with begin and end text in yyyy-MM-dd-HH:mm:ss form;
     * the fixed today time of 60 is not what the cells check.
     */
    private static void record(int project, String begin, String end) throws Exception {
        NewTimeEntity record = new NewTimeEntity();
        record.setProject_id(project);
        record.setProject_begin_date(begin);
        record.setProject_end_date(end);
        record.setProject_today_time("60");
        new DataHelper(RuntimeEnvironment.getApplication()).getTimeDao().create(record);
    }

    /**
     * Asks the visible grid's adapter for a cell view, and passing an earlier view as recycled
     * checks that reused cells are reset.
     */
    private static View cell(MainActivity main, int cell, View recycled) {
        GridView grid = (GridView) ((android.widget.ViewFlipper) main.findViewById(R.id.flipper)).getChildAt(0);
        return grid.getAdapter().getView(cell, recycled, grid);
    }

    @Test
    public void starMapSpreadsLongRecordsAndLeavesOutOtherDaysAndLostProjects() throws Exception {
        saveProject("A", 0xff2f80ed, null);
        Calendar now = Calendar.getInstance();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(now.getTime());
        record(0, today + "-01:00:00", today + "-04:00:00");   // a one-letter name over three hours
        record(3, today + "-05:00:00", today + "-08:00:00");   // its project is gone
        // the nearest November 1st, and January 11th of its year, whose date digits read alike
        Calendar november = Calendar.getInstance();
        // In months before June the previous year's November is taken, so the target week stays
        // within about half a year of now.
        november.set(now.get(Calendar.YEAR) + (now.get(Calendar.MONTH) < 5 ? -1 : 0), Calendar.NOVEMBER, 1);
        // This record's month and day are swapped relative to the November date, and the November
        // week must not show it in the 10:00 row.
        record(0, november.get(Calendar.YEAR) + "-01-11-10:05:00", november.get(Calendar.YEAR) + "-01-11-10:35:00");
        MainActivity main = startMain();
        main.findViewById(R.id.tv_menu_note).performClick();
        idle();
        main.findViewById(R.id.tv_menu_starmap).performClick();
        idle();

        int weekday = now.get(Calendar.DAY_OF_WEEK) - 1;
        // Row 2 of the 01:00–04:00 record holds the name, and row 3 is checked through the
        // recycled row-2 view, so any stale text would show.
        View second = cell(main, 2 * 7 + weekday, null);
        assertEquals("A", text(second, R.id.tvtext1));
        assertEquals("", text(cell(main, 3 * 7 + weekday, second), R.id.tvtext1));   // recycled cell is cleared
        // Row 5 belongs to the record whose project id has no project, so it stays empty.
        assertEquals("", text(cell(main, 5 * 7 + weekday, null), R.id.tvtext1));

        Calendar sunday = (Calendar) now.clone(), novemberSunday = (Calendar) november.clone();
        sunday.add(Calendar.DAY_OF_MONTH, 1 - sunday.get(Calendar.DAY_OF_WEEK));
        novemberSunday.add(Calendar.DAY_OF_MONTH, 1 - novemberSunday.get(Calendar.DAY_OF_WEEK));
        // Both calendars are moved back to their Sunday; the week count is the millisecond gap
        // divided by one week and rounded, so a daylight-saving hour does not cut it short.
        long weeks = Math.round((novemberSunday.getTimeInMillis() - sunday.getTimeInMillis()) / (7 * 86400000.0));
        for (int i = 0; i < Math.abs(weeks); i++) {
            View grid = ((android.widget.ViewFlipper) main.findViewById(R.id.flipper)).getChildAt(0);
            long t = SystemClock.uptimeMillis();
            // Swipes leftward for a later week and rightward for an earlier one, repeated once per
            // week of difference.
            float from = weeks > 0 ? 300 : 20, to = weeks > 0 ? 20 : 300;
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 100, 0));
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (from + to) / 2, 100, 0));
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, to, 100, 0));
            idle();
        }
        int column = november.get(Calendar.DAY_OF_WEEK) - 1;
        int[] headers = {R.id.xingtu_view_week_0, R.id.xingtu_view_week_1, R.id.xingtu_view_week_2,
                R.id.xingtu_view_week_3, R.id.xingtu_view_week_4, R.id.xingtu_view_week_5, R.id.xingtu_view_week_6};
        // The November column's header ends in 01, showing that the grid reached that week, and
        // its 10:00 row stays empty.
        assertTrue(text(main.getWindow().getDecorView(), headers[column]).endsWith("01"));
        assertEquals("", text(cell(main, 10 * 7 + column, null), R.id.tvtext1));
    }

    @Test
    public void notesListShowsDeletesAndOpensNotes() throws Exception {
        // The project saved without note text gets no note row, so three projects give two rows.
        saveProject("Plain", 0xff27ae60, null);
        saveProject("Trip", 0xff2f80ed, "Buy tickets");
        saveProject("Call", 0xffd0453a, "Phone Ann");
        MainActivity main = open(R.id.tv_menu_note);
        ListView notes = (ListView) main.findViewById(R.id.note_listView);
        assertEquals(View.VISIBLE, notes.getVisibility());
        assertEquals(2, notes.getAdapter().getCount());
        assertEquals("Phone Ann", text(row(notes, 1), R.id.tv_listview_content));
        // The calendar fragment is nested in the notes fragment's child manager, and the week view
        // is shown by default.
        Fragment calendar = main.getSupportFragmentManager().findFragmentById(R.id.fragment_content)
                .getChildFragmentManager().findFragmentById(R.id.note_fragment_content);
        assertEquals(NoteTabWeek.class, calendar.getClass());

        slideOpen(notes, 1);
        row(notes, 1).findViewById(R.id.holder_update).performClick();
        // Update starts the editor; the test only checks the intent and does not run the activity.
        Intent update = shadowOf(main).getNextStartedActivity();
        assertEquals(NewNoteActivity.class.getName(), update.getComponent().getClassName());
        slideOpen(notes, 0);
        // Deleting the note at row 0 keeps its project row but clears its content to null, so
        // three projects remain and one note is listed.
        row(notes, 0).findViewById(R.id.holder_delete).performClick();
        idle();
        assertEquals(1, notes.getAdapter().getCount());
        assertEquals("Call", text(row(notes, 0), R.id.tv_listview_project));
        DataHelper helper = new DataHelper(RuntimeEnvironment.getApplication());
        assertEquals(3, helper.getProjectDao().queryForAll().size());
        assertNull(helper.getProjectDao().queryForAll().get(1).getProject_content());
        main.findViewById(R.id.tv_menu_starmap).performClick();
        idle();
        main.findViewById(R.id.tv_menu_note).performClick();   // the list is rebuilt from the shared projects
        idle();
        assertEquals(1, ((ListView) main.findViewById(R.id.note_listView)).getAdapter().getCount());

        // The date chooser popup hides the year choice, and picking month changes the label and
        // switches the nested fragment to the month view.
        main.findViewById(R.id.tv_chose_date).performClick();
        View popup = popup().getContentView();
        assertEquals(View.GONE, popup.findViewById(R.id.list_textViewId_year).getVisibility());
        popup.findViewById(R.id.list_textViewId_month).performClick();
        idle();
        assertEquals("月", text(main.getWindow().getDecorView(), R.id.tv_chose_date));
        calendar = main.getSupportFragmentManager().findFragmentById(R.id.fragment_content)
                .getChildFragmentManager().findFragmentById(R.id.note_fragment_content);
        assertEquals(NoteTabMonth.class, calendar.getClass());

        main.findViewById(R.id.btn_note_newnote).performClick();
        assertEquals(NewNoteActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsRowsButtonsAndEntries() {
        MainActivity main = open(R.id.tv_menu_setting);
        // Picking the red theme point sets theme_color to 1, swaps the point backgrounds and sends
        // a ChangeTheme broadcast.
        main.findViewById(R.id.setting_point_red).performClick();
        assertEquals(1, ConstUtil.theme_color);
        assertEquals(R.drawable.bg_neck_selected_point_red,
                shadowOf(main.findViewById(R.id.setting_point_red).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_neck_point_green,
                shadowOf(main.findViewById(R.id.setting_point_green).getBackground()).getCreatedFromResId());
        assertEquals("ChangeTheme", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

        // Selecting the bell row highlights it and gives the name row a line background.
        main.findViewById(R.id.LY_setting_bell).performClick();
        assertEquals(R.drawable.background_pitchon_red,
                shadowOf(main.findViewById(R.id.LY_setting_bell).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.background_pitchon_red_line,
                shadowOf(main.findViewById(R.id.LY_setting_name).getBackground()).getCreatedFromResId());

        // Week and day toggle as a pair: selecting week shows it selected and day unselected.
        main.findViewById(R.id.setting_selected_week).performClick();
        assertEquals(R.drawable.bg_week_selected_02_02,
                shadowOf(main.findViewById(R.id.setting_selected_week).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_day_02_02,
                shadowOf(main.findViewById(R.id.setting_selected_day).getBackground()).getCreatedFromResId());

        View sync = main.findViewById(R.id.ImgB_setting_synchmodel);
        // The sync button alternates between red and gray on each click.
        sync.performClick();
        assertEquals(R.drawable.bg_neck_box_select_button_red, shadowOf(sync.getBackground()).getCreatedFromResId());
        sync.performClick();
        assertEquals(R.drawable.bg_neck_box_select_button_gray, shadowOf(sync.getBackground()).getCreatedFromResId());

        // Change name makes the name field focusable in touch mode and gives it focus.
        main.findViewById(R.id.setting_change_name).performClick();
        EditText name = (EditText) main.findViewById(R.id.setting_et_nameview);
        assertTrue(name.isFocusableInTouchMode() && name.hasFocus());

        main.findViewById(R.id.setting_select_bell).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        // The provider is registered under the authority sounds before the result is delivered, so
        // the picked content URI resolves to an audio type.
        Robolectric.setupContentProvider(Sounds.class, "sounds");
        android.net.Uri bell = android.net.Uri.parse("content://sounds/7");
        shadowOf(main).receiveResult(picker, android.app.Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, bell));
        // The picked URI becomes the system's default alarm ringtone.
        assertEquals(bell, RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_ALARM));
        // About opens a chooser around a plain-text share intent, exit starts the home screen, and
        // register and login start their own activities.
        main.findViewById(R.id.LY_setting_about).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text/plain", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        main.findViewById(R.id.LY_setting_esc).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        main.findViewById(R.id.tv_setting_register).performClick();
        assertEquals(RegistrationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.tv_setting_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
