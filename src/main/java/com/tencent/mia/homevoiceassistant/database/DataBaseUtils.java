/*
 * Copies a file bundled in the app's assets to the same-named path in the app's database
 * directory, replacing whatever was there.
 */
package com.tencent.mia.homevoiceassistant.database;

import android.content.Context;

import com.tencent.mia.mutils.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataBaseUtils {
    private static final String TAG = DataBaseUtils.class.getSimpleName();


    public static void copyDataBase(Context context,String dbname)  {
        Log.d(TAG, "copyDataBase");

        InputStream myInput = null;
        OutputStream myOutput = null;
        try {

            myInput = context.getAssets().open(dbname);
            String outFileName = context.getDatabasePath(dbname).getPath();
            myOutput = new FileOutputStream(outFileName);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, which ends the loop; bytes move in chunks of up to
            // 1024.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing the input still lets the
            // output close.
            try {
                if (myInput != null) {
                    myInput.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (myOutput != null) {
                    myOutput.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
