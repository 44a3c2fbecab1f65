/*
 * Shows a settings screen built from the preferences XML resource and copies three chosen sounds
 * from the default shared preferences into the system's default ringtone, notification and alarm
 * sounds. The same copy runs in onResume and onPause. Values picked while the screen is open are
 * applied on leaving, and values saved earlier are applied again on return.
 */
package com.dalvodex.fish.announcer;

import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class Edit_Preferences extends PreferenceActivity {

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Preferences from this resource live in the default shared preferences, the store that
        // onResume and onPause read, not the "SpeakCallerName" file.
        addPreferencesFromResource(R.xml.preferences);}

    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences prefs =  PreferenceManager.getDefaultSharedPreferences(this);
        // A key that has never been set leaves that system default as it is.
        Uri uri = Uri.parse(prefs.getString("ringtone", "<unset>"));
        if (prefs.contains("ringtone")) {
            RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, uri);
        }

        uri = Uri.parse(prefs.getString("notification", "<unset>"));
        if (prefs.contains("notification")) {
            RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION, uri);
        }

        uri = Uri.parse(prefs.getString("alarm", "<unset>"));
        if (prefs.contains("alarm")) {
            RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_ALARM, uri);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Repeats the onResume copy so choices made on this screen take effect once it is left.
        SharedPreferences prefs =  PreferenceManager.getDefaultSharedPreferences(this);
        Uri uri = Uri.parse(prefs.getString("ringtone", "<unset>"));
        if (prefs.contains("ringtone")) {
            RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, uri);
        }

        uri = Uri.parse(prefs.getString("notification", "<unset>"));
        if (prefs.contains("notification")) {
            RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION, uri);
        }

        uri = Uri.parse(prefs.getString("alarm", "<unset>"));
        if (prefs.contains("alarm")) {
            RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_ALARM, uri);
        }
    }
}
