/*
 * Turns message codes into activity actions: view and header refreshes, menu and title states,
 * multiple choice and the operation bars, and worker threads for loading, searching and reloading.
 * Some codes have no action of their own. After dispatch, every message rebuilds the adapter from
 * the view setting and then either attaches it or shows the empty text.
 */
package cn.brirovia.filemanager;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
	final MainActivity activity;
	MainHandler(MainActivity a) {
		this.activity = a;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.refreshView();
			activity.updateHeader();
		}

		else if (msg.what == 2) {
			activity.refreshCategory();
			activity.updateHeader();
		}

		else if (msg.what == 3) {
			activity.showRoot();
		}

		else if (msg.what == 4) {
			activity.refreshBookmarks();
			activity.updateHeader();
		} else if (msg.what == 5) {
			activity.enterMultipleChoice();
		} else if (msg.what == 6) {
			activity.exitMultipleChoice();
		} else if (msg.what == 7) {
			activity.showOperationBar();
		} else if (msg.what == 8) {
			activity.showPasteBar();
		} else if (msg.what == 9) {
			activity.showDetails();
		} else if (msg.what == 109) {
			activity.hideDetails();
		} else if (msg.what == 10) {
			activity.reloadView();
		} else if (msg.what == 11 && activity.adapter != null) {

			// Code 11 redraws only when an adapter exists; with none the chain falls through and
			// the adapter built below takes over.
			activity.adapter.notifyDataSetChanged();
		} else if (msg.what == 100) {
			activity.setTitleState(0);
		} else if (msg.what == 101) {
			activity.setTitleState(1);
		} else if (msg.what == 200) {
			activity.setMenuState(0);
		} else if (msg.what == 201) {
			activity.setMenuState(1);
		} else if (msg.what == 300) {
			activity.initView();
			activity.updateHeader();
		} else if (msg.what == 400) {
			activity.showStorageInfo();
		} else if (msg.what == 4002) // 给定路径与当前目录一致就刷新
		{
			// For 4002 the path comes from the data bundle; message 11 is queued to redraw after
			// the reload.
			String s = msg.getData().getString("path");
			if (activity.getCurrentPath() != null && activity.getCurrentPath().equals(s)) {
				activity.refreshFiles(activity.getCurrentPath());
				this.activity.handler.sendEmptyMessage(11);
			}
		} else if (msg.what == 500) {
			// Code 500 loads the list on a new thread so this one is not blocked.
			new Thread(new LoadListRunnable(this)).start();
		} else if (msg.what == 600) {

		} else if (msg.what == 4000) {

		} else if (msg.what == 4001) {

		} else if (msg.what == 700) {
			// Code 700 shows the progress dialog, then searches under path s for key on a new
			// thread.
			activity.progressDialog.show();
			String s = msg.getData().getString("path");
			String key = msg.getData().getString("key");
			new Thread(new SearchRunnable(this, s, key)).start();
		} else if (msg.what == 800) {
			// Codes 800 and 1000 dismiss the dialog, with checks so a missing or hidden dialog is
			// skipped.
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
		} else if (msg.what == 900) {
			activity.progressDialog.show();
			new Thread(new RefreshRunnable(this)).start();
		} else if (msg.what == 1000) {
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
		} else if (msg.what == 2000) {

		}

		else if (msg.what == 2001) {

		}

		else if (msg.what == 3000) {

		}

		// This runs for every code. "list" gives one column without padding, and any other setting
		// gives three columns with 8-pixel padding, each with a new adapter.
		if (activity.settings.getDefaultView().equals("list")) {
			activity.gridView.setNumColumns(1);
			activity.gridView.setPadding(0, 0, 0, 0);
			activity.adapter = new FileListAdapter(activity, activity);
		} else {
			activity.gridView.setNumColumns(3);
			activity.gridView.setPadding(8, 8, 8, 8);
			activity.adapter = new MixedGridAdapter(activity, activity);
		}
		if (activity.fileList.size() == 0) {
			activity.emptyText.setText(R.string.emptyfile);
			activity.gridView.setEmptyView(activity.emptyText);
		} else {
			activity.gridView.setAdapter(activity.adapter);
		}

		// Drops queued messages with the same code, so a burst of one code runs only once. Refresh
		// and search messages carry their own path or key and are kept.
		if (msg.what != 4002 && msg.what != 700)
			activity.handler.removeMessages(msg.what);
	}
}
