/*
 * Keeps a process-wide cache of phone contacts, keyed by normalized 11-digit mobile number, and
 * answers lookups against it. init loads the whole phone table once through queryContacts.
 * readContacts resolves one picked contact URI and also feeds every valid row it reads into the
 * same cache through putContact. Both readers build items with readContact and the shared
 * projection, so alias holds the contact id and operator holds the display name. contactsFound
 * records whether any phone row has ever been read, and hasPermission reports it.
 */
package com.valvifen.wallet.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.valvifen.wallet.consume.mobilecharge.model.MobileHistoryItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人工具类
 */
public final class ContactUtil {
    /**
     * Maps the normalized number to a MobileHistoryItem. Entries are inserted as copies and
     * findByNumber returns copies, so callers never hold the cached object.
     */
    private static final Map contactsByPhone       = new HashMap();
    /**
     * Set by either query as soon as it reads any phone row, before the row's number is validated.
     */
    private static volatile boolean contactsFound = false;
    /**
     * Set before the query runs, so a later init does nothing even if the first query threw or
     * found no rows.
     */
    private static volatile boolean loadStarted   = false;

    /**
     * Column order matters: readContact reads index 0 as the contact id, 1 as the number and 2 as
     * the display name.
     */
    private static final String[] PROJECTION      = new String[]{
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME };

    /**
     * True only after some query has returned at least one phone row, so an empty address book
     * also reads as false.
     */
    public static boolean hasPermission() {
        return contactsFound;
    }

    public static void init(final Context context) {
        if (!loadStarted) {
            loadStarted = true;
            queryContacts(context, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        }
    }

    /**
     * The key must already be in the form that PhoneNumberFormatter.format gives with an empty
     * separator, since the cache is filled that way.
     */
    public static MobileHistoryItem findByNumber(final String mobile) {
        final MobileHistoryItem contact = (MobileHistoryItem)contactsByPhone.get(mobile);
        return contact != null ? contact.copy() : null;
    }

    private static void putContact(MobileHistoryItem contact) {
        // A display name that normalizes to the number itself is dropped. For example, a contact
        // named "138 0013 8000" with number 13800138000 ends up with an empty operator.
        String operator = PhoneNumberFormatter.format(contact.operator, "");
        if (contact.mobile.equals(operator)) {
            contact.operator = "";
        }
        
        if(!TextUtils.isEmpty(contact.operator)){
            contact.operator = contact.operator.trim();
            // Names are capped at 10 characters plus "...", so "Zhangsan Lisi" becomes "Zhangsan
            // L...".
            if(contact.operator.length() > 10){
                contact.operator = contact.operator.substring(0, 10).trim() + "...";
            }
        }

        MobileHistoryItem existing = (MobileHistoryItem)contactsByPhone.get(contact.mobile);
        // An existing entry is updated in place; its alias and any other fields keep the values
        // from the first insert.
        if (existing != null) {
            existing.type = contact.type;
            existing.mobile = contact.mobile;
            existing.operator = contact.operator;
        } else {
            contactsByPhone.put(contact.mobile, contact.copy());
        }
    }

    /**
     * Returns the valid contacts it read. Any exception, including a null cursor, stops the loop
     * and returns whatever was gathered so far.
     */
    private static List queryContacts(final Context context, final Uri uri) {
        Cursor cursor = null;
        List contacts = new ArrayList();
        try {
            cursor = context.getContentResolver().query(uri, PROJECTION, null, null, null);
            while (cursor.moveToNext()) {
                contactsFound = true;
                MobileHistoryItem contact = readContact(cursor);
                String mobile = PhoneNumberFormatter.format(contact.mobile, "");
                if (PhoneNumberFormatter.isValid(mobile)) {
                    contact.mobile = mobile;
                    putContact(contact);
                    contacts.add(contact);
                }
            }
            return contacts;
        } catch (final Exception e) {
            return contacts;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (final Exception e) {
                    // ignore
                }
            }
        }
    }

    private static MobileHistoryItem readContact(Cursor cursor) {
        MobileHistoryItem contact = new MobileHistoryItem();
        // Rows read from the address book are always tagged with type 1.
        contact.type = 1;
        contact.alias = cursor.getString(0);
        contact.mobile = cursor.getString(1);
        contact.operator = cursor.getString(2);
        return contact;
    }

    /**
     * Reads the single contact at contactUri and returns every valid mobile number it has, caching
     * all the valid rows it scans along the way.
     */
    public static List readContacts(final Context context, final Uri contactUri)
            throws ContactReadException, ContactPermissionException {
        Cursor contactCursor = null;
        Cursor cursor = null;
        try {
            List contacts = new ArrayList();
            ContentResolver cr = context.getContentResolver();
            contactCursor = cr.query(contactUri, new String[]{ ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER }, null, null, null);
            if (!contactCursor.moveToNext()) {
                throw new ContactReadException();
            }
            String contactId = contactCursor.getString(0);
            String contactHasNumber = contactCursor.getString(1);
            // HAS_PHONE_NUMBER is compared as the string "1"; any other value counts as having no
            // number.
            if (!"1".equals(contactHasNumber)) {
                throw new ContactPermissionException();
            }
            boolean foundContactBlock = false;
            // Before any phone row has been seen, the whole phone table is scanned so that the
            // cache fills as a side effect. Afterwards only this contact's rows are queried.
            if (!contactsFound) {
                cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, null, null, null);
            } else {
                cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, ContactsContract.Data.CONTACT_ID
                        + "=" + contactId, null, null);
            }
            while (cursor.moveToNext()) {
                contactsFound = true;
                MobileHistoryItem contact = readContact(cursor);
                String mobile = PhoneNumberFormatter.format(contact.mobile, "");
                if (!PhoneNumberFormatter.isValid(mobile)) {
                    // A row with an invalid number still marks the contact as found, so a contact
                    // whose numbers are all invalid raises ContactPermissionException rather than
                    // ContactReadException.
                    if (TextUtils.equals(contact.alias, contactId)) {
                        foundContactBlock = true;
                    }
                    continue;
                }
                contact.mobile = mobile;
                putContact(contact);
                if (TextUtils.equals(contact.alias, contactId)) {
                    contacts.add(contact);
                    foundContactBlock = true;
                }
            }
            // There are three outcomes: valid rows found gives the list, only invalid rows gives
            // ContactPermissionException, and no rows for this contact gives ContactReadException.
            if (foundContactBlock) {
                if (contacts.isEmpty()) {
                    throw new ContactPermissionException();
                }
                return contacts;
            }
            throw new ContactReadException();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (contactCursor != null) {
                contactCursor.close();
            }
        }
    }

}
