/*
 * Waits until appSizes holds as many entries as fileList, then sorts the app list with those sizes
 * and redraws it; outside the "app" category it only cancels pending checks.
 */
package cn.brirovia.filemanager;

import cn.brirovia.filemanager.util.FileSorter;

class AppListPollRunnable implements Runnable {
	final MainActivity activity;
	AppListPollRunnable(MainActivity a) {
		this.activity = a;
	}

	@Override
	public void run() {
		if (activity.category.equals("app")) {
			if (activity.fileList.size() != activity.appSizes.size()) {
				// Some sizes are still missing, so appSizeChecker is posted again 10 ms later.
				activity.handler.postDelayed(activity.appSizeChecker, 10);
			} else {
				FileSorter.sortFiles(activity, activity.category, activity.settings, activity.packageManager,
						activity.fileList, activity.appSizes);
				activity.adapter.notifyDataSetChanged();
				activity.handler.removeCallbacks(activity.appSizeChecker);
			}
		} else {
			activity.handler.removeCallbacks(activity.appSizeChecker);
		}
	}
}
