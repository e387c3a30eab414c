// Stands in for the image loader: fetches a URL on a background thread and hands the bitmap to the listener on the main thread.
package com.b.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.b.a.a.a.d;
import com.b.a.a.c_2;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class a_2 {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public a_2(Context context) {
    }

    /** On failure the listener hears only the start. */
    public void a(final View view, final String url, final d listener) {
        mainHandler.post(() -> listener.b(view, url, c_2.NETWORK));
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        mainHandler.post(() -> listener.a(view, url, bitmap, c_2.NETWORK, null));
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                android.util.Log.w("a_2", "image load failed: " + url, e);
            }
        }).start();
    }
}
