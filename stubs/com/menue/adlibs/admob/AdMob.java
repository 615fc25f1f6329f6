package com.menue.adlibs.admob;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad library's banner: no ad network is reached here, so it shows no ad and its
 * calls do nothing.
 */
public class AdMob {
    public AdMob(Activity activity) {
    }

    public void set(String unitId) {
    }

    public void buildAd() {
    }

    public void start(LinearLayout container) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
