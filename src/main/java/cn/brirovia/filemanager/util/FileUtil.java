package cn.brirovia.filemanager.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.format.Formatter;

import cn.brirovia.filemanager.model.LocalFileEntry;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

public class FileUtil {

	/**
	 * Lowercase text after the last dot, else "": "Photo.JPG" gives "jpg", "a.tar.gz" gives "gz",
	 * ".nomedia" gives "".
	 */
	public static String getExtension(File file) {
		String ext = "";
		String s = file.getName();
		int i = s.lastIndexOf(".");

		if (i > 0) {
			ext = s.substring(i + 1);
		}
		return ext.toLowerCase();
	}

	public static Bitmap decodeSampledBitmap(String src, Context context) {
		Bitmap bitmap = null;
		// Example: 1000x600 halves to 500x300, 250x150, 125x75, giving scale 8. When the bounds
		// pass fails, the sizes are negative and scale stays 1.
		int scale = 1;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// This pass only fills outWidth and outHeight and allocates no pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(src, options);

			int width = options.outWidth;
			int height = options.outHeight;

			// halve the sample size until either side would drop below 70 pixels
			while (true) {
				if (width / 2 < 70
						|| height / 2 < 70) {
					break;
				}
				width /= 2;
				height /= 2;
				scale *= 2;
			}

			options = new BitmapFactory.Options();
			options.inSampleSize = scale;

			bitmap = BitmapFactory.decodeFile(src, options);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	public static String buildFileInfo(Context context, LocalFileEntry entry) {
		StringBuilder info = new StringBuilder();
		Date date = new Date(entry.getFile().lastModified());

		DateFormat dateFormatter = DateFormat
				.getDateInstance(DateFormat.SHORT);

		info.append("|");
		info.append(dateFormatter.format(date));
		info.append("|");

		// A length of -1 shows as "..." instead of a size.
		if (entry.getLength() == -1) {
			info.append("...");
		} else {
			info.append(Formatter.formatFileSize(context, entry.getLength()));
		}

		return info.toString();
	}

	public static String getMimeType(File file) {
		String mime = "*/*";
		String ext = getExtension(file);

		if (ext != "") {
			for (int i = 0; i < Constants.MIME_TYPES.length; i++) {
				// No break, so the last matching row wins.
				if (ext.equals(Constants.MIME_TYPES[i][0])) {
					mime = Constants.MIME_TYPES[i][1];
				}
			}
		}

		return mime;
	}
}
