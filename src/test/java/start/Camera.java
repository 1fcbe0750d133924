/*
 * An activity that plays the phone's camera app. On resume, if a picture file is set in view and
 * the intent names an output Uri, it copies the file into that Uri through the content resolver
 * and sets RESULT_OK. In every case it finishes at once, so without a picture the caller gets the
 * default result, RESULT_CANCELED.
 */
package start;

import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * The phone's camera app (Phone installs it): asked for a picture (ACTION_IMAGE_CAPTURE), the user
 * takes one of what the lens sees (Phone.camera), which is written where the app asked
 * (EXTRA_OUTPUT), and the app gets RESULT_OK. With nothing before the lens the user backs out
 * (RESULT_CANCELED).
 */
public class Camera extends Activity {
    /** What the lens sees. */
    static File view;

    @Override
    protected void onResume() {
        super.onResume();
        // The Uri the calling app passed as EXTRA_OUTPUT. It is opened through the content
        // resolver, so a media-store Uri reaches Gallery.openFile.
        Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (view != null && output != null) {
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                Files.copy(view.toPath(), out);
            } catch (IOException e) {
                // A failed copy is rethrown unchecked so the run stops here instead of reporting a
                // result that has no picture behind it.
                throw new IllegalStateException(e);
            }
            setResult(RESULT_OK);
        }
        // Reached on both paths. When setResult was skipped, the activity's result code stays
        // RESULT_CANCELED.
        finish();
    }
}
