package cn.brirovia.filemanager;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

class DelErrorToastRunnable implements java.lang.Runnable {
	final DelService service;

	DelErrorToastRunnable(final DelService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// Prepares a Looper so the toast can show off the main thread. loop then serves it for
		// five seconds.
		Looper.prepare();
		Toast.makeText(service, R.string.delete_error, Toast.LENGTH_SHORT)
				.show();
		new Handler().postDelayed(Looper.myLooper()::quit, 5000);
		Looper.loop();
	}

}
