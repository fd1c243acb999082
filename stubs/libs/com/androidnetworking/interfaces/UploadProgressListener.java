// Replacement for Fast Android Networking's UploadProgressListener: told on the main thread how many bytes of an upload were sent.
package com.androidnetworking.interfaces;

public interface UploadProgressListener {

    void onProgress(long bytesUploaded, long totalBytes);
}
