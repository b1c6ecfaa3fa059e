/*
 * Gives every app test the same starting state and a set of user-like drivers. The @Before method
 * writes fixed values back into the ConstUtil statics and empties the shared collections of
 * NoteAppUtil, MainItemAdapter and TaskWidgetService, so nothing a previous test left behind
 * carries over. The helpers start activities and let the main looper run posted work. Others save
 * projects through the app's DAO, lay out views at a fixed size when they have none, and swipe
 * list rows open with real touch events.
 */
package cn.com.pelrovio.itime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import cn.com.pelrovio.itime.main.activity.MainActivity;
import cn.com.pelrovio.itime.main.fragment.analysis.MainItemAdapter;
import cn.tormerio.base.database.DataHelper;

import com.pelrovio.itime.model.ProjectEntity;
import com.pelrovio.itime.utils.ConstUtil;
import com.pelrovio.itime.utils.NoteAppUtil;
import com.pelrovio.itime.widget.TaskWidgetService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Resets the app's process-wide state before each test and drives screens as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void resetProcessState() {
        // These values become each test's starting state; a static added to ConstUtil or a new
        // shared collection needs a reset here to keep tests apart.
        ConstUtil.FIRSTPOSITION = -1;
        ConstUtil.begin = 1;
        ConstUtil.Click_Num = 0;
        ConstUtil.theme_color = 4;
        ConstUtil.UPDATE_PROJECT = 0;
        ConstUtil.LISTVIEW_POSITION = 0;
        ConstUtil.PROJECT_POSITION = -1;
        ConstUtil.WORK_POSITION = 0;
        ConstUtil.chuangjian = false;
        ConstUtil.view_i = 1;
        ConstUtil.New_ADD = 0;
        ConstUtil.widget_last_num = -1;
        ConstUtil.login_success = "-1";
        ConstUtil.SESSIONID = null;
        NoteAppUtil.MAINLISTADAPTER.clear();
        NoteAppUtil.MAP_ONLY_CONTENT.clear();
        NoteAppUtil.TIMEENTITYLIST.clear();
        NoteAppUtil.SUBPROJECTLIST.clear();
        MainItemAdapter.rowview.clear();
        TaskWidgetService.remoteview.clear();
    }

    protected static void idle() {
        // Runs main-looper work due within the next 50 ms of virtual time, short delayed posts
        // included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    protected static android.widget.PopupWindow popup() {
        // The most recent popup window shown anywhere in the application.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    protected static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Starts the activity that {@code from} asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // Each call takes the next intent from the activity's queue of started activities, so a
        // second call looks at a later start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class is loaded from the intent's component name, so the intent has to name its
        // target explicitly.
        T activity = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().get();
        idle();
        return type.cast(activity);
    }

    /** Saves a project through the app's own DAO. */
    protected static ProjectEntity saveProject(String name, int color, String content) throws Exception {
        ProjectEntity project = new ProjectEntity();
        project.setProject_name(name);
        project.setProject_color(color);
        project.setProject_content(content);
        // A fixed begin date keeps saved projects identical from run to run.
        project.setProject_begin_date("2026-12-24-09:30");
        new DataHelper(RuntimeEnvironment.getApplication()).getProjectDao().create(project);
        return project;
    }

    /** The row view at {@code position} of a laid-out list. */
    protected static View row(ListView list, int position) {
        // A list has child rows only after layout, so the root is laid out first.
        relayout(list.getRootView());
        // Children are indexed from the first visible row: position 3 with row 0 first visible is
        // child 3.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    protected static void relayout(View root) {
        // Existing sizes are kept; a view never laid out gets 320 by 470.
        int width = root.getWidth() > 0 ? root.getWidth() : 320;
        int height = root.getHeight() > 0 ? root.getHeight() : 470;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
    }

    /** Swipes the row at {@code position} to the left, as a finger does, so it slides open. */
    protected static void slideOpen(ListView list, int position) {
        View row = row(list, position);
        // Touches the row's vertical middle, 10 px in from the list's right edge.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 30 px each drag the finger 300 px to the left over 100 ms.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 30, y, 0));
        }
        // The lift comes 300 px left of the start, so a row that has scrolled past half its holder
        // width snaps open here.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 300, y, 0));
        // Runs work posted during the gesture.
        idle();
    }
}
