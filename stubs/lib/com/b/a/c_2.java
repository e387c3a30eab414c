// Stands in for the file downloader: downloads a URL to a file on a background thread, callbacks on the main thread.
package com.b.a;

import android.os.Handler;
import android.os.Looper;

import com.b.a.d.a.d;
import com.b.a.d.h;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class c_2 {

    /** resume is ignored: the file is always written from the start. */
    public void a(final String url, final String target, boolean resume, final d<File> callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final File file = new File(target);
            try {
                file.getAbsoluteFile().getParentFile().mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                final long total = connection.getContentLengthLong();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long loaded = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        final long done = loaded += n;
                        if (total > 0) {
                            mainHandler.post(() -> callback.a(total, done, false));
                        }
                    }
                    if (total > 0 && loaded < total) {
                        throw new IOException("connection closed after " + loaded + " of " + total + " bytes");
                    }
                } finally {
                    connection.disconnect();
                }
                final h<File> response = new h<>();
                response.a = file;
                mainHandler.post(() -> callback.a(response));
            } catch (final Exception e) {
                mainHandler.post(() -> callback.a(new com.b.a.c.b(e), e.toString()));
            }
        }).start();
    }
}
