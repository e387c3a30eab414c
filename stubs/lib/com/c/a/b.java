// Stands in for the analytics library's session calls: does nothing.
package com.c.a;

import android.content.Context;

public class b {
    public static void a(Context context) {
    }

    public static void b(Context context) {
    }
}
