package com.dalvodex.fish.announcer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * Handles SMS_RECEIVED. It keeps the sender and the whole text in static fields for TTS_sms, then
 * restarts TTS_sms so that each message goes through a fresh start of the service.
 */
public class Incoming_Sms extends BroadcastReceiver {

	static String senderNum;
	static String message;

	Intent service_intent;

	@Override
	public void onReceive(Context context, Intent intent) {
		SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		senderNum = parts[0].getOriginatingAddress();
		StringBuilder text = new StringBuilder();
		for (SmsMessage part : parts) {
			text.append(part.getMessageBody());
		}
		message = text.toString();

		service_intent = new Intent(context, TTS_sms.class);
		context.stopService(service_intent);
		context.startService(service_intent);
	}
}
