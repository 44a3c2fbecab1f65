// Stand-in for the phone's contacts (authority com.android.contacts), which Robolectric does not
// hold: not the real contacts provider. Tests register it with Robolectric.setupContentProvider;
// it is not in the app's manifest. See README.md.
package com.android.contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the contacts inserted into it (PhoneLookup.NUMBER and PhoneLookup.DISPLAY_NAME) and answers
 * a PhoneLookup filter query with the requested columns of each contact whose number matches.
 */
public class PhoneContactsProvider extends ContentProvider {

    private final List<ContentValues> contacts = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        contacts.add(new ContentValues(values));
        return Uri.withAppendedPath(uri, String.valueOf(contacts.size()));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String number = uri.getLastPathSegment();
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues contact : contacts) {
            if (PhoneNumberUtils.compare(number, contact.getAsString(PhoneLookup.NUMBER))) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = contact.get(projection[i]);
                }
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
