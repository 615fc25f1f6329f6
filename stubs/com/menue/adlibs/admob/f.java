package com.menue.adlibs.admob;

/**
 * Stand-in for the ad library's callback interface; the stand-in AdMob never calls it.
 */
public interface f {
    void a();

    void b();

    void c();
}
