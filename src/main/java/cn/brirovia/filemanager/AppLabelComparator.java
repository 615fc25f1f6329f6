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
     * Labels are compared with String.compareTo, which is case-sensitive. A package that is not
     * installed takes its package name as its label.
     */
    public int compareLabels(UseRecord use1, UseRecord use2) {
        return label(use1).compareTo(label(use2));
    }

    private String label(UseRecord use) {
        try {
            return activity.packageManager.getApplicationLabel(
                    activity.packageManager.getApplicationInfo(use.getPackageName(), 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return use.getPackageName();
        }
    }
}
