// Stand-in for android-upload-service (com.alexbbb.uploadservice.UploadService), which no
// registry serves. The service itself is not here (the app uploads with Ion); this only names the
// status broadcast that AbstractUploadServiceReceiver listens for.
package com.alexbbb.uploadservice;

/**
 * Names of the upload status broadcast and its extras.
 */
public class UploadService {

    /**
     * Prefix of the broadcast action; the app sets it to its package name.
     */
    public static String NAMESPACE = "com.alexbbb";

    public static final String STATUS = "status";
    public static final int STATUS_IN_PROGRESS = 1;
    public static final int STATUS_COMPLETED = 2;
    public static final int STATUS_ERROR = 3;

    public static final String UPLOAD_ID = "id";
    public static final String PROGRESS = "progress";
    public static final String ERROR_EXCEPTION = "errorException";
    public static final String SERVER_RESPONSE_CODE = "serverResponseCode";
    public static final String SERVER_RESPONSE_MESSAGE = "serverResponseMessage";

    public static String getActionBroadcast() {
        return NAMESPACE + ".uploadservice.broadcast.status";
    }
}
