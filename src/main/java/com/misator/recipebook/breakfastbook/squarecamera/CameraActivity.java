package com.misator.recipebook.breakfastbook.squarecamera;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Takes one photo with the device's camera app. The camera writes the picture into this app's
 * cache (camera/), shared with it through the app's FileProvider; the screen then finishes with
 * RESULT_OK and the photo's content Uri as the result data, or RESULT_CANCELED when no photo was
 * taken.
 */
public class CameraActivity extends AppCompatActivity {

    private static final String TAG = CameraActivity.class.getSimpleName();
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final String KEY_PHOTO_PATH = "photoPath";

    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Recreated while the camera app was open: the photo goes to the file chosen before.
        if (savedInstanceState != null && savedInstanceState.getString(KEY_PHOTO_PATH) != null) {
            photoFile = new File(savedInstanceState.getString(KEY_PHOTO_PATH));
        } else {
            takePhoto();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString(KEY_PHOTO_PATH, photoFile.getAbsolutePath());
        }
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File dir = new File(getCacheDir(), "camera");
        dir.mkdirs();
        photoFile = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");

        Uri photoUri = getPhotoUri();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Before Lollipop the grant flags reach only the intent's data and clip data, not
        // EXTRA_OUTPUT, so the Uri goes into the clip data as well.
        intent.setClipData(ClipData.newRawUri("", photoUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "No camera app", e);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private Uri getPhotoUri() {
        return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
    }

    /**
     * A photo counts only if the camera app said OK and actually wrote the file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == RESULT_OK && photoFile != null && photoFile.length() > 0) {
                Intent result = new Intent();
                result.setData(getPhotoUri());
                result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                setResult(RESULT_OK, result);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }
}
