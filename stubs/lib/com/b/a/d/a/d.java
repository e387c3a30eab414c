// Stands in for the downloader's request callback.
package com.b.a.d.a;

public abstract class d<T> {
    public void a(long total, long current, boolean isUploading) {
    }

    public abstract void a(com.b.a.c.b error, String msg);

    public abstract void a(com.b.a.d.h<T> response);
}
