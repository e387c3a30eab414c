// Stands in for the downloader's HTTP exception.
package com.b.a.c;

public class b extends Exception {
    public b(Throwable cause) {
        super(cause);
    }
}
