package com.google.a.a.a;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the analytics tracker: it reports nothing, so starting and stopping an activity
 * records nothing.
 */
public class p {
    private static final p instance = new p();

    public static p a(Context context) {
        return instance;
    }

    public void a(Activity activity) {
    }

    public void b(Activity activity) {
    }
}
