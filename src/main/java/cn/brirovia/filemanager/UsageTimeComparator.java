/*
 * Orders UseRecords by last use time, oldest first, using the sign of the difference between the
 * two long timestamps.
 */
package cn.brirovia.filemanager;

import cn.brirovia.filemanager.model.UseRecord;

import java.util.Comparator;

class UsageTimeComparator implements Comparator {

    final UsageActivity activity;
    UsageTimeComparator(final UsageActivity activity){
        this.activity = activity;
    }


    @Override
    public int compare(Object o, Object o1) {
        return compareTime((UseRecord)o, (UseRecord)o1);
    }

    public int compareTime(UseRecord use1, UseRecord use2) {
        // Example: times 2000 and 1500 give a difference of 500, which returns 1, so the later
        // record sorts after the earlier one. Equal times return 0.
        if ((use1.getLastUseTime() - use2.getLastUseTime()) > 0) {
            return 1;
        } else if ((use1.getLastUseTime() - use2.getLastUseTime()) < 0) {
            return -1;
        } else {
            return 0;
        }
    }
}
