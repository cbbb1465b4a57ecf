// Stand-in for android-upload-service (com.alexbbb.uploadservice.AbstractUploadServiceReceiver),
// which no registry serves. It receives the upload status broadcast named in UploadService and
// passes it on to onProgress, onError or onCompleted.
package com.alexbbb.uploadservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Upload status listener; register(Context) and unregister(Context) bracket the time it hears
 * broadcasts. It holds its BroadcastReceiver instead of being one, so that subclasses written
 * inside an activity still reach the activity's own setResult and finish.
 */
public abstract class AbstractUploadServiceReceiver {

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !UploadService.getActionBroadcast().equals(intent.getAction())) {
                return;
            }
            String uploadId = intent.getStringExtra(UploadService.UPLOAD_ID);
            switch (intent.getIntExtra(UploadService.STATUS, 0)) {
                case UploadService.STATUS_IN_PROGRESS:
                    onProgress(uploadId, intent.getIntExtra(UploadService.PROGRESS, 0));
                    break;
                case UploadService.STATUS_ERROR:
                    onError(uploadId, (Exception) intent.getSerializableExtra(UploadService.ERROR_EXCEPTION));
                    break;
                case UploadService.STATUS_COMPLETED:
                    onCompleted(uploadId, intent.getIntExtra(UploadService.SERVER_RESPONSE_CODE, 0),
                            intent.getStringExtra(UploadService.SERVER_RESPONSE_MESSAGE));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The broadcast comes from inside the app, so the receiver is not exported where the platform
     * asks for that choice.
     */
    public void register(Context context) {
        IntentFilter intentFilter = new IntentFilter(UploadService.getActionBroadcast());
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }
    }

    public void unregister(Context context) {
        context.unregisterReceiver(receiver);
    }

    public abstract void onProgress(String uploadId, int progress);

    public abstract void onError(String uploadId, Exception exception);

    public abstract void onCompleted(String uploadId, int serverResponseCode, String serverResponseMessage);
}
