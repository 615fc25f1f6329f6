/*
 * Radio group listener that toggles a path input row between the current-folder and defined-path
 * choices; it changes only the row it was given at construction.
 */
package cn.brirovia.filemanager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

class PathModeListener implements RadioGroup.OnCheckedChangeListener {

    PathModeListener(MainActivity activity, LinearLayout linearlayout) {
        this.activity = activity;
        pathLayout = linearlayout;
    }

    /**
     * Shows the custom path row only for the defined-path option; when hidden it takes no space.
     */
    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i) {
        switch (i) {
        // Any other checked id, including -1 when the group is cleared, leaves the row's
        // visibility as it was.
        default:
            break;

        case R.id.current_path: 
            pathLayout.setVisibility(View.GONE);
            break;

        case R.id.defined_path: 
            pathLayout.setVisibility(View.VISIBLE);
            break;
        }
    }

    final MainActivity activity;
    private final LinearLayout pathLayout;
}
