// Stand-in for android-upload-service (com.alexbbb.uploadservice.AbstractUploadServiceReceiver),
// which no registry serves. The app uploads with Ion and nothing sends upload status broadcasts,
// so registering hears nothing; only the members the app calls or overrides are here.
package com.alexbbb.uploadservice;

import android.content.Context;

/**
 * Upload status listener; register(Context) and unregister(Context) bracket the time it would
 * hear status broadcasts.
 */
public abstract class AbstractUploadServiceReceiver {

    public void register(Context context) {
    }

    public void unregister(Context context) {
    }

    public abstract void onProgress(String uploadId, int progress);

    public abstract void onError(String uploadId, Exception exception);

    public abstract void onCompleted(String uploadId, int serverResponseCode, String serverResponseMessage);
}
