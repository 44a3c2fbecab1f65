/*
 * Restarts the speaking service TTS_call on each received broadcast, but only while a shared
 * counter stays within the user's repeat count, and advances that counter each time.
 */
package com.dalvodex.fish.announcer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class Alarm_Receiver extends BroadcastReceiver {
    private SharedPreferences sharedPref;
    Intent service_intent;

    @Override
    public void onReceive(Context context, Intent intent){

// get shared preference
        sharedPref = context.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);

        // restart speaking name while the repeat count allows it
        service_intent = new Intent(context, TTS_call.class);
        // The check is inclusive against the stored count, which is 100 when unset. With a count
        // of 2, a counter of 2 still passes and is bumped to 3, which the next broadcast rejects.
        if  (My_Call_Receiver.countRepeatSpeakingName <= sharedPref.getInt("RepeatSpeakCount", 100)){
            My_Call_Receiver.countRepeatSpeakingName++;
            context.stopService(service_intent);
            context.startService(service_intent);
        }
    }
}
