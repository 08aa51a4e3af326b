/*
 * Turns a contact the user picked into a FriendBody with the contact's name and photo.
 * buildFriendBody reads the picked contact URI with CONTACT_PROJECTION and splits the display name
 * into first and last name. It then calls getContactPhotoDataUri, which finds the contact ID
 * through getContactId, reads the photo in two ways, and encodes the decoded bitmap with toDataUri
 * as a PNG data URI.
 */
package com.ixrivik.app.presentation.screens.gps.contacts;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Base64;
import android.util.Log;

import com.ixrivik.app.data.remote.requests.FriendBody;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Random;

public class ContactsUtil {
    /**
     * buildFriendBody reads this projection by position: index 0 must stay _ID and index 1 must
     * stay DISPLAY_NAME, so reordering the first two entries breaks it.
     */
    static final String[] CONTACT_PROJECTION = {
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.STARRED,
            ContactsContract.Contacts.TIMES_CONTACTED,
            ContactsContract.Contacts.CONTACT_PRESENCE,
            ContactsContract.Contacts.PHOTO_ID,
            ContactsContract.Contacts.LOOKUP_KEY,
            ContactsContract.Contacts.HAS_PHONE_NUMBER,
    };

    /**
     * Encodes PNG bytes (quality is ignored for PNG) and labels the data URI as image/png; NO_WRAP
     * keeps the Base64 on one line.
     */
    public static String toDataUri(Bitmap bitmap) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        return "data:image/png;base64," + Base64.encodeToString(os.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Queries the picked URI for its _ID and returns the value from the last row the cursor
     * yields.
     */
    public static long getContactId(Context context, Intent data) {
        long id = new Random().nextInt();
        Uri contactData = data.getData();
        String[] PROJECTION = new String[]{ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts._ID};

        Cursor c = context.getContentResolver().query(contactData, PROJECTION, null, null, null);
        // Each row overwrites id, so with several rows the last one wins.
        while (c.moveToNext()) {
            id = c.getLong(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
        }
        c.close();

        return id;
    }

    /**
     * Returns the picked contact's photo as a PNG data URI, or null when neither read gives a
     * usable image. The second read from openContactPhotoStream wins whenever it succeeds. If it
     * throws, the outer catch falls through to the value from the first read.
     */
    public static String getContactPhotoDataUri(Context context, Intent data) {
        String photoDataUri = null;
        try {
            long id = getContactId(context, data);
            Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                    id);
            Uri.withAppendedPath(uri,
                    ContactsContract.Contacts.Photo.PHOTO_URI);

            InputStream input = null;

            try {
                // The first read asks for the thumbnail, since preferHighres is false. A failure
                // here is only logged, leaving photoDataUri null.
                input = ContactsContract
                        .Contacts
                        .openContactPhotoInputStream(
                                context.getContentResolver(),
                                uri, false
                        );
                photoDataUri = toDataUri(BitmapFactory.decodeStream(input));
            } catch (Exception e) {
                e.printStackTrace();
            }


            // When this line throws, the catch blocks leave the method to return whatever the
            // first read stored.
            return toDataUri(BitmapFactory.decodeStream(ContactsUtil.openContactPhotoStream(context, id)));
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // other errors are ignored; the photo read so far is returned
        }

        return photoDataUri;
    }

    /**
     * Reads the raw photo bytes from the contact's photo sub-directory. It returns null when the
     * query gives no cursor, no row, or a null blob.
     */
    public static InputStream openContactPhotoStream(Context context, long contactId) {
        Uri photoDataUri = Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId), "photo");
        // data15 is the data column that holds the photo blob in the contacts provider.
        Cursor cursor = context.getContentResolver().query(photoDataUri, new String[]{"data15"}, null, null, null);
        if (cursor == null) return null;
        try {
            if (!cursor.moveToFirst()) return null;
            byte[] avatarBytes = cursor.getBlob(0);
            if (avatarBytes == null) return null;
            return new ByteArrayInputStream(avatarBytes);
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns null when the intent has no URI, when the query gives no cursor, or when any
     * exception is thrown. For example, an empty cursor makes getString throw, and that is caught
     * below.
     */
    public static FriendBody buildFriendBody(Context context, Intent data) {
        String[] name = null;
        try {
            Uri contactData = data.getData();
            if (contactData != null) {
                Cursor c = context.getContentResolver().query(contactData, CONTACT_PROJECTION, null, null, null);
                if (c != null) {
                    try {
                    c.moveToFirst();
                    // Get contact ID
                    Log.i("ContactsUtil", "CONTACT_ID ==> " + Integer.valueOf(c.getString(0)));


                    // The first word is the first name; the rest of the name is the last name.
                    name = c.getString(1).split(" ", 2);
                    String fName = name[0];
                    String lName = name.length > 1 ? name[1] : "";
                    String pictureUri = ContactsUtil.getContactPhotoDataUri(context, data);
                    FriendBody fb = new FriendBody(-1,
                            fName, fName != null && lName == null ? "" : lName,
                            pictureUri);
                    return fb;
                    } finally {
                        c.close(); // Free resources
                    }
                }
            }
        } catch (Exception e) {
            // The exception is logged at debug level with an empty message, and the method then
            // returns null.
            Log.d("ContactsUtil", "", e);
        }
        return null;
    }
}
