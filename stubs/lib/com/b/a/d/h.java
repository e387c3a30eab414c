// Stands in for the downloader's response: the downloaded result in field a.
package com.b.a.d;

public class h<T> {
    public T a;
}
