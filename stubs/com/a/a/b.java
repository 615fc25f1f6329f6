package com.a.a;

import android.content.Context;

/**
 * Stand-in for the second analytics library's session calls; it records nothing.
 */
public class b {
    public static void a(Context context) {
    }

    public static void b(Context context) {
    }
}
