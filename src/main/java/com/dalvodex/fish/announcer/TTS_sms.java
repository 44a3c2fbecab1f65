/*
 * Speaks an announcement for an incoming SMS. Creating the service starts a TextToSpeech engine;
 * once it reports success and UK English is usable, onInit looks the sender up in contacts and
 * getContactName speaks the contact name, adding the message text when the smscontent preference
 * allows. It reads the sender and text from Incoming_Sms's static fields, so those must be set
 * before the service starts; onDestroy stops and shuts down the engine.
 */
package com.dalvodex.fish.announcer;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public class TTS_sms extends Service implements TextToSpeech.OnInitListener,
		TextToSpeech.OnUtteranceCompletedListener {

	private TextToSpeech mTts;
	private SharedPreferences sharedPref;

	@Override
	public void onCreate() {
		mTts = new TextToSpeech(this, this);
		sharedPref = getSharedPreferences("SpeakCallerName",
				Context.MODE_PRIVATE);
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			int result = mTts.setLanguage(Locale.UK);
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				// Language data is missing or the language is not supported.
			} else {
				// Both keys default to true, so the lookup runs unless sms and smscontent are both
				// false.
				if (sharedPref.getBoolean("sms", true)) {
					getContactName(Incoming_Sms.senderNum);
				} else {
					if (sharedPref.getBoolean("smscontent", true)) {
						getContactName(Incoming_Sms.senderNum);
					}
				}
			}
		}
	}

	@Override
	public void onUtteranceCompleted(String uttId) {
		stopSelf();
	}

	@Override
	public void onDestroy() {
		if (mTts != null) {
			mTts.stop();
			mTts.shutdown();
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * PhoneLookup matches the encoded number against contacts and returns their display names.
	 * Every matching row is spoken with QUEUE_FLUSH, which drops earlier queued text, so with two
	 * matches only the second name is heard.
	 */
	public void getContactName(String phoneNumber) {
		String name = "";
		ContentResolver cr = getContentResolver();
		Uri uri = Uri.withAppendedPath(
				ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
				Uri.encode(phoneNumber));
		Cursor cursor = cr.query(uri, new String[] { PhoneLookup.DISPLAY_NAME },
				null, null, null);

		while (cursor.moveToNext()) {
			name = cursor.getString(cursor
					.getColumnIndex(PhoneLookup.DISPLAY_NAME));
			if (sharedPref.getBoolean("smscontent", true)) {
				mTts.speak("You have a message from "
						+ cursor.getString(cursor
								.getColumnIndex(PhoneLookup.DISPLAY_NAME))
						+ " and message is " + Incoming_Sms.message, TextToSpeech.QUEUE_FLUSH, null);
			} else {
				mTts.speak(
						"You have a message from "
								+ cursor.getString(cursor
										.getColumnIndex(PhoneLookup.DISPLAY_NAME)),
						TextToSpeech.QUEUE_FLUSH, null);
				mTts.speak(
						"You have a message from "
								+ cursor.getString(cursor
										.getColumnIndex(PhoneLookup.DISPLAY_NAME)),
						TextToSpeech.QUEUE_FLUSH, null);
			}

		}
		cursor.close();
		// name still holds the initial literal when the loop read no row; an unmatched sender is
		// then announced as unknown, unless the message text is empty.
		if (name == "" && !Incoming_Sms.message.equalsIgnoreCase("")) {
			if (sharedPref.getBoolean("smscontent", true)) {
				mTts.speak("You have a message from Unknown Number"
						+ " and message is " + Incoming_Sms.message, TextToSpeech.QUEUE_FLUSH, null);
			} else {
				mTts.speak("You have a message from Unknown Number", TextToSpeech.QUEUE_FLUSH, null);
			}
		}

	}

}
