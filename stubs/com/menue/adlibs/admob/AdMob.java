package com.menue.adlibs.admob;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad library's banner: no ad network is reached here, so it keeps its unit id and
 * state and shows no ad.
 */
public class AdMob {
    private final Activity activity;
    private String unitId;
    private boolean running;

    public AdMob(Activity activity) {
        this.activity = activity;
    }

    public void set(String unitId) {
        this.unitId = unitId;
    }

    public void buildAd() {
    }

    public void start(LinearLayout container) {
        running = true;
    }

    public void pause() {
        running = false;
    }

    public void resume() {
        running = true;
    }

    public void destroy() {
        running = false;
    }
}
