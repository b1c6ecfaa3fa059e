/*
 * Launches MainActivity through the package's launcher intent under Robolectric, runs pending
 * main-looper work, and checks the first screen when no data is saved. The empty view is shown
 * with the empty-content text and the list is hidden. The pager sits on page 1, the view with id
 * gone is visible, and the main menu tab carries the tab_sel background.
 */
package cn.com.pelrovio.itime;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import cn.com.pelrovio.itime.main.activity.MainActivity;

import com.pelrovio.itime.view.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsOnTheAnalysisTab() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage("com.pelrovio.itime.view");
        // setup takes the activity through create, start, resume and making it visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Work posted during startup runs here, before any view is checked.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        View empty = activity.findViewById(R.id.emptyview);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.list).getVisibility());
        TextView text = (TextView) empty.findViewById(R.id.mybase_emtyView_text);
        assertEquals(activity.getString(R.string.content_empty), text.getText().toString());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.id_viewpager)).getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gone).getVisibility());
        // Robolectric's shadow records which drawable resource the background was created from.
        assertEquals(R.drawable.tab_sel, Shadows.shadowOf(activity.findViewById(R.id.tv_menu_main).getBackground()).getCreatedFromResId());
    }
}
