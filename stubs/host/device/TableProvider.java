/*
 * Stand-in for a device's content provider, which Robolectric (the Android host here) lacks: one
 * SQLite table whose rows are inserted, queried, updated and deleted for real; a uri ending in a
 * row id names that row.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public abstract class TableProvider extends ContentProvider {

    private final String table;
    private final String columns;
    private final Uri contentUri;
    SQLiteDatabase db;

    TableProvider(String table, String columns, Uri contentUri) {
        this.table = table;
        this.columns = columns;
        this.contentUri = contentUri;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + columns + ")");
        return true;
    }

    private static boolean namesRow(Uri uri) {
        return uri.getLastPathSegment().matches("\\d+");
    }

    private static String where(Uri uri, String selection) {
        return namesRow(uri) ? DatabaseUtils.concatenateWhere(selection, "_id=?") : selection;
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        return namesRow(uri)
                ? DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()})
                : selectionArgs;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table, projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(contentUri, db.insertOrThrow(table, null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table, values, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        // Every uri gets null here. A device's contacts provider instead gives contact uris a
        // contacts mime type.
        return null;
    }
}
