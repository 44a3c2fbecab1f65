package com.dalvodex.fish.announcer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

/**
 * Handles phone state broadcasts. On ringing it schedules a repeating alarm to Alarm_Receiver. On
 * idle or off-hook it cancels that alarm, clears TTS_call.callRinging and stops TTS_call.
 */
public class My_Call_Receiver extends BroadcastReceiver {

	static int countRepeatSpeakingName = 1;
	static String incomingNumber;

	Context ctx;
	Intent service_intent;
	private SharedPreferences sharedPref;

	@Override
	public void onReceive(Context context, Intent intent) {
		sharedPref = context.getSharedPreferences("SpeakCallerName",
				Context.MODE_PRIVATE);
		service_intent = new Intent(context, TTS_call.class);
		// This is reset on every broadcast, so the count starts over at 1 for each state change.
		countRepeatSpeakingName = 1;
		if (intent.getStringExtra(TelephonyManager.EXTRA_STATE).equals(
				TelephonyManager.EXTRA_STATE_RINGING)) {
			incomingNumber = intent
					.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);

			// An empty number stops the speaking service instead of scheduling anything. A null
			// extra is not equal to "", so it takes the else branch.
			if ("".equals(incomingNumber)) {
				context.stopService(service_intent);

			} else {
				// == flag true when on rings
				TTS_call.callRinging = true;
				// Setup Alarm Manager for delay between repeat speaking
				Intent mIntent = new Intent(context, Alarm_Receiver.class);
				// Request code 0 and the same Alarm_Receiver intent are used in every branch. The
				// PendingIntent built on idle or off-hook therefore matches this one, and cancel
				// removes it.
				PendingIntent mPendingIntent = PendingIntent.getBroadcast(
						context, 0, mIntent, 0);
				AlarmManager mAlarm = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);

				int delayCountDownRepeat = sharedPref.getInt(
						"DelayInMilliSeconds", 0);
				// A 4000 ms floor is added to the stored delay: with nothing stored the interval
				// is 4 s, and with 2000 stored it is 6 s. The first alarm is due immediately, and
				// being inexact it may be batched.
				delayCountDownRepeat = delayCountDownRepeat + 4000;

				mAlarm.setInexactRepeating(AlarmManager.RTC_WAKEUP,
						System.currentTimeMillis(), delayCountDownRepeat,
						mPendingIntent);
			}

		} else if (intent.getStringExtra(TelephonyManager.EXTRA_STATE).equals(
				TelephonyManager.EXTRA_STATE_IDLE)) {
			incomingNumber = intent
					.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);

			if ("".equals(incomingNumber)) {
				context.stopService(service_intent);
			} else {

				AlarmManager mAlarm = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);
				Intent mIntent = new Intent(context, Alarm_Receiver.class);
				PendingIntent mPendingIntent = PendingIntent.getBroadcast(
						context, 0, mIntent, 0);
				// == We are Not Using Repeat Speaking when Call is Idle
				// == and also Terminate any Ongoing Repeat Speaking
				mAlarm.cancel(mPendingIntent);
				TTS_call.callRinging = false;
				context.stopService(service_intent);

			}

		} else if (intent.getStringExtra(TelephonyManager.EXTRA_STATE).equals(
				TelephonyManager.EXTRA_STATE_OFFHOOK)) {
			incomingNumber = intent
					.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);

			if ("".equals(incomingNumber)) {
				context.stopService(service_intent);

			} else {

				TTS_call.callRinging = false;
				AlarmManager mAlarm = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);
				Intent mIntent = new Intent(context, Alarm_Receiver.class);
				PendingIntent mPendingIntent = PendingIntent.getBroadcast(
						context, 0, mIntent, 0);
				// == Called when User Picks the Call to reject Repeat Speaking
				mAlarm.cancel(mPendingIntent);
				context.stopService(service_intent);

			}

		} else {

			// Any other state clears the number so TTS_call has nothing to look up.
			incomingNumber = "";
			context.stopService(service_intent);
		}

	}

}
