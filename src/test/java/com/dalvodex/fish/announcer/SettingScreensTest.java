/*
 * Checks the settings hub and the screens it opens. It covers which screen or action each hub
 * button starts, the system default sounds written from chosen sounds, volume bars bound to their
 * streams, the delay and repeat choices stored in SpeakCallerName, and the store links of the
 * more-apps screen. Started activities are taken off Robolectric's record one at a time, so each
 * click is paired with its own check.
 */
package com.dalvodex.fish.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.Button;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("SpeakCallerName", 0);

    /**
     * Takes the next recorded start. A click that starts nothing gives null, and the assert that
     * follows fails.
     */
    private static Intent clickAndGetStarted(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /**
     * Tapped icons switch to a pressed drawable, and pausing then resuming the hub puts the normal
     * icons back.
     */
    @Test
    public void hubButtonsOpenTheirScreensAndPressedIconsReturnToNormal() {
        ActivityController<Setting_Activity> controller =
                Robolectric.buildActivity(Setting_Activity.class).setup();
        Setting_Activity hub = controller.get();

        assertOpens(Edit_Preferences.class, clickAndGetStarted(hub, R.id.btnRingtone));
        assertEquals(R.drawable.pressed_music, MainActivityTest.drawnWith((Button) hub.findViewById(R.id.btnRingtone)));
        assertOpens(Volume_Control.class, clickAndGetStarted(hub, R.id.btnVolume));
        assertEquals(R.drawable.pressed_sound, MainActivityTest.drawnWith((Button) hub.findViewById(R.id.btnVolume)));
        // This button starts an action, not a class of this app, so its action string is compared.
        assertEquals("com.android.settings.TTS_SETTINGS", clickAndGetStarted(hub, R.id.btnSetting).getAction());
        assertOpens(Delay_Activity.class, clickAndGetStarted(hub, R.id.sharmorebtn));

        controller.pause().resume();
        assertEquals(R.drawable.musicicon, MainActivityTest.drawnWith((Button) hub.findViewById(R.id.btnRingtone)));
        assertEquals(R.drawable.soundicon, MainActivityTest.drawnWith((Button) hub.findViewById(R.id.btnVolume)));
        assertEquals(R.drawable.settinges, MainActivityTest.drawnWith((Button) hub.findViewById(R.id.btnSetting)));

        // Checked last because this button also finishes the hub.
        assertOpens(More_AppsActivity.class, clickAndGetStarted(hub, R.id.morbtn));
        assertTrue(hub.isFinishing());
    }

    @Test
    public void chosenSoundsReachTheSystemDefaultsAndUnchosenOnesStay() {
        // A ringtone already set in system settings must survive when no sound has been chosen.
        Settings.System.putString(context.getContentResolver(), Settings.System.RINGTONE,
                "content://media/internal/audio/media/9");
        // The defaults are compared after pause, the point at which this screen is expected to
        // have written them.
        Robolectric.buildActivity(Edit_Preferences.class).setup().pause();
        assertEquals("content://media/internal/audio/media/9",
                Settings.System.getString(context.getContentResolver(), Settings.System.RINGTONE));

        // The choices live in the default preferences file, not SpeakCallerName, under the keys
        // ringtone, notification and alarm.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("ringtone", "content://media/internal/audio/media/1")
                .putString("notification", "content://media/internal/audio/media/2")
                .putString("alarm", "content://media/internal/audio/media/3")
                .commit();
        Robolectric.buildActivity(Edit_Preferences.class).setup().pause();

        assertEquals("content://media/internal/audio/media/1",
                Settings.System.getString(context.getContentResolver(), Settings.System.RINGTONE));
        assertEquals("content://media/internal/audio/media/2",
                Settings.System.getString(context.getContentResolver(), Settings.System.NOTIFICATION_SOUND));
        assertEquals("content://media/internal/audio/media/3",
                Settings.System.getString(context.getContentResolver(), Settings.System.ALARM_ALERT));
    }

    @Test
    public void volumeBarsStartAtAndSetTheirStreamsVolume() {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Set before the screen opens, so the bar's starting position has a known value.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 3, 0);
        Volume_Control screen = Robolectric.buildActivity(Volume_Control.class).setup().get();

        SeekBar alarm = (SeekBar) screen.findViewById(R.id.seekAlarm);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), alarm.getMax());
        assertEquals(3, alarm.getProgress());

        SeekBar music = (SeekBar) screen.findViewById(R.id.seekMusic);
        // A setProgress call from code also fires onProgressChanged, and that listener ignores
        // fromUser, so this sets the music volume. 5 must not exceed the stream's maximum, or the
        // bar clamps it.
        music.setProgress(5);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /**
     * The text view opens a list dialog, and row picks an item by its index.
     */
    private static void pick(Delay_Activity screen, int textViewId, int row) {
        screen.findViewById(textViewId).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
    }

    @Test
    public void delayAndRepeatChoicesAreStoredAndOkCloses() {
        Delay_Activity screen = Robolectric.buildActivity(Delay_Activity.class).setup().get();

        // Row 3 stores both the option index and a delay of 3000 ms.
        pick(screen, R.id.textViewDelay, 3);
        assertEquals(3, prefs.getInt("DelaySpeakingOption", -1));
        assertEquals(3000, prefs.getInt("DelayInMilliSeconds", -1));

        pick(screen, R.id.textViewRepeat, 2);
        assertEquals(2, prefs.getInt("RepeatSpeakingOption", -1));
        assertEquals(2, prefs.getInt("RepeatSpeakCount", -1));
        // Row 0 stores a count of 100, not 0.
        pick(screen, R.id.textViewRepeat, 0);
        assertEquals(100, prefs.getInt("RepeatSpeakCount", -1));

        // button1 is this screen's OK button, which finishes it.
        screen.findViewById(R.id.button1).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void moreAppsOpensStorePagesAndExitReturnsToHub() {
        More_AppsActivity screen = Robolectric.buildActivity(More_AppsActivity.class).setup().get();

        assertEquals("market://details?id=com.example.vendor.callernameannouncer",
                clickAndGetStarted(screen, R.id.baloonshoot).getDataString());
        assertEquals("market://details?id=com.dalvodex.fish.announcer",
                clickAndGetStarted(screen, R.id.rate).getDataString());
        // Exit starts the hub again and finishes this screen.
        assertOpens(Setting_Activity.class, clickAndGetStarted(screen, R.id.exit));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void storeButtonsOpenTheWebPageWithNoStoreApp() {
        String page = "http://play.google.com/store/apps/details?id=com.example.vendor.callernameannouncer";
        // A ResolveInfo needs an activityInfo with package and class name to count as a match.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        // With checking on, starting an intent that nothing resolves fails. The market intent
        // therefore cannot start, and the test expects the http page, the only target given a
        // handler, to be started instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        More_AppsActivity screen = Robolectric.buildActivity(More_AppsActivity.class).setup().get();

        assertEquals(page, clickAndGetStarted(screen, R.id.baloonshoot).getDataString());
    }
}
