package cn.brirovia.filemanager.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gives icons for list entries: a cached bitmap at once, or null now and the decoded bitmap later
 * through an IconCallback.
 */
public class IconLoader {
	ConcurrentHashMap<String, SoftReference<Bitmap>> bitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();
	private static PackageManager packageManager;
	static Context appContext;

	public IconLoader(Context context) {
		packageManager = context.getApplicationContext().getPackageManager();
		appContext = context.getApplicationContext();
	}

	/**
	 * A hit needs the soft reference to still hold its bitmap. Each miss starts its own thread, so
	 * two calls for the same src before the first finishes decode it twice.
	 */
	public Bitmap loadIcon(int type, String src, IconCallback callback) {
		if (bitmapCache.containsKey(src)) {
			SoftReference<Bitmap> ref = bitmapCache.get(src);
			Bitmap bitmap = ref.get();
			if (bitmap != null) {
				return bitmap;
			}
		}

		Handler handler = new IconResultHandler(this, callback, src);
		new IconLoadThread(this, type, src, handler).start();

		return null;
	}

	// type 0: installed package name, type 2: APK archive path, otherwise an image file path
	public static Bitmap decodeIcon(int type, String src) {
		Bitmap bitmap = null;

		if (type == 0) {
			try {
				Drawable drawable = packageManager.getApplicationIcon(src);
				bitmap = toBitmap(drawable);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		} else if (type == 2) {
			try {
				PackageInfo packageInfo = packageManager
						.getPackageArchiveInfo(src,
								PackageManager.GET_ACTIVITIES);
				if (packageInfo != null) {
					ApplicationInfo appInfo = packageInfo.applicationInfo;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
						// Pointing both source paths at the archive lets loadIcon read the icon
						// from the uninstalled APK.
						appInfo.sourceDir = src;
						appInfo.publicSourceDir = src;
					}
					Drawable drawable = appInfo.loadIcon(packageManager);

					bitmap = toBitmap(drawable);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			bitmap = FileUtil.decodeSampledBitmap(src, appContext);
		}

		return bitmap;
	}

	// Adaptive and vector icons are no BitmapDrawable; they are drawn into a bitmap of their size.
	private static Bitmap toBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}
}
