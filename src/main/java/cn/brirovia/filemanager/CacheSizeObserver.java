/*
 * Receives a package's size stats asynchronously, stores its code size in activity.appSizes under
 * the package name, and sends message 11 so MainHandler redraws the list.
 */
package cn.brirovia.filemanager;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

class CacheSizeObserver extends IPackageStatsObserver.Stub { // 应用程序代码大小异步回调
	final MainActivity activity;
	private final String packageName;

	CacheSizeObserver(MainActivity activity, String name) {
		this.activity = activity;
		this.packageName = name;
	}

	@Override
	public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
		activity.appSizes.put(packageName, pStats.codeSize);
		activity.handler.sendEmptyMessage(11);

	}
}
