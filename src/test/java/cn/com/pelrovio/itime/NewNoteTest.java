/*
 * Drives the note editor through Robolectric. The first test builds a project with a sub-task on
 * the add screen, then walks the new-note form through its validation toasts, the project and
 * sub-project popups, the date wheels, saving, the scheduled alarm and deleting the note from the
 * notes list. The second edits a note after a project deletion has shifted list positions, and
 * checks that the change lands on the right database row and that unticking the reminder cancels
 * the alarm. The third checks how the note DAO maps its columns onto project fields. The helpers
 * here wrap clicks, popup choices and canvas capture, while startup, idling and row access are
 * inherited from AppTestBase.
 */
package cn.com.pelrovio.itime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrovio.itime.main.activity.MainActivity;
import cn.com.pelrovio.itime.main.fragment.analysis.AddTask;
import cn.com.pelrovio.itime.main.fragment.record.NewNoteActivity;
import cn.tormerio.base.database.DataHelper;

import com.pelrovio.itime.dao.impl.NotePadDaoImpl;
import com.pelrovio.itime.desktop.AlarmActivity;
import com.pelrovio.itime.model.NoteEntity;
import com.pelrovio.itime.model.ProjectEntity;
import com.pelrovio.itime.utils.ConstUtil;
import com.pelrovio.itime.view.R;
import com.pelrovio.itime.view.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewNoteTest extends AppTestBase {

    /**
     * Reads the text of a TextView in the editor, where popup choices and the date wheels write
     * their results as labels.
     */
    private static String text(NewNoteActivity note, int id) {
        return ((TextView) note.findViewById(id)).getText().toString();
    }

    private static NewNoteActivity openNewNote(MainActivity main) throws Exception {
        // The new-note button is looked up only after switching to the notes tab and idling, so
        // the tab's view is in place first.
        main.findViewById(R.id.tv_menu_note).performClick();
        idle();
        main.findViewById(R.id.btn_note_newnote).performClick();
        // next() returns the activity that the click launched, typed as the editor.
        return next(main, NewNoteActivity.class);
    }

    /** What {@code wheel} draws, keyed by the text drawn. */
    private static Map<String, ShadowCanvas.TextHistoryEvent> drawn(WheelView wheel) {
        // A fresh Robolectric canvas records every drawText call, so drawing the wheel once gives
        // a text history to inspect.
        Canvas canvas = new Canvas();
        wheel.draw(canvas);
        Map<String, ShadowCanvas.TextHistoryEvent> texts = new HashMap<>();
        // Keys the events by text, so a string drawn twice keeps only its last event.
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            texts.put(shadowOf(canvas).getDrawnTextEvent(i).text, shadowOf(canvas).getDrawnTextEvent(i));
        }
        return texts;
    }

    private static void choose(ListView list, int position) {
        // Lays out the whole window first, because a ListView has no child views before layout and
        // getChildAt would return null.
        relayout(list.getRootView());
        list.performItemClick(list.getChildAt(position), position, position);
        // Lets the handlers posted by the click run before the caller asserts on labels or
        // statics.
        idle();
    }

    @Test
    public void newNoteIsSavedIntoTheChosenProjectWithItsTime() throws Exception {
        MainActivity main = startMain();
        // Creates the first project through the UI so that it gets a sub-task: btn_newtask reveals
        // the first sub-task field, which is then filled.
        main.findViewById(R.id.add_task).performClick();
        AddTask add = next(main, AddTask.class);
        ((EditText) add.findViewById(R.id.et_task_name)).setText("Trip");
        add.findViewById(R.id.btn_newtask).performClick();
        ((EditText) add.findViewById(R.id.et_subtask_01)).setText("Tickets");
        add.findViewById(R.id.btn_addtask_confirm).performClick();
        // A second project without sub-tasks, stored directly, so the project chooser should list
        // two entries.
        saveProject("Home", 0xff27ae60, null);
        main.findViewById(R.id.tv_menu_note).performClick();
        idle();
        main.findViewById(R.id.tv_menu_main).performClick();   // reloads the project list
        idle();
        NewNoteActivity note = openNewNote(main);

        // Asking for a sub-project before a project shows one toast, and confirming with no
        // project shows a different one.
        note.findViewById(R.id.tv_newnote_subproject).performClick();
        assertEquals(note.getString(R.string.PleaseChooseProjects), ShadowToast.getTextOfLatestToast());
        note.findViewById(R.id.btn_newnote_confirm).performClick();
        assertEquals(note.getString(R.string.PleaseChooseProject), ShadowToast.getTextOfLatestToast());

        note.findViewById(R.id.tv_newnote_chooseproject).performClick();
        ListView projects = (ListView) popup().getContentView().findViewById(R.id.grid_project);
        assertEquals(2, projects.getAdapter().getCount());
        // Position 0 is the project created on the add screen, and the static PROJECT_POSITION
        // records that pick.
        choose(projects, 0);
        assertEquals("Trip", text(note, R.id.tv_newnote_chooseproject));
        assertEquals(0, ConstUtil.PROJECT_POSITION);
        note.findViewById(R.id.tv_newnote_subproject).performClick();
        View subPopup = popup().getContentView();
        // The sub-project popup uses the same list id as the project popup but hides its
        // btn_project_item button.
        assertEquals(View.GONE, subPopup.findViewById(R.id.btn_project_item).getVisibility());
        choose((ListView) subPopup.findViewById(R.id.grid_project), 0);
        assertEquals("Tickets", text(note, R.id.tv_newnote_subproject));

        // With project and sub-project set but no note text, confirming still fails and the editor
        // stays open.
        note.findViewById(R.id.btn_newnote_confirm).performClick();
        assertEquals(note.getString(R.string.PleaseWriteRecord), ShadowToast.getTextOfLatestToast());
        assertFalse(note.isFinishing());

        // Ticking the reminder shows the r3 date row and a prompt toast.
        note.findViewById(R.id.cb_mention).performClick();
        assertEquals(View.VISIBLE, note.findViewById(R.id.r3).getVisibility());
        assertEquals(note.getString(R.string.Choose), ShadowToast.getTextOfLatestToast());
        note.findViewById(R.id.rl_newnote_begintime).performClick();
        View dates = popup().getContentView();
        WheelView month = (WheelView) dates.findViewById(R.id.month);
        WheelView day = (WheelView) dates.findViewById(R.id.day);
        Calendar now = Calendar.getInstance();
        // The month wheel opens on the current month, indexed from 0 like Calendar.MONTH.
        assertEquals(now.get(Calendar.MONTH), month.getCurrentItem());
        month.setCurrentItem(1);   // February of a common year has 28 days
        ((WheelView) dates.findViewById(R.id.year)).setCurrentItem(2027 - 1990);
        day.setCurrentItem(28);   // one past the 28th wraps to the 1st
        assertEquals(0, day.getCurrentItem());
        ((WheelView) dates.findViewById(R.id.hour)).setCurrentItem(9);
        ((WheelView) dates.findViewById(R.id.mins)).setCurrentItem(5);
        // Day indexes are zero-based, so 13 selects day 14, and hour index 9 with minute index 5
        // gives 09:05 in the label.
        day.setCurrentItem(13);
        // Lays out the popup so the wheels have a size before they are drawn.
        relayout(dates);
        Map<String, ShadowCanvas.TextHistoryEvent> year = drawn((WheelView) dates.findViewById(R.id.year));
        ShadowCanvas.TextHistoryEvent value = year.get("2027"), label = year.get("年");
        assertEquals(value.y, label.y, 0);   // the label starts where the centred value ends
        // Adding half the measured width of the value to its x gives its right edge when the value
        // is drawn centred, and the half-pixel tolerance absorbs rounding.
        assertEquals(value.x + value.paint.measureText("2027") / 2, label.x, 0.5f);
        dates.findViewById(R.id.btn_date_confirm).performClick();
        // Confirming writes the picked time as year-month-day-hour:minute, the same pattern used
        // below to compute the alarm time.
        assertEquals("2027-02-14-09:05", text(note, R.id.tv_begin_date));

        ((EditText) note.findViewById(R.id.et_newnote_content)).setText("Pack bags");
        note.findViewById(R.id.btn_newnote_confirm).performClick();
        idle();
        // Saving closes the editor and stores the note on the chosen project row, as the reads
        // below show.
        assertTrue(note.isFinishing());
        List<ProjectEntity> saved = new DataHelper(RuntimeEnvironment.getApplication()).getProjectDao().queryForAll();
        // Row 0 is the project made on the add screen, because it was saved first.
        assertEquals("Pack bags", saved.get(0).getProject_content());
        assertEquals("2027-02-14-09:05", saved.get(0).getProject_begin_date());
        // Mention 1 records the ticked reminder.
        assertEquals(1, saved.get(0).getProject_mention());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm is due exactly at the begin time, parsed with the label's pattern in the
        // default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd-HH:mm").parse("2027-02-14-09:05").getTime(), alarm.getTriggerAtMs());
        // The next activity started after the pending intent is sent must be the alarm screen.
        alarm.operation.send();   // what the alarm does when it goes off
        assertEquals(AlarmActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Back on the main screen, the saved note is the only row in the notes list.
        ListView notes = (ListView) main.findViewById(R.id.note_listView);
        assertEquals(1, notes.getAdapter().getCount());
        assertEquals("Pack bags", ((TextView) row(notes, 0).findViewById(R.id.tv_listview_content)).getText().toString());
        // Deleting the note through its slid row must cancel the alarm, so none is left scheduled.
        slideOpen(notes, 0);
        row(notes, 0).findViewById(R.id.holder_delete).performClick();
        assertNull(alarms.peekNextScheduledAlarm());   // a deleted note no longer rings
    }

    @Test
    public void editingANoteSavesTheChangeIntoItsProject() throws Exception {
        // Three projects, two of them with note text; the third has its reminder flag set and
        // saved before the app starts.
        saveProject("Gone", 0xff27ae60, null);
        saveProject("Trip", 0xff2f80ed, "Buy tickets");
        ProjectEntity call = saveProject("Call", 0xffd0453a, "Phone Ann");
        call.setProject_mention(ConstUtil.MENTION_TRUE);
        new DataHelper(RuntimeEnvironment.getApplication()).getProjectDao().update(call);
        MainActivity main = startMain();
        ListView projects = (ListView) main.findViewById(R.id.list);
        slideOpen(projects, 0);   // ids and list positions no longer line up
        row(projects, 0).findViewById(R.id.holder_delete).performClick();
        idle();
        main.findViewById(R.id.tv_menu_note).performClick();
        idle();
        ListView notes = (ListView) main.findViewById(R.id.note_listView);
        slideOpen(notes, 1);
        row(notes, 1).findViewById(R.id.holder_update).performClick();
        // Editing opens the same editor in modify mode, prefilled from the project with its name,
        // begin date, ticked reminder and visible date row.
        NewNoteActivity note = next(main, NewNoteActivity.class);
        assertEquals(note.getString(R.string.ModifyRecord), text(note, R.id.tv_newnote_title));
        assertEquals("Call", text(note, R.id.tv_newnote_chooseproject));
        assertEquals("2026-12-24-09:30", text(note, R.id.tv_begin_date));
        assertTrue(((CheckBox) note.findViewById(R.id.cb_mention)).isChecked());
        assertEquals(View.VISIBLE, note.findViewById(R.id.r3).getVisibility());
        ((EditText) note.findViewById(R.id.et_newnote_content)).setText("Phone Bob");
        note.findViewById(R.id.btn_newnote_confirm).performClick();
        idle();
        List<ProjectEntity> saved = new DataHelper(RuntimeEnvironment.getApplication()).getProjectDao().queryForAll();
        // Index 1 of the remaining rows is the edited project while index 0 keeps its text, so the
        // update went to the right row despite the shifted positions.
        assertEquals("Phone Bob", saved.get(1).getProject_content());
        assertEquals("Buy tickets", saved.get(0).getProject_content());
        // The list row shows the new text without the tab being reopened.
        assertEquals("Phone Bob", ((TextView) row(notes, 1).findViewById(R.id.tv_listview_content)).getText().toString());
        assertEquals(ConstUtil.MENTION_TRUE, saved.get(1).getProject_mention());   // the reminder is kept
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        // Keeping the reminder leaves an alarm due at the unchanged begin time.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd-HH:mm").parse("2026-12-24-09:30").getTime(),
                alarms.peekNextScheduledAlarm().getTriggerAtMs());

        slideOpen(notes, 1);   // the reminder turned off
        row(notes, 1).findViewById(R.id.holder_update).performClick();
        note = next(main, NewNoteActivity.class);
        // Unticking the reminder and saving stores MENTION_FALSE under the same id and leaves no
        // alarm.
        note.findViewById(R.id.cb_mention).performClick();
        note.findViewById(R.id.btn_newnote_confirm).performClick();
        idle();
        assertEquals(ConstUtil.MENTION_FALSE,
                new DataHelper(RuntimeEnvironment.getApplication()).getProjectDao().queryForId(call.getId()).getProject_mention());
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void notePadRowsAreReadBackWithTheirColumns() {
        // Writes a note through the note DAO and reads it back as a ProjectEntity: note_project
        // becomes the project name, and content, reminder, begin date and colour keep their
        // values.
        NotePadDaoImpl dao = new NotePadDaoImpl(RuntimeEnvironment.getApplication());
        NoteEntity note = new NoteEntity();
        note.setNote_project("Trip");
        note.setNote_content("Buy tickets");
        note.setNote_mention(ConstUtil.MENTION_TRUE);
        note.setNote_begin_date("2026-12-24-09:30");
        note.setNote_color(0xffd0453a);
        // insert reports success as a boolean.
        assertTrue(dao.insert(note));
        ProjectEntity read = dao.queryAll().get(0);
        assertEquals("Trip", read.getProject_name());
        assertEquals("Buy tickets", read.getProject_content());
        assertEquals(ConstUtil.MENTION_TRUE, read.getProject_mention());
        assertEquals("2026-12-24-09:30", read.getProject_begin_date());
        assertEquals(0xffd0453a, read.getProject_color());
    }
}
