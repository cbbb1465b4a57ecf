/*
 * Callback that receives upload progress as a long through transferred.
 */
package com.misator.recipebook.breakfastbook.utility;

public interface UploadProgressListener {
    void transferred(long num);
}
