/*
 * Reads every MediaStore external audio row flagged as music and packs each row's title, album and
 * artist into a Gson object. The objects are returned as JSON array strings holding at most 30
 * entries each. The access is first recorded through ReportManager, and the query then goes
 * through SensitiveInfoHookUtils rather than straight to the resolver. The cursor is closed on
 * both exit paths.
 */
package com.tencent.mia.homevoiceassistant.database;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.selrevo.method.call.lib.ReportManager;
import com.selrevo.method.call.lib.SensitiveInfoHookUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mia.mutils.Log;

import java.util.ArrayList;

public class ContentResolverHelper {
    private static final String TAG = ContentResolverHelper.class.getSimpleName();

    public static ArrayList<String> queryLocalMusic(Context context) {
        ArrayList<String> jsonStrs = new ArrayList<>();
        // Selection keeps only rows whose is_music column is positive, so audio not marked as
        // music is left out.
        final String MUSIC_ONLY = "is_music > 0";
        ContentResolver resolver = context.getContentResolver();
        ReportManager.reportMethodAccess("query", "android/content/ContentResolver", "queryLocalMusic",
                "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;");
        // A null projection fetches all columns, and the last argument labels this call site for
        // the hook utility.
        Cursor cursor = SensitiveInfoHookUtils.invokeQuery(resolver, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, MUSIC_ONLY, null, null, "com.tencent.mia.homevoiceassistant.database.ContentResolverHelper.queryLocalMusic");
        if (cursor != null && cursor.moveToFirst()) {
            int albumIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
            int artistIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
            int index = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);

            // Batch size: with 65 songs the loop emits three strings holding 30, 30 and 5 entries.
            int len = 30;
            int pos = 0;
            JsonArray jsonArray = new JsonArray();
            do {
                JsonObject jsonObject = new JsonObject();
                String album = cursor.getString(albumIndex);
                String title = cursor.getString(index);
                String artist = cursor.getString(artistIndex);
                jsonObject.addProperty("name", title);
                jsonObject.addProperty("album", album);
                jsonObject.addProperty("artist", artist);
                jsonObject.addProperty("m", ";");
                jsonArray.add(jsonObject);
                pos++;
                if (pos == len) {
                    jsonStrs.add(jsonArray.toString());
                    pos = 0;
                    jsonArray = new JsonArray();
                }
            } while (cursor.moveToNext());
            // Flushes the last partial batch; when the row count is an exact multiple of 30, pos
            // is 0 here and no empty array is added.
            if (pos > 0) {
                jsonStrs.add(jsonArray.toString());
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
            return jsonStrs;
        }
        // Reached when the cursor is null or has no rows, so callers get null rather than an empty
        // list and must check for it.
        Log.v(TAG, "Music Loader cursor == null.");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return null;
    }
}
