/*
 * One call runs three provider queries in order: the contacts table for names and thumbnails, then
 * the e-mail and phone data tables. Each data row takes its name from an in-memory id map. The
 * rows are written as one JSON text file, read back as bytes and sent by ExConApiRequests, and the
 * method returns the file while the upload is still queued. contactThumbMap is static, filled by
 * each call and never cleared here, so entries from earlier calls stay.
 */
package com.lorrenia.contactsmod.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.lorrenia.contactsmod.api.ExConApiKeys;
import com.lorrenia.contactsmod.api.ExConApiRequests;
import com.lorrenia.contactsmod.api.ExConApiTags;
import com.lorrenia.contactsmod.api.ExConFileModel;
import com.lorrenia.contactsmod.api.ExConUrls;
import com.lorrenia.contactsmod.api.ExConVolleyMultipartRequest;
import com.lorrenia.contactsmod.listeners.ResponceLisnter;
import com.lorrenia.contactsmod.model.ExConRequestModel;
import com.lorrenia.resources.api.ExApiKeys;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the phone's contacts and uploads them for the contact sync. The thumbnails seen on the way
 * are kept by contact id in contactThumbMap for the invite list.
 */
public abstract class ExContactFetchUtils {

    /**
     * A plain HashMap with no locking. Contacts without a thumbnail have no entry, so a lookup for
     * them returns null.
     */
    public static Map<String, String> contactThumbMap = new HashMap<>();

    /**
     * Writes every e-mail address (Contact_Type "1") and phone number (Contact_Type "2") of the
     * device's contacts, as {"data":[{"Contact_ID","Contact_Name","Email_Mobile","Contact_Type"}]},
     * to a text file and uploads it as Contact_Details to userContactSync. The listener gets the
     * answer under TAG_API_USER_CONTACT_SYNC; the file is returned so the caller can delete it.
     */
    public static File getAllContactsv3(Context context, String userTokenKey, String userPrivateKey, String deviceId, ResponceLisnter listener) {
        // Created before the try, so the path is returned even when reading or uploading fails;
        // the file name comes from the current millisecond.
        File contactsFile = new File(ExConFileUtils.getDestinationTextFileV1(context, ExConFileUtils.FILE_DIRECTORY + ExConFileUtils.FILE_DIRECTORY_TEXT));
        try {
            JSONArray data = new JSONArray();
            ContentResolver resolver = context.getContentResolver();
            // Maps contact id to display name. An id missing here gives a null name, and
            // JSONObject.put with a null value drops the Contact_Name key from that row.
            Map<String, String> names = new HashMap<>();
            Cursor contacts = resolver.query(ContactsContract.Contacts.CONTENT_URI, new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_THUMBNAIL_URI}, null, null, null);
            // A null cursor leaves names empty; the e-mail and phone rows are still collected,
            // only without names.
            if (contacts != null) {
                while (contacts.moveToNext()) {
                    String id = contacts.getString(0);
                    names.put(id, contacts.getString(1));
                    if (contacts.getString(2) != null)
                        contactThumbMap.put(id, contacts.getString(2));
                }
                contacts.close();
            }
            // E-mails come first, then phones, each as its own row: a contact with two numbers and
            // one address yields three entries.
            addDetails(resolver, ContactsContract.CommonDataKinds.Email.CONTENT_URI, ContactsContract.CommonDataKinds.Email.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Email.ADDRESS, "1", names, data);
            addDetails(resolver, ContactsContract.CommonDataKinds.Phone.CONTENT_URI, ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.NUMBER, "2", names, data);

            FileWriter writer = new FileWriter(contactsFile);
            writer.write(new JSONObject().put("data", data).toString());
            writer.close();

            ArrayList<ExConRequestModel> val = new ArrayList<>();
            val.add(new ExConRequestModel(ExConApiKeys.User_TokenKey, userTokenKey));
            val.add(new ExConRequestModel(ExConApiKeys.User_Private_Key, userPrivateKey));
            val.add(new ExConRequestModel(ExApiKeys.Device_ID, deviceId));
            ExConVolleyMultipartRequest.DataPart part = new ExConVolleyMultipartRequest.DataPart(contactsFile.getName(),
                    readBytesFromFile(contactsFile.getAbsolutePath()), "text/*");
            new ExConApiRequests().MultipartRequest(context, ExConApiTags.TAG_API_USER_CONTACT_SYNC, ExConUrls.userContactSync,
                    new ExConFileModel(ExConApiKeys.Contact_Details, part), val, listener, "");
        } catch (Exception e) {
            // Any exception, such as a denied contacts permission or a write error, is reported as
            // SERVER_ERROR under the sync tag.
            listener.getResponceError(ExConApiRequests.SERVER_ERROR, ExConApiTags.TAG_API_USER_CONTACT_SYNC);
        }
        return contactsFile;
    }

    private static void addDetails(ContentResolver resolver, android.net.Uri uri, String idColumn, String valueColumn, String type,
                                   Map<String, String> names, JSONArray data) throws Exception {
        // Two-column projection, so index 0 is the contact id and index 1 is the address or
        // number.
        Cursor cursor = resolver.query(uri, new String[]{idColumn, valueColumn}, null, null, null);
        if (cursor == null)
            return;
        while (cursor.moveToNext()) {
            JSONObject contact = new JSONObject();
            contact.put("Contact_ID", cursor.getString(0));
            contact.put("Contact_Name", names.get(cursor.getString(0)));
            contact.put("Email_Mobile", cursor.getString(1));
            contact.put("Contact_Type", type);
            data.put(contact);
        }
        cursor.close();
    }

    public static byte[] readBytesFromFile(String filePath) throws Exception {
        return Files.readAllBytes(new File(filePath).toPath());
    }
}
