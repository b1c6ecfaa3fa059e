/*
 * Drives the home-screen widget's provider and its two list factories the way a widget host would,
 * and checks them against the app's shared static state in ConstUtil and NoteAppUtil. Two projects
 * are saved, the app is started, and the provider is enabled and given a widget id; broadcasts
 * then switch the widget between its task and record lists, start, switch and stop a timer from
 * task rows, and change the theme. The factories come from the real services, and their
 * RemoteViews are inflated so text, colours and visibilities can be read. The steps depend on each
 * other's state and must keep their order.
 */
package cn.com.pelrovio.itime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import cn.com.pelrovio.itime.main.activity.MainActivity;

import com.pelrovio.itime.utils.ConstUtil;
import com.pelrovio.itime.utils.NoteAppUtil;
import com.pelrovio.itime.view.R;
import com.pelrovio.itime.widget.ITime_WidgetProvider;
import com.pelrovio.itime.widget.RecordWidgetService;
import com.pelrovio.itime.widget.TaskWidgetService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

public class WidgetTest extends AppTestBase {

    /**
     * The factory gets an empty intent, so it receives no widget id or extras from here.
     */
    private static RemoteViewsService.RemoteViewsFactory factory(Class<? extends RemoteViewsService> service) {
        return Robolectric.setupService(service).onGetViewFactory(new Intent());
    }

    /**
     * Inflating against the application context with no parent yields the real views the host
     * would show.
     */
    private static View apply(RemoteViews views) {
        return views.apply(RuntimeEnvironment.getApplication(), null);
    }

    /**
     * Set from createWidget before the first broadcast; every broadcast sends it as
     * EXTRA_APPWIDGET_ID.
     */
    private int id;

    /** Sends what the widget's pending intents send: the template's widget id and the row's fill-in. */
    private void broadcast(String action, Integer row) {
        Intent intent = new Intent(action).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // Template actions such as task, record or theme pass null and send no row extra; item
        // clicks pass the row position.
        if (row != null) {
            intent.putExtra(ITime_WidgetProvider.ITime_item_EXTRA, row);
        }
        // A new provider instance handles each broadcast, so anything it keeps between broadcasts
        // has to live in static fields such as rv, which is reset below.
        new ITime_WidgetProvider().onReceive(RuntimeEnvironment.getApplication(), intent);
        idle();
    }

    @Test
    public void widgetListsTasksAndRecordsAndMirrorsTimers() throws Exception {
        // Only Trip gets a note, which is why the record list later holds exactly one row.
        saveProject("Work", 0xff2f80ed, null);
        saveProject("Trip", 0xffd0453a, "Buy tickets");
        MainActivity main = startMain();
        main.findViewById(R.id.tv_menu_note).performClick();   // the first analysis screen is detached
        idle();
        main.findViewById(R.id.tv_menu_main).performClick();
        idle();
        android.widget.ListView list = (android.widget.ListView) main.findViewById(R.id.list);
        row(list, 1);
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        ShadowAppWidgetManager widgets = shadowOf(manager);
        // onEnabled is called directly and must leave ConstUtil.chuangjian set before a widget is
        // created.
        new ITime_WidgetProvider().onEnabled(RuntimeEnvironment.getApplication());
        assertTrue(ConstUtil.chuangjian);
        id = widgets.createWidget(ITime_WidgetProvider.class, R.layout.widget_layout);
        assertTrue(widgets.getViewFor(id) != null);

        // view_i tracks which list the widget shows: 0 after the task action, 1 after the record
        // action.
        broadcast(ITime_WidgetProvider.task, null);
        assertEquals(0, ConstUtil.view_i);
        RemoteViewsService.RemoteViewsFactory tasks = factory(TaskWidgetService.class);
        // Two rows, one per saved project, in save order; each name is drawn in the colour passed
        // to saveProject.
        assertEquals(2, tasks.getCount());
        View first = apply(tasks.getViewAt(0));
        assertEquals("Work", ((TextView) first.findViewById(R.id.itemText1)).getText().toString());
        assertEquals(0xff2f80ed, ((TextView) first.findViewById(R.id.itemText1)).getCurrentTextColor());
        tasks.getViewAt(1);
        // Gym is put straight into the app's adapter; only the task_Accept broadcast that follows
        // tells the widget, and the new task must come last with earlier rows kept in place.
        NoteAppUtil.MAINLISTADAPTER.add(saveProject("Gym", 0xff27ae60, null));
        broadcast(ITime_WidgetProvider.task_Accept, null);   // a task was added
        assertEquals("Work", ((TextView) apply(tasks.getViewAt(0)).findViewById(R.id.itemText1)).getText().toString());
        assertEquals("Gym", ((TextView) apply(tasks.getViewAt(2)).findViewById(R.id.itemText1)).getText().toString());

        // Item clicks name the row by position: row 1 is Trip.
        broadcast(ITime_WidgetProvider.ITime_item_ACTION, 1);   // starts Trip
        assertEquals(1, ConstUtil.FIRSTPOSITION);
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.chronometer).getVisibility());   // the app mirrors it
        assertEquals(View.VISIBLE, apply(TaskWidgetService.remoteview.get(1)).findViewById(R.id.itemText5).getVisibility());
        // Clicking another row while Trip runs moves the running marker: itemText5 must hide on
        // row 1 and show on row 0.
        broadcast(ITime_WidgetProvider.ITime_item_ACTION, 0);   // switches to Work
        assertEquals(4, ConstUtil.Click_Num);
        assertEquals(View.INVISIBLE, apply(TaskWidgetService.remoteview.get(1)).findViewById(R.id.itemText5).getVisibility());
        assertEquals(View.VISIBLE, apply(TaskWidgetService.remoteview.get(0)).findViewById(R.id.itemText5).getVisibility());
        // A click on the running row stops it, and begin goes back to 0.
        broadcast(ITime_WidgetProvider.ITime_item_ACTION, 0);   // stops Work
        assertEquals(0, ConstUtil.begin);

        broadcast(ITime_WidgetProvider.record, null);
        assertEquals(1, ConstUtil.view_i);
        RemoteViewsService.RemoteViewsFactory records = factory(RecordWidgetService.class);
        // The one row comes from Trip's note; its text, date and time fields are read below.
        assertEquals(1, records.getCount());
        View record = apply(records.getViewAt(0));
        assertEquals("Buy tickets", ((TextView) record.findViewById(R.id.itemText_info)).getText().toString());
        assertEquals("2026年12月24日", ((TextView) record.findViewById(R.id.itemText_data)).getText().toString());
        assertEquals("09:30", ((TextView) record.findViewById(R.id.itemText_time)).getText().toString());
        NoteAppUtil.MAP_ONLY_CONTENT.clear();   // the note is deleted while the host reads the rows
        // Reading a row through the old count after the note is gone must not throw; only
        // onDataSetChanged lowers the count to 0.
        records.getViewAt(0);
        records.onDataSetChanged();
        assertEquals(0, records.getCount());

        ConstUtil.theme_color = 1;
        // A theme change must leave the widget on the task list whatever it showed before.
        broadcast(ITime_WidgetProvider.ChangeTheme, null);
        assertEquals(0, ConstUtil.view_i);
        // record_Accept brings it back to the record list.
        broadcast(ITime_WidgetProvider.record_Accept, null);
        assertEquals(1, ConstUtil.view_i);

        // rv is a private static field of the provider, so setting it on a null target clears it
        // for every instance; the following task broadcast must still work with it gone.
        java.lang.reflect.Field views = ITime_WidgetProvider.class.getDeclaredField("rv");
        views.setAccessible(true);
        views.set(null, null);   // the process restarts
        broadcast(ITime_WidgetProvider.task, null);
        assertEquals(0, ConstUtil.view_i);
    }
}
