package com.google.a.a.a;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the analytics tracker: it reports nothing and only counts the activities started.
 */
public class p {
    private static p instance;
    private int started;

    public static p a(Context context) {
        if (instance == null) {
            instance = new p();
        }
        return instance;
    }

    public void a(Activity activity) {
        started++;
    }

    public void b(Activity activity) {
        started--;
    }
}
