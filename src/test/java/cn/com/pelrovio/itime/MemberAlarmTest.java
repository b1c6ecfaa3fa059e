/*
 * Drives the member and alarm screens as a user would, against a fresh SignInServer started before
 * each test and stopped after it. The first test registers an account and sees a second
 * registration with the same details fail. It then logs in with the right and the wrong password,
 * checks the stored session and follows the back and register buttons. The second test opens the
 * alarm's postpone panel, steps the day, hour and minute counters through their wraparound, and
 * checks the confirmed text and the delete button.
 */
package cn.com.pelrovio.itime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.pelrovio.itime.member.LoginActivity;
import cn.com.pelrovio.itime.member.RegistrationActivity;

import com.pelrovio.itime.desktop.AlarmActivity;
import com.pelrovio.itime.utils.ConstUtil;
import com.pelrovio.itime.view.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import signin.SignInServer;

public class MemberAlarmTest extends AppTestBase {

    /**
     * Created anew before each test and stopped after it.
     */
    private SignInServer server;

    @Before
    public void startSignIn() throws Exception {
        server = new SignInServer(0);
        // ConstUtil.SERVER is not among the statics AppTestBase resets, so each test points it at
        // its own server.
        ConstUtil.SERVER = server.url();
    }

    @After
    public void stopSignIn() {
        server.stop();
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps login and waits for this attempt's toast. */
    private static String login(LoginActivity login, String password) throws Exception {
        type(login, R.id.et_login_password, password);
        return toastAfter(login, R.id.bt_login);
    }

    /** Taps {@code button} and waits for the toast that tells its result. */
    private static String toastAfter(android.app.Activity activity, int button) throws Exception {
        // Old toasts are cleared first, so the wait below ends only on a toast from this click.
        ShadowToast.reset();
        activity.findViewById(button).performClick();
        // Polls up to 100 times, 50 ms apart, for about five seconds in all: the test thread
        // sleeps so work on other threads can progress, then the looper runs whatever they posted.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registeredAccountLogsInAndAWrongPasswordFails() throws Exception {
        RegistrationActivity register = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        type(register, R.id.et_registration_account, "ann");
        type(register, R.id.et_registration_password, "secret");
        type(register, R.id.et_registration_name, "Ann");
        type(register, R.id.et_registration_email, "ann@mail.test");
        assertEquals("注册成功", toastAfter(register, R.id.bt_registration));
        assertEquals("注册失败", toastAfter(register, R.id.bt_registration));   // the account is taken
        register.findViewById(R.id.imgV_register_back).performClick();
        assertTrue(register.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_account, "ann");
        assertEquals("登录成功", login(login, "secret"));
        // A successful login leaves a session value in ConstUtil.SESSIONID.
        assertTrue(ConstUtil.SESSIONID.startsWith("session="));
        assertEquals("登录失败", login(login, "wrong"));

        login.findViewById(R.id.bt_registration).performClick();
        // The tap only queues the start; the queued intent names RegistrationActivity.
        assertEquals(RegistrationActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.imgB_login_back).performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void alarmCountersWrapAndThePostponeIsConfirmed() {
        AlarmActivity alarm = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        View panel = alarm.findViewById(R.id.rl_alarm_02);
        // The postpone panel stays hidden until the delay button is tapped.
        assertEquals(View.GONE, panel.getVisibility());
        alarm.findViewById(R.id.btn_alarm_delay).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());

        alarm.findViewById(R.id.btn_alarmday_down).performClick();   // 0 down to 30
        assertEquals("30", ((TextView) alarm.findViewById(R.id.tv_alarm_day)).getText().toString());
        alarm.findViewById(R.id.btn_alarmday_up).performClick();     // 30 up to 0
        // The second up leaves the day at 1.
        alarm.findViewById(R.id.btn_alarmday_up).performClick();
        alarm.findViewById(R.id.btn_alarmhour_down).performClick();  // 0 down to 60
        alarm.findViewById(R.id.btn_alarmhour_up).performClick();    // 60 up to 0
        // Five ups take the hour from 0 to 5.
        for (int i = 0; i < 5; i++) {
            alarm.findViewById(R.id.btn_alarmhour_up).performClick();
        }
        // Thirty-one downs in all; the toast below expects the minutes to end at 30.
        alarm.findViewById(R.id.btn_alarmmin_down).performClick();
        for (int i = 0; i < 30; i++) {
            alarm.findViewById(R.id.btn_alarmmin_down).performClick();
        }
        alarm.findViewById(R.id.btn_alarmdate_confirm).performClick();
        // Day 1, hour 5 and minute 30, as set by the steps above.
        assertEquals("1天5时30分", ShadowToast.getTextOfLatestToast());
        // Confirming also hides the panel again.
        assertEquals(View.GONE, panel.getVisibility());
        alarm.findViewById(R.id.btn_alarm_delete).performClick();
        assertTrue(alarm.isFinishing());
    }
}
