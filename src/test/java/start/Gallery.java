/*
 * A ContentProvider holding an in-memory SQLite table of images. query, update and delete pass the
 * caller's selection through, and add an _id match when the Uri ends in a row id; Uris outside the
 * images path get null or 0. insert fills in the display name, MIME type, file path and date added
 * before storing the row, and returns the row's Uri. openFile looks up that row's _data and opens
 * the file there, creating its folder first. Writing a picture therefore takes an insert followed
 * by opening an output stream on the returned Uri.
 */
package start;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.Images.Media;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;

/**
 * The phone's media store, its pictures (Phone registers it under MediaStore's authority): a table
 * of images as Android keeps it (_id, _data, mime_type, title, _display_name, date_added), queried
 * as the caller asks, a row's picture a file in the phone's Pictures folder. An insert gives the
 * row its file (its display name, else its title and .jpg), its type from that name and the time
 * it was added; a picture is written and read through the row's Uri. Other media (audio) have no
 * table here.
 */
public class Gallery extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path creates an in-memory database, so the table lasts only as long as this
        // provider instance.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, title TEXT,"
                + " _display_name TEXT, date_added INTEGER)");
        return true;
    }

    /**
     * True for the images' external content path and anything below it, such as that path followed
     * by "/7".
     */
    private static boolean images(Uri uri) {
        return uri.getPath().startsWith(Media.EXTERNAL_CONTENT_URI.getPath());
    }

    /** Whether the Uri names one row (the images' Uri and the row's id). */
    private static boolean row(Uri uri) {
        // A row Uri has exactly one segment more than the images' Uri, the id. Its last segment is
        // taken as that id.
        return uri.getPathSegments().size() > Media.EXTERNAL_CONTENT_URI.getPathSegments().size();
    }

    private static String where(Uri uri, String selection) {
        // concatenateWhere ANDs the caller's selection with the id clause; a null selection leaves
        // only the id clause.
        return row(uri) ? DatabaseUtils.concatenateWhere(selection, "_id = ?") : selection;
    }

    private static String[] args(Uri uri, String[] args) {
        // The id goes after the caller's arguments because the id clause was appended last, so its
        // "?" is the final placeholder.
        return row(uri) ? DatabaseUtils.appendSelectionArgs(args, new String[]{uri.getLastPathSegment()}) : args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        return images(uri) ? db.query("images", projection, where(uri, selection), args(uri, args), null, null, sort) : null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (!images(uri)) {
            return null;
        }
        // Works on a copy, so the caller's values are not changed.
        ContentValues row = new ContentValues(values);
        if (!row.containsKey(Media.DISPLAY_NAME)) {
            // A row given only a title is named after it: title "cat" becomes "cat.jpg".
            row.put(Media.DISPLAY_NAME, row.getAsString(Media.TITLE) + ".jpg");
        }
        String name = row.getAsString(Media.DISPLAY_NAME);
        if (!row.containsKey(Media.MIME_TYPE)) {
            // The type is guessed from the name's extension: "cat.jpg" gives "image/jpeg". An
            // unknown extension gives null.
            row.put(Media.MIME_TYPE, URLConnection.guessContentTypeFromName(name));
        }
        // _data is always set here, even if the caller supplied one. The file always lies in
        // Pictures under the display name, so two rows with the same name share one file.
        row.put(Media.DATA, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name).getPath());
        // Seconds since the epoch, the unit MediaStore's date_added uses.
        row.put(Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        // db.insert returns the new rowid, or -1 if the insert failed. The id is appended to the
        // Uri the caller passed in.
        return ContentUris.withAppendedId(uri, db.insert("images", null, row));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Goes through this provider's own query, so a row Uri narrows the lookup to that row. A
        // Uri outside the images path gives a null cursor and ends in FileNotFoundException.
        try (Cursor row = query(uri, new String[]{Media.DATA}, null, null, null)) {
            if (row == null || !row.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            File file = new File(row.getString(0));
            // The Pictures folder may not exist yet, and it has to exist before the file can be
            // opened for writing.
            file.getParentFile().mkdirs();
            // parseMode turns a mode string such as "r" or "w" into the flags open needs.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return images(uri) ? db.update("images", values, where(uri, selection), args(uri, args)) : 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return images(uri) ? db.delete("images", where(uri, selection), args(uri, args)) : 0;
    }
}
