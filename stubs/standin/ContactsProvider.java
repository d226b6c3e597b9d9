// Stand-in for the phone's contacts provider, which Robolectric lacks; tests and the start register it
// for ContactsContract.AUTHORITY. Each contact is one row of a table (name, number, photo); it answers
// the phone list, a data row's photo by _id, the lookup by number, and deletes raw contacts.
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

public class ContactsProvider extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE c (_id INTEGER PRIMARY KEY, display_name TEXT, data1 TEXT, data15 BLOB)");
        db.execSQL("CREATE VIEW v AS SELECT _id, _id AS contact_id, display_name, data1, data15, display_name AS sort_key,"
                + " CASE WHEN data15 IS NULL THEN 0 ELSE _id END AS photo_id,"
                + " CASE WHEN data15 IS NULL THEN NULL ELSE 'content://com.android.contacts/data/' || _id END AS photo_uri FROM c");
        return true;
    }

    /** Values: display_name, data1 (the number) and, for a photo, data15 (its bytes). */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return Uri.withAppendedPath(uri, String.valueOf(db.insert("c", null, values)));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.toString().startsWith(ContactsContract.PhoneLookup.CONTENT_FILTER_URI.toString())) {
            // Matches the number exactly, while the system lookup compares numbers loosely so
            // differently formatted numbers still match.
            selection = "data1 = ?";
            selectionArgs = new String[]{uri.getLastPathSegment()};
        }
        return db.query("v", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("c", "_id IN (SELECT _id FROM v WHERE " + selection + ")", selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Changes nothing and reports zero rows, where the system provider updates the matching
        // rows.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
