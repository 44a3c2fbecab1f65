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

/**
 * Speaks the caller's contact name once text-to-speech is ready. The number comes from the static
 * My_Call_Receiver.incomingNumber, set by the receiver before starting this service.
 */
public class TTS_call extends Service implements TextToSpeech.OnInitListener,
		TextToSpeech.OnUtteranceCompletedListener {

	/**
	 * My_Call_Receiver sets this true while ringing and false on idle or off-hook. When it is
	 * false, each lookup asks the service to stop.
	 */
	static boolean callRinging = true;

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
			// Nothing is spoken if UK English data is missing or unsupported. The "call"
			// preference defaults to true.
			int result = mTts.setLanguage(Locale.UK);
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				// Language data is missing or the language is not supported.
			} else {
				if (sharedPref.getBoolean("call", true)) {
					getContactName(My_Call_Receiver.incomingNumber);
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

	public void getContactName(String phoneNumber) {
		String name = "";
		try {
			ContentResolver cr = getContentResolver();
			Uri uri = Uri.withAppendedPath(
					ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
					Uri.encode(phoneNumber));
			Cursor cursor = cr.query(uri, new String[] { PhoneLookup.DISPLAY_NAME },
					null, null, null);

			while (cursor.moveToNext()) {
				name = cursor.getString(cursor
						.getColumnIndex(PhoneLookup.DISPLAY_NAME));
				if (callRinging == false) {

					stopService(new Intent(TTS_call.this, TTS_call.class));
				}
				
				
				// QUEUE_FLUSH drops anything already queued, so with several matching contacts
				// only the last name remains to be heard.
				mTts.speak(cursor.getString(cursor
						.getColumnIndex(PhoneLookup.DISPLAY_NAME))
						+ " is calling you.", TextToSpeech.QUEUE_FLUSH, null);
				
				
				
			}

		} catch (Exception e) {

		}
		// Lookup errors are ignored. A non-empty number with no matching contact is announced as
		// unknown; a missing number, like an empty one, is not announced.
		if (phoneNumber != null && !phoneNumber.equalsIgnoreCase("") && name == "") {

			if (callRinging == false) {
				
				stopService(new Intent(TTS_call.this, TTS_call.class));
			}
			mTts.speak("An UnKnown is calling you." , TextToSpeech.QUEUE_FLUSH, null);
		}

	}

}
