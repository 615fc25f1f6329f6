/*
 * Orders UseRecords by use count, smallest first. The sign of the difference decides the result.
 */
package cn.brirovia.filemanager;

import cn.brirovia.filemanager.model.UseRecord;

import java.util.Comparator;

class UsageCountComparator implements Comparator {

    final UsageActivity activity;
    UsageCountComparator(final UsageActivity activity){
        this.activity = activity;
    }

    @Override
    public int compare(Object o, Object o1) {
        return compareCount((UseRecord)o, (UseRecord)o1);
    }

    public int compareCount(UseRecord use1, UseRecord use2) {
        // Example: counts 5 and 3 give a difference of 2, which returns 1, so the record with 5
        // sorts after the one with 3. Equal counts return 0.
        if ((use1.getUseCount() - use2.getUseCount()) > 0) {
            return 1;
        } else if ((use1.getUseCount() - use2.getUseCount()) < 0) {
            return -1;
        } else {
            return 0;
        }
    }
}
