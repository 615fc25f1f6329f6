package cn.brirovia.filemanager;

import android.content.pm.PackageManager;

import cn.brirovia.filemanager.model.UseRecord;

import java.util.Comparator;

class AppLabelComparator implements Comparator{

    final UsageActivity activity;
    AppLabelComparator(final UsageActivity activity){
        this.activity = activity;
    }

    @Override
    public int compare(Object o, Object o1) {
        return compareLabels((UseRecord)o, (UseRecord)o1);
    }

    /**
     * Labels are compared with String.compareTo, which is case-sensitive. If either package is not
     * installed, the result is 0 and the pair counts as equal.
     */
    public int compareLabels(UseRecord use1, UseRecord use2) {
        int cmp = 0;
        try {
            cmp = activity.packageManager.getApplicationLabel(
                    activity.packageManager.getApplicationInfo(use1.getPackageName(), 0)).toString()
                    .compareTo(activity.packageManager.getApplicationLabel(
                            activity.packageManager.getApplicationInfo(use2.getPackageName(), 0)).toString());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return cmp;
    }
}
