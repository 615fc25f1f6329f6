/*
 * Finishes the MainActivity it holds when b() or c() is called; a() does nothing.
 */
package cn.brirovia.filemanager;

import com.menue.adlibs.admob.f;

class AdCloseListener implements f {
    final MainActivity activity;
    AdCloseListener(MainActivity act){
        activity = act;
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
        activity.finish();
    }

    @Override
    public void c() {
        activity.finish();
    }
}
