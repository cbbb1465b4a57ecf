// Stand-in for android-upload-service (com.alexbbb.uploadservice.UploadService), which no
// registry serves. The service itself is not here (the app uploads with Ion); only the namespace
// that the app sets is kept.
package com.alexbbb.uploadservice;

/**
 * Settings of the upload service.
 */
public class UploadService {

    /**
     * Prefix of the status broadcast action; the app sets it to its package name.
     */
    public static String NAMESPACE = "com.alexbbb";
}
