/*
 * Robolectric tests of the main screen's bottom tab bar, driven by clicking the tab views of a
 * MainActivity from startMain. One test checks, for each tab, which fragment class fills the
 * fragment_content container and that only the clicked tab carries the selected drawable; it then
 * checks which broadcast receivers remain after the note screen is left. The other test picks
 * purple in the settings screen and checks that the tab drawables switch to their purple variants
 * and keep them after moving to another tab.
 */
package cn.com.pelrovio.itime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.com.pelrovio.itime.main.activity.MainActivity;
import cn.com.pelrovio.itime.main.fragment.analysis.ItimeMainFragment;
import cn.com.pelrovio.itime.main.fragment.record.NoteActivity;
import cn.com.pelrovio.itime.main.fragment.set.SettingActivity;
import cn.com.pelrovio.itime.main.fragment.star.StarMapActivity;

import com.pelrovio.itime.view.R;

import org.junit.Test;

public class TabsTest extends AppTestBase {

    /**
     * Tabs are compared by the drawable resource a background was created from, read through the
     * Robolectric shadow, so the asserts can name R.drawable constants instead of comparing
     * Drawable objects.
     */
    private static int background(MainActivity main, int id) {
        return shadowOf(main.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void eachTabShowsItsScreenAndIsTheOnlyOneSelected() {
        MainActivity main = startMain();
        int[] tabs = {R.id.tv_menu_main, R.id.tv_menu_starmap, R.id.tv_menu_note, R.id.tv_menu_setting};
        Class<?>[] screens = {ItimeMainFragment.class, StarMapActivity.class, NoteActivity.class, SettingActivity.class};
        // Clicks run setting, note, starmap, main; after each click the container must hold
        // screens[i], and of the four backgrounds only tabs[i] may be tab_sel.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            idle();
            // A null here ends the test with a NullPointerException on getClass rather than an
            // assertion failure.
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
            assertEquals(screens[i], shown.getClass());
            for (int j = 0; j < tabs.length; j++) {
                assertEquals(j == i ? R.drawable.tab_sel : R.drawable.tab_nor, background(main, tabs[j]));
            }
        }
        // Both clicks happen before one idle, so the note screen is entered and left in a single
        // pass before the receiver counts are read.
        main.findViewById(R.id.tv_menu_note).performClick();
        main.findViewById(R.id.tv_menu_main).performClick();
        idle();   // a screen that is left stops listening
        // The counts are per action: exactly one receiver must still answer "AMF" and none "ANF".
        assertEquals(1, shadowOf(main.getApplication()).getReceiversForIntent(new Intent("AMF")).size());
        assertEquals(0, shadowOf(main.getApplication()).getReceiversForIntent(new Intent("ANF")).size());
    }

    @Test
    public void themeChangeFromSettingsRepaintsTheTabBar() {
        MainActivity main = startMain();
        main.findViewById(R.id.tv_menu_setting).performClick();
        idle();
        // Settings must be the shown tab before this click, since the purple point is looked up in
        // the whole activity.
        main.findViewById(R.id.setting_point_purple).performClick();
        idle();
        assertEquals(R.drawable.tab_sel_purple, background(main, R.id.tv_menu_setting));
        assertEquals(R.drawable.tab_nor_purple, background(main, R.id.tv_menu_main));
        // Switching tabs after the change must keep the purple set: the newly selected note tab
        // gets tab_sel_purple, not tab_sel.
        main.findViewById(R.id.tv_menu_note).performClick();
        idle();
        assertEquals(R.drawable.tab_sel_purple, background(main, R.id.tv_menu_note));
        assertTrue(main.findViewById(R.id.note_linear1).getVisibility() == View.VISIBLE);
    }
}
