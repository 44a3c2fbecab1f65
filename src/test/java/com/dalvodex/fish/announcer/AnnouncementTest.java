/*
 * Drives the announcement path end to end under Robolectric. Tests send the phone-state, alarm and
 * SMS broadcasts the app listens for, then run the service the app started and play the TTS
 * engine's part to read back the spoken sentence. A contacts provider filled before each test
 * holds one contact, Alice at 5551234, so both a known and an unknown number can be tried. Helpers
 * are chained in order: a broadcast first, then announcementOf, which takes the next recorded
 * service start and checks its class. Values stored in SpeakCallerName set the delay, the repeat
 * count and the on/off switches.
 */
package com.dalvodex.fish.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.Telephony;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;

import com.android.contacts.PhoneContactsProvider;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Robolectric gives each test empty preferences, so a test stores only the keys it wants to
     * change. Mode 0 is private mode.
     */
    private final SharedPreferences prefs = context.getSharedPreferences("SpeakCallerName", 0);
    /**
     * The shadow records the alarms the app schedules, so tests can read an alarm's interval and
     * send its PendingIntent instead of waiting for it.
     */
    private final ShadowAlarmManager alarms =
            shadowOf((AlarmManager) context.getSystemService(AlarmManager.class));

    @Before
    public void storeContact() {
        // Registered before every test so that number lookups under ContactsContract.AUTHORITY
        // reach PhoneContactsProvider. That provider stores the row whatever URI the insert uses.
        Robolectric.setupContentProvider(PhoneContactsProvider.class, ContactsContract.AUTHORITY);
        ContentValues alice = new ContentValues();
        alice.put(PhoneLookup.NUMBER, "5551234");
        alice.put(PhoneLookup.DISPLAY_NAME, "Alice");
        context.getContentResolver().insert(ContactsContract.AUTHORITY_URI, alice);
    }

    /** Runs the service the app started last, does the TTS engine's part and returns what was said. */
    private String announcementOf(Class<? extends Service> service) {
        // Removes the next recorded start, so each call uses up one start. With none recorded it
        // fails on the null intent.
        Intent started = shadowOf(context).getNextStartedService();
        assertEquals(service.getName(), started.getComponent().getClassName());
        // Only onCreate runs here, with the started intent attached. onStartCommand is not called.
        Robolectric.buildService(service, started).create();
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Robolectric never reports initialisation by itself, so the test does it here. Whatever
        // the service speaks in reply is recorded by the shadow.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Null when nothing was spoken, which is what the switched-off cases assert.
        return tts.getLastSpokenText();
    }

    private void send(Intent broadcast) {
        context.sendBroadcast(broadcast);
        // Broadcasts are delivered on the main looper, so idling it makes the receivers run before
        // send returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void phoneState(String state, String number) {
        send(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
    }

    private void fireAlarm() throws PendingIntent.CanceledException {
        // peek leaves the alarm scheduled, so each later call fires the same alarm again, which
        // the repeat test relies on.
        alarms.peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String announceCallFrom(String number) throws PendingIntent.CanceledException {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, number);
        fireAlarm();
        return announcementOf(TTS_call.class);
    }

    @Test
    public void ringingFromContactSchedulesAlarmThatAnnouncesTheName() throws Exception {
        // With a delay of 2000 ms stored, the test pins the interval of the repeating alarm at
        // 6000 ms.
        prefs.edit().putInt("DelayInMilliSeconds", 2000).commit();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5551234");
        assertEquals(6000, alarms.peekNextScheduledAlarm().interval);
        fireAlarm();
        assertEquals("Alice is calling you.", announcementOf(TTS_call.class));
    }

    @Test
    public void unknownCallerIsAnnouncedAsUnknownAndNoNumberSpeaksNothing() throws Exception {
        // Both calls run in one test. Each announcementOf uses up its own start, so the
        // null-number case is checked on the second TTS_call run.
        assertEquals("An UnKnown is calling you.", announceCallFrom("5559999"));
        assertNull(announceCallFrom(null));
    }

    @Test
    public void callSwitchOffSpeaksNothing() throws Exception {
        // TTS_call still starts, because announceCallFrom asserts that start, but it speaks
        // nothing.
        prefs.edit().putBoolean("call", false).commit();
        assertNull(announceCallFrom("5551234"));
    }

    @Test
    public void repeatCountStopsRestartsAfterItsNumberOfAlarms() throws Exception {
        // None of the starts are used up here, so the list holds every start; three fires must
        // leave exactly two.
        prefs.edit().putInt("RepeatSpeakCount", 2).commit();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5551234");
        fireAlarm();
        fireAlarm();
        fireAlarm();
        assertEquals(2, shadowOf(context).getAllStartedServices().size());
    }

    @Test
    public void answeredOrEndedCallCancelsAlarmAndStopsAnnouncing() {
        for (String state : new String[] {TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE}) {
            phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5551234");
            // callRinging is static and shared with the app: ringing sets it, and answering or
            // hanging up clears it.
            assertTrue(TTS_call.callRinging);
            phoneState(state, "5551234");
            assertTrue(alarms.getScheduledAlarms().isEmpty());
            // getNextStoppedService uses up the record, so the second pass checks its own stop.
            assertEquals(TTS_call.class.getName(),
                    shadowOf(context).getNextStoppedService().getComponent().getClassName());
            assertFalse(TTS_call.callRinging);
        }
    }

    /** A 3GPP SMS-DELIVER PDU in the GSM 7-bit alphabet, from a national number. */
    private static byte[] smsDeliverPdu(String sender, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no service centre
        pdu.write(0x04); // SMS-DELIVER, no more messages
        // The address length counts digits, not bytes: 7 for 5551234.
        pdu.write(sender.length());
        pdu.write(0x81);
        // Digits are packed two per byte, so an odd count gets an F filler: 5551234 becomes
        // 5551234F.
        String digits = sender.length() % 2 == 0 ? sender : sender + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            // Each pair goes in with its second digit in the high nibble: 55, 51, 23 and 4F give
            // 0x55, 0x15, 0x32 and 0xF4.
            pdu.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
        }
        pdu.write(0x00); // protocol
        pdu.write(0x00); // GSM 7-bit
        pdu.write(new byte[] {0x62, 0x21, (byte) 0x81, 0, 0, 0, 0}, 0, 7); // time stamp
        // The length counts characters (7-bit septets), not bytes.
        pdu.write(text.length());
        int bits = 0;
        int pending = 0;
        // Each character is placed at the current bit offset, and each full byte is written low
        // end first. This matches the GSM default alphabet only for characters that share their
        // ASCII code, such as the letters, digits, space and full stop used here. For Hi: H (0x48)
        // waits alone, i shifted by 7 makes 0x34C8, 0xC8 is written and 0x34 is left over.
        for (char c : text.toCharArray()) {
            pending |= c << bits;
            bits += 7;
            for (; bits >= 8; bits -= 8, pending >>= 8) {
                pdu.write(pending & 0xff);
            }
        }
        // The last 1 to 7 bits form a final byte: 0x34 in the Hi example.
        if (bits > 0) {
            pdu.write(pending);
        }
        return pdu.toByteArray();
    }

    private String announceSms(String sender, String... parts) {
        Object[] pdus = new Object[parts.length];
        for (int i = 0; i < parts.length; i++) {
            pdus[i] = smsDeliverPdu(sender, parts[i]);
        }
        // getMessagesFromIntent reads the pdus array and the format extra; 3gpp selects the GSM
        // layout built above.
        send(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("pdus", pdus).putExtra("format", "3gpp"));
        return announcementOf(TTS_sms.class);
    }

    @Test
    public void smsFromContactAnnouncesSenderAndText() {
        // The receiver appends the parts in order with no separator, so "See you " and "at 8."
        // join into one sentence.
        assertEquals("You have a message from Alice and message is See you at 8.",
                announceSms("5551234", "See you ", "at 8."));
        assertEquals("5551234", Incoming_Sms.senderNum);
        assertEquals("See you at 8.", Incoming_Sms.message);
    }

    @Test
    public void smsSwitchesDecideWhatIsSpoken() {
        assertEquals("You have a message from Unknown Number and message is Hi", announceSms("5559999", "Hi"));

        // Switches add up within this test: turning content off leaves only the sender, then
        // turning sms off as well silences the message.
        prefs.edit().putBoolean("smscontent", false).commit();
        assertEquals("You have a message from Alice", announceSms("5551234", "Hi"));

        prefs.edit().putBoolean("sms", false).commit();
        assertNull(announceSms("5551234", "Hi"));
    }
}
