/*
 * Exercises project management on the main screen: the add screen with colour picking, the
 * empty-name dialog and sub-task rows, editing and deleting through a slid row, timing projects by
 * tapping rows, and the analysis pages with their share percentage and weekday bar chart. Each
 * test seeds data through saveProject or DataHelper, drives the views with clicks and synthetic
 * touches, then reads the rows back through the DAOs. Several assertions read statics in ConstUtil
 * and NoteAppUtil that the app writes while handling clicks, so they check shared app state as
 * well as the views.
 */
package cn.com.pelrovio.itime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.pelrovio.itime.main.activity.MainActivity;
import cn.com.pelrovio.itime.main.fragment.analysis.AddTask;
import cn.tormerio.base.database.DataHelper;

import com.pelrovio.itime.dao.impl.NotePadDaoImpl;
import com.pelrovio.itime.model.NewTimeEntity;
import com.pelrovio.itime.model.ProjectEntity;
import com.pelrovio.itime.model.SubProjectEntity;
import com.pelrovio.itime.utils.ConstUtil;
import com.pelrovio.itime.utils.NoteAppUtil;
import com.pelrovio.itime.view.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ProjectsTest extends AppTestBase {

    /**
     * Reads every project row from the database; the tests index the result in save order.
     */
    private static List<ProjectEntity> saved() throws Exception {
        return new DataHelper(RuntimeEnvironment.getApplication()).getProjectDao().queryForAll();
    }

    /** Adds a project from the main screen's + button, picking the colour at {@code colorPosition}. */
    private static AddTask openAddTask(MainActivity main, String name) throws Exception {
        // Opens the add screen from the main screen's + button and fills in the name, leaving
        // colour and sub-tasks at their defaults.
        main.findViewById(R.id.add_task).performClick();
        AddTask add = next(main, AddTask.class);
        ((EditText) add.findViewById(R.id.et_task_name)).setText(name);
        return add;
    }

    private static void pickColor(AddTask add, int position) {
        // The colour button opens a popup grid of 35 swatches.
        add.findViewById(R.id.setcolor).performClick();
        PopupWindow popup = popup();
        GridView grid = (GridView) popup.getContentView().findViewById(R.id.grid_text);
        assertEquals(35, grid.getAdapter().getCount());
        // Layout gives the grid its child views; without it getChildAt returns null.
        relayout(popup.getContentView());
        // Clicking position p picks swatch p; the test below checks that position 7 maps to colour
        // resource c23 and to colour number 7.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    private static ListView list(MainActivity main) {
        return (ListView) main.findViewById(R.id.list);
    }

    @Test
    public void addedProjectsAreSavedWithTheirColourAndListed() throws Exception {
        MainActivity main = startMain();
        AddTask add = openAddTask(main, "Reading");
        pickColor(add, 7);
        int picked = main.getResources().getColor(R.color.c23);
        // The picked colour becomes the background of the colour button right away.
        assertEquals(picked, ((ColorDrawable) add.findViewById(R.id.setcolor).getBackground()).getColor());
        add.findViewById(R.id.btn_addtask_confirm).performClick();
        idle();
        // Confirming with a name saves the project and closes the add screen.
        assertTrue(add.isFinishing());
        // The second project is saved without a colour pick, so it takes the defaults checked
        // below.
        openAddTask(main, "Sport").findViewById(R.id.btn_addtask_confirm).performClick();
        idle();

        List<ProjectEntity> projects = saved();
        assertEquals(2, projects.size());
        assertEquals("Reading", projects.get(0).getProject_name());
        assertEquals(picked, projects.get(0).getProject_color());
        // The colour number stores the grid position that was picked.
        assertEquals(7, projects.get(0).getProject_color_num());
        assertNotNull(projects.get(0).getProject_create_date());
        // With projects saved, the list is shown and its rows follow save order.
        assertEquals(View.VISIBLE, list(main).getVisibility());
        assertEquals("Sport", ((TextView) row(list(main), 1).findViewById(R.id.task)).getText().toString());
        // the default colour is the widget's colour number 4
        assertEquals(4, projects.get(1).getProject_color_num());
        assertEquals(main.getResources().getColor(R.color.c15), projects.get(1).getProject_color());
    }

    @Test
    public void emptyNameShowsTheDialogAndCancelSavesNothing() throws Exception {
        MainActivity main = startMain();
        AddTask add = openAddTask(main, "");
        // An empty name opens a dialog instead of saving, and the dialog's background is fully
        // opaque at alpha 255.
        add.findViewById(R.id.btn_addtask_confirm).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(255, ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bg).getBackground().getAlpha());
        assertFalse(add.isFinishing());
        // A second add screen that has a name but is cancelled must also save nothing, so the
        // table stays empty.
        openAddTask(main, "Unsaved").findViewById(R.id.btn_addtask_cencel).performClick();
        assertEquals(0, saved().size());
    }

    @Test
    public void shownSubTasksAreSavedAsSubProjects() throws Exception {
        MainActivity main = startMain();
        AddTask add = openAddTask(main, "Garden");
        // Sub-task rows start hidden and each btn_newtask click shows the next one, so three
        // clicks show rows 1 to 3 and row 4 stays hidden.
        assertEquals(View.GONE, add.findViewById(R.id.lrl01).getVisibility());
        for (int i = 0; i < 3; i++) {
            add.findViewById(R.id.btn_newtask).performClick();
        }
        assertEquals(View.VISIBLE, add.findViewById(R.id.lrl03).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.lrl04).getVisibility());
        ((EditText) add.findViewById(R.id.et_subtask_01)).setText("Water");
        ((EditText) add.findViewById(R.id.et_subtask_02)).setText("Dropped");
        ((EditText) add.findViewById(R.id.et_subtask_03)).setText("Weed");
        // Deleting row 2 hides it and clears its field, so its text is never saved.
        add.findViewById(R.id.btn_delsubtask_02).performClick();
        assertEquals(View.GONE, add.findViewById(R.id.lrl02).getVisibility());
        assertEquals("", ((EditText) add.findViewById(R.id.et_subtask_02)).getText().toString());
        add.findViewById(R.id.btn_addtask_confirm).performClick();

        // Only the two remaining sub-tasks are stored, in row order, each linked to the new
        // project's id.
        List<SubProjectEntity> subs = new NotePadDaoImpl(main).queryAllSub();
        assertEquals(2, subs.size());
        assertEquals("Water", subs.get(0).getSub_name());
        assertEquals("Weed", subs.get(1).getSub_name());
        assertEquals(saved().get(0).getId(), subs.get(1).getProject_id());
    }

    @Test
    public void editAndDeleteActOnTheSlidRow() throws Exception {
        saveProject("First", 0xff112233, null);
        saveProject("Second", 0xff445566, null);
        MainActivity main = startMain();
        // Sliding row 1 open stores its position in the static LISTVIEW_POSITION, and the row's
        // edit and delete buttons act on that position.
        slideOpen(list(main), 1);
        assertEquals(1, ConstUtil.LISTVIEW_POSITION);
        row(list(main), 1).findViewById(R.id.holder_update).performClick();
        AddTask edit = next(main, AddTask.class);
        EditText name = (EditText) edit.findViewById(R.id.et_task_name);
        assertEquals("Second", name.getText().toString());
        name.setText("Renamed");
        // Editing renames the row in place, while colour and begin date keep their stored values
        // and the list text updates.
        edit.findViewById(R.id.btn_addtask_confirm).performClick();
        idle();
        assertEquals("Renamed", saved().get(1).getProject_name());
        assertEquals(0xff445566, saved().get(1).getProject_color());
        assertEquals("2026-12-24-09:30", saved().get(1).getProject_begin_date());
        assertEquals("Renamed", ((TextView) row(list(main), 1).findViewById(R.id.task)).getText().toString());

        // after an edit, + creates again
        openAddTask(main, "Third").findViewById(R.id.btn_addtask_confirm).performClick();
        // A third save shows that the add screen left edit mode: it adds a row instead of updating
        // row 1.
        assertEquals(3, saved().size());

        slideOpen(list(main), 1);
        // Deleting the slid row 1 removes the renamed project, so First and Third remain, in
        // order, in both the database and the list.
        row(list(main), 1).findViewById(R.id.holder_delete).performClick();
        idle();
        List<ProjectEntity> left = saved();
        assertEquals(2, left.size());
        assertEquals("First", left.get(0).getProject_name());
        assertEquals("Third", left.get(1).getProject_name());
        assertEquals(2, list(main).getAdapter().getCount());
    }

    @Test
    public void tappingRowsTimesProjectsAndKeepsTimeRecords() throws Exception {
        saveProject("Work", 0xff2f80ed, null);
        saveProject("Rest", 0xffd0453a, null);
        MainActivity main = startMain();
        ListView list = list(main);
        // Tapping a row shows its chronometer, tinted with the project colour.
        list.performItemClick(row(list, 0), 0, 0);
        View timer = row(list, 0).findViewById(R.id.chronometer);
        assertEquals(View.VISIBLE, timer.getVisibility());
        assertEquals(0xff2f80ed, ((TextView) timer).getCurrentTextColor());
        // Sleeping for more than a second lets the running timer count at least one second before
        // it is stopped.
        Thread.sleep(1100);
        list.performItemClick(row(list, 1), 1, 1);   // switches: stops Work, starts Rest
        idle();
        Thread.sleep(1100);
        list.performItemClick(row(list, 1), 1, 1);   // stops Rest
        idle();

        List<ProjectEntity> projects = saved();
        // Both projects have gathered time, and the total shown in each row is WidgetUtil's
        // formatting of the stored total.
        assertTrue(projects.get(0).getProject_totle_time() >= 1);
        assertTrue(projects.get(1).getProject_totle_time() >= 1);
        assertEquals(new com.pelrovio.itime.utils.WidgetUtil().change_total_time(projects.get(1).getProject_totle_time()),
                ((TextView) row(list, 1).findViewById(R.id.total_time)).getText().toString());

        main.findViewById(R.id.tv_menu_starmap).performClick();   // pausing the analysis screen writes the records
        idle();
        // One time record per run, in order: Work with project id 0, then Rest with id 1; the
        // static NoteAppUtil.TIMEENTITYLIST holds the same two.
        List<NewTimeEntity> records = new DataHelper(main).getTimeDao().queryForAll();
        assertEquals(2, records.size());
        assertEquals(0, records.get(0).getProject_id());
        assertEquals(1, records.get(1).getProject_id());
        assertEquals(2, NoteAppUtil.TIMEENTITYLIST.size());
    }

    @Test
    public void chartPagesShowShareDoughnutAndWeekdayHours() throws Exception {
        ProjectEntity work = saveProject("Work", 0xff2f80ed, null);
        // Totals of 30 and 90 add up to 120, so Work's share is 30/120 = 25% and Rest's is 90/120
        // = 75%.
        work.setProject_totle_time(30);
        ProjectEntity rest = saveProject("Rest", 0xffd0453a, null);
        rest.setProject_totle_time(90);
        DataHelper helper = new DataHelper(RuntimeEnvironment.getApplication());
        helper.getProjectDao().update(work);
        helper.getProjectDao().update(rest);
        // A record begun now with 7200 seconds of time makes today's bar 2 hours high.
        NewTimeEntity record = new NewTimeEntity();
        record.setProject_begin_date(new java.text.SimpleDateFormat("yyyy-MM-dd-HH:mm:ss").format(new java.util.Date()));
        record.setProject_today_time("7200");
        helper.getTimeDao().create(record);

        MainActivity main = startMain();
        ViewPager pager = (ViewPager) main.findViewById(R.id.id_viewpager);
        assertEquals(View.GONE, main.findViewById(R.id.gone).getVisibility());   // doughnut shown
        pager.setCurrentItem(0);
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.task_change).getVisibility());
        assertEquals(R.drawable.note_viewpager_item1,
                shadowOf(main.findViewById(R.id.tab1).getBackground()).getCreatedFromResId());
        // Page 0 opens on the first project and shows its 25% share.
        assertEquals("25%", ((TextView) main.findViewById(R.id.scale)).getText().toString());

        main.findViewById(R.id.task_change).performClick();
        ListView works = (ListView) popup().getContentView().findViewById(R.id.list_work);
        assertEquals(2, works.getAdapter().getCount());
        // Picking row 1 in the work popup stores WORK_POSITION 1 and switches the page to Rest at
        // 75%.
        works.performItemClick(null, 1, 1);
        idle();
        assertEquals(1, ConstUtil.WORK_POSITION);
        assertEquals("75%", ((TextView) main.findViewById(R.id.scale)).getText().toString());
        assertEquals("Rest", ((TextView) main.findViewById(R.id.tab1_task)).getText().toString());
        slideOpen(list(main), 1);   // deleting the filtered project
        row(list(main), 1).findViewById(R.id.holder_delete).performClick();
        idle();
        // With the filtered project deleted, the page falls back to the remaining project.
        assertEquals("Work", ((TextView) main.findViewById(R.id.tab1_task)).getText().toString());

        pager.setCurrentItem(2);
        idle();
        // instantiateItem returns the fragment already held for page 2, and the second child of
        // its histogram is the chart view.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 2);
        View chart = ((android.view.ViewGroup) page.getView().findViewById(R.id.histogram)).getChildAt(1);
        android.graphics.Canvas canvas = new android.graphics.Canvas();
        chart.draw(canvas);   // the weekday labels are drawn under the bars
        // The labels begin with Sunday, which fits today's index of DAY_OF_WEEK - 1 = 0 for
        // Sunday.
        assertEquals("周日", shadowOf(canvas).getDrawnTextEvent(0).text);
        int today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK) - 1;
        // the bar of today stands at x = today + 1 and is 2 hours high
        float barX = 20 + (today + 0.5f) * (chart.getWidth() - 40) / 7f;
        // The x aims at the middle of today's column, taking 20 px side margins and seven equal
        // columns across the rest of the width; for a 740 px chart and index 3 that is 20 + 3.5 *
        // 100 = 370. The y lies 40 px above the bottom, inside the 2-hour bar.
        float barY = chart.getHeight() - 40;
        long t = android.os.SystemClock.uptimeMillis();
        // A down and up at the same point form a tap, and the chart answers with a toast giving
        // the bar number and its x and y values.
        chart.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, barX, barY, 0));
        chart.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_UP, barX, barY, 0));
        idle();
        assertEquals(" 点击了第 " + (today + 1) + "个柱子 ，X轴是" + (today + 1.0) + ", Y轴是2.0", ShadowToast.getTextOfLatestToast());
        // A tap near the top-left corner hits no bar and gets the other toast.
        chart.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_DOWN, 2, 2, 0));
        chart.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_UP, 2, 2, 0));
        idle();
        assertEquals("没有点击在柱上", ShadowToast.getTextOfLatestToast());
    }
}
