/*
 * Shows the preferences from R.xml.setting, stored in the "bbmf_prefs" file, with an AdMob view in
 * the layout's openxad container. The AdMob view is built in onCreate, then paused, resumed and
 * destroyed along with the activity's lifecycle.
 */
package cn.brirovia.filemanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.LinearLayout;

import com.a.a.b;
import com.menue.adlibs.admob.AdMob;

public class SettingActivity extends PreferenceActivity  implements
        Preference.OnPreferenceChangeListener {

    private SharedPreferences prefs;
    private AdMob adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the preference manager and prefs point at the same "bbmf_prefs" file, so values
        // read here match what the screen saves.
        getPreferenceManager().setSharedPreferencesName("bbmf_prefs");
        prefs = getSharedPreferences("bbmf_prefs", MODE_PRIVATE);
        // thumbnail is forced back to true on each create, so a false value never survives a
        // reopening of this screen.
        if(!prefs.getBoolean("thumbnail", true)){
            prefs.edit().putBoolean("thumbnail", true).commit();
        }
        addPreferencesFromResource(R.xml.setting);
        // A PreferenceActivity with its own layout needs a ListView with id android.R.id.list in
        // it for the preferences to show.
        setContentView(R.layout.adview);
		adView = new AdMob(this);
		adView.set("ca-app-pub-0000000000000000/0000000000");
		adView.buildAd();
		adView.start((LinearLayout)findViewById(R.id.openxad));
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();
        if (key.equals("default_view")) {

        }
        else if (key.equals("inithome")) {

        } else if (key.equals("appbackup")) {

        }
        // Every change is accepted, because all three key branches are empty and true is returned
        // for any key.
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.google.a.a.a.p.a((Context) this).a(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.google.a.a.a.p.a((Context) this).b(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adView.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        b.b(this);
        adView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        b.a(this);
        adView.pause();
    }

}
