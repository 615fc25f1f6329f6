package cn.brirovia.filemanager;

import android.widget.LinearLayout;
import android.widget.RadioGroup;

class PathModeListener implements android.widget.RadioGroup.OnCheckedChangeListener {

    PathModeListener(MainActivity activity, LinearLayout linearlayout) {
        this.activity = activity;
        pathLayout = linearlayout;
    }

    /**
     * Shows the custom path row only for the defined-path option; 8 is View.GONE, so it takes no
     * space, and 0 is View.VISIBLE.
     */
    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i) {
        switch (i) {
        default:
            break;

        case R.id.current_path: 
            pathLayout.setVisibility(8);
            break;

        case R.id.defined_path: 
            pathLayout.setVisibility(0);
            break;
        }
    }

    final MainActivity activity;
    private final LinearLayout pathLayout;
}
