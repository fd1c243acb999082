// Replacement for Fast Android Networking's ANRequest: a multipart POST sent with HttpURLConnection on a background thread, progress and answer delivered on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike the library's ANRequest, this one keeps no request queue or executor and has no cancel,
 * tag or header setters, so a started upload always runs to its end and then calls the listener.
 */
public class ANRequest {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final String url;
    private final Map<String, String> parameters;
    private final Map<String, File> files;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UploadProgressListener uploadProgressListener;

    private ANRequest(MultiPartBuilder builder) {
        this.url = builder.url;
        this.parameters = builder.parameters;
        this.files = builder.files;
    }

    public ANRequest setUploadProgressListener(UploadProgressListener listener) {
        this.uploadProgressListener = listener;
        return this;
    }

    /** Sends the request; the answer's body, or the error, goes to the listener on the main thread. */
    public void getAsString(final StringRequestListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = execute();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(body);
                        }
                    });
                } catch (final ANError error) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(error);
                        }
                    });
                }
            }
        }, "ANRequest-upload").start();
    }

    private String execute() throws ANError {
        String boundary = "----ANRequest" + Long.toHexString(System.nanoTime());
        // The text of every part except the files' bytes, so the total length is known before sending.
        Map<String, byte[]> fileHeads = new LinkedHashMap<>();
        ByteArrayOutputStream params = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, String> p : parameters.entrySet()) {
                params.write(("--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + p.getKey() + "\"\r\n\r\n").getBytes(UTF8));
                params.write(p.getValue().getBytes(UTF8));
                params.write("\r\n".getBytes(UTF8));
            }
        } catch (IOException e) {
            throw new ANError(e.getMessage(), 0, null, e);
        }
        long total = params.size();
        for (Map.Entry<String, File> f : files.entrySet()) {
            String type = URLConnection.guessContentTypeFromName(f.getValue().getName());
            byte[] head = ("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + f.getKey() + "\"; filename=\""
                    + f.getValue().getName() + "\"\r\n"
                    + "Content-Type: " + (type == null ? "application/octet-stream" : type) + "\r\n\r\n").getBytes(UTF8);
            fileHeads.put(f.getKey(), head);
            total += head.length + f.getValue().length() + 2;
        }
        byte[] end = ("--" + boundary + "--\r\n").getBytes(UTF8);
        total += end.length;

        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            connection.setFixedLengthStreamingMode(total);
            OutputStream out = connection.getOutputStream();
            long sent = 0;
            params.writeTo(out);
            sent += params.size();
            progress(sent, total);
            byte[] buffer = new byte[8192];
            for (Map.Entry<String, File> f : files.entrySet()) {
                byte[] head = fileHeads.get(f.getKey());
                out.write(head);
                sent += head.length;
                InputStream in = new FileInputStream(f.getValue());
                try {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        sent += n;
                        progress(sent, total);
                    }
                } finally {
                    in.close();
                }
                out.write("\r\n".getBytes(UTF8));
                sent += 2;
            }
            out.write(end);
            sent += end.length;
            out.close();
            progress(sent, total);

            int code = connection.getResponseCode();
            // Any status outside 200 to 299 goes to onError here, while the library sends only
            // codes of 400 and up to onError.
            if (code >= 200 && code < 300) {
                return read(connection.getInputStream());
            }
            InputStream err = connection.getErrorStream();
            throw new ANError("responseFromServerError", code, err == null ? null : read(err), null);
        } catch (IOException e) {
            throw new ANError("connectionError", 0, null, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void progress(final long sent, final long total) {
        final UploadProgressListener listener = uploadProgressListener;
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(sent, total);
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), UTF8);
        } finally {
            in.close();
        }
    }

    public static class MultiPartBuilder {

        private final String url;
        private final Map<String, String> parameters = new LinkedHashMap<>();
        private final Map<String, File> files = new LinkedHashMap<>();

        public MultiPartBuilder(String url) {
            this.url = url;
        }

        public MultiPartBuilder addMultipartFile(String key, File file) {
            files.put(key, file);
            return this;
        }

        public MultiPartBuilder addMultipartParameter(String key, String value) {
            parameters.put(key, value);
            return this;
        }

        /** Kept for the caller; each request runs on its own thread at once. */
        public MultiPartBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
