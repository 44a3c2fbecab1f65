/*
 * Exercises the launch screen. It must be the manifest's launcher, show each announcement switch
 * from its stored boolean, flip and store a switch on each click, answer Back with an options
 * dialog, and open the settings hub. Button states are read through the resource id their
 * background drawable was created from.
 */
package com.dalvodex.fish.announcer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("SpeakCallerName", 0);

    /**
     * Returns the resource a button's background came from, so on and off compare as ids.
     * SettingScreensTest uses it too.
     */
    static int drawnWith(Button button) {
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    /**
     * Fails unless the launch intent names Main_Activity. setup runs create, start and resume.
     */
    private Main_Activity start() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Main_Activity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(Main_Activity.class, launch).setup().get();
    }

    @Test
    public void launcherOpensMainScreenWithEachSwitchFromItsStoredValue() {
        // Only sms is stored, so the unset call and content keys must show on.
        prefs.edit().putBoolean("sms", false).commit();
        Main_Activity activity = start();
        assertEquals(R.drawable.on, drawnWith((Button) activity.findViewById(R.id.btnCall)));
        assertEquals(R.drawable.off, drawnWith((Button) activity.findViewById(R.id.btnSMS)));
        assertEquals(R.drawable.on, drawnWith((Button) activity.findViewById(R.id.btnContentSMS)));
    }

    /**
     * Each getBoolean default is the opposite of the expected value, so a missing key fails.
     * Starting from empty preferences, the first click turns the switch off and the second turns
     * it on.
     */
    private void assertSwitch(int buttonId, String key) {
        Button button = (Button) start().findViewById(buttonId);
        button.performClick();
        assertFalse(prefs.getBoolean(key, true));
        assertEquals(R.drawable.off, drawnWith(button));
        button.performClick();
        assertTrue(prefs.getBoolean(key, false));
        assertEquals(R.drawable.on, drawnWith(button));
    }

    @Test
    public void callSwitchTurnsCallerNameOffAndOn() {
        assertSwitch(R.id.btnCall, "call");
    }

    @Test
    public void smsSwitchTurnsSenderOffAndOn() {
        assertSwitch(R.id.btnSMS, "sms");
    }

    @Test
    public void smsContentSwitchTurnsTextOffAndOn() {
        assertSwitch(R.id.btnContentSMS, "smscontent");
    }

    private ShadowAlertDialog optionsAfterBack(Main_Activity activity) {
        // Back shows a dialog instead of closing the screen.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return shadowOf(dialog);
    }

    @Test
    public void backOffersOptionsToRateShareAndExit() {
        Main_Activity activity = start();
        ShadowAlertDialog options = optionsAfterBack(activity);
        assertArrayEquals(new CharSequence[] {"Rate me five stars", "More Free Apps", "Share Me", "Exit"},
                options.getItems());
        options.clickOnItem(0);
        assertEquals("market://details?id=com.dalvodex.fish.announcer",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // The share item starts a chooser, and the send intent carrying the store link rides in
        // its EXTRA_INTENT.
        optionsAfterBack(activity).clickOnItem(2);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.dalvodex.fish.announcer",
                share.getStringExtra(Intent.EXTRA_TEXT));
        // Rate and Share leave the screen open; only Exit, at index 3, finishes it.
        assertFalse(activity.isFinishing());

        optionsAfterBack(activity).clickOnItem(3);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsButtonOpensSettingsHub() {
        Main_Activity activity = start();
        activity.findViewById(R.id.button1).performClick();
        assertEquals(Setting_Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
