package cn.brirovia.filemanager.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import cn.brirovia.filemanager.R;
import cn.brirovia.filemanager.model.FileEntry;
import cn.brirovia.filemanager.model.LocalFileEntry;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Counters add up over calls on one instance and act as progress totals. Only copiedBytes can be
 * reset, through setCopiedBytes.
 */
public class FileOps {
	private int folderCount = 0;
	private int fileCount = 0;
	private long copiedBytes = 0;
	private long deletedCount = 0;
	private long zippedBytes = 0;
	private long unzippedBytes = 0;

	public long getZippedBytes() {
		return zippedBytes;
	}

	public long getUnzippedBytes() {
		return unzippedBytes;
	}

	public long getDeletedCount() {
		return deletedCount;
	}

	public long getCopiedBytes() {
		return copiedBytes;
	}

	public void setCopiedBytes(long b) {
		this.copiedBytes = b;
	}

	/**
	 * Adds to folderCount and fileCount without resetting them; describeFolder zeroes them first.
	 */
	private void countEntries(File root) {
		File[] files = root.listFiles();

		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					folderCount++;
					countEntries(f);
				} else {
					fileCount++;
				}
			}
		}
	}

	/**
	 * Any path that cannot be listed, a plain file included, counts as one file.
	 */
	private long countFilesRecursive(File root) {
		long result = 0;

		File[] files = root.listFiles();

		if (files == null) {
			return 1;
		} else {
			for (File f : files) {
				if (f.isDirectory()) {
					result += countFilesRecursive(f);
				} else {
					result++;
				}
			}
		}
		return result;
	}

	public long countAllFiles(List<FileEntry> list) {
		long count = 0;

		for (FileEntry entry : list) {
			// Every entry must be a LocalFileEntry, or the cast throws ClassCastException.
			LocalFileEntry localEntry = (LocalFileEntry) entry;
			count += countFilesRecursive(localEntry.getFile());
		}

		return count;
	}

	public String describeFolder(Context context, File root) {
		folderCount = 0;
		fileCount = 0;

		countEntries(root);

		return folderCount + " "
				+ context.getResources().getString(R.string.file_type_folder)
				+ "," + fileCount + " "
				+ context.getResources().getString(R.string.file_type_file);
	}

	public int getTypeNameRes(File file) {
		return file.isDirectory() ? R.string.file_type_folder
				: R.string.file_type_file;
	}

	/**
	 * Sums lengths of everything below file, so a plain file gives 0. A directory that is
	 * unreadable adds its own length instead of being walked.
	 */
	public long computeSize(File file) {
		long result = 0;

		File[] files = null;
		try {
			files = file.listFiles();
		} catch (Exception e) {
			e.printStackTrace();
		}

		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isDirectory() && files[i].canRead()
					&& files[i].exists()) {
				result += computeSize(files[i]);
			} else {
				result += files[i].length();
			}
		}

		return result;
	}

	// type 0: total memory from /proc/meminfo, otherwise available memory
	public long getMemorySize(int type, Context context) {
		long result = 0;

		if (type == 0) {
			try {
				// The first line reads like "MemTotal: 2048000 kB". The second token is in kB, so
				// it becomes 2048000 * 1024 = 2097152000 bytes. Any failure leaves 0.
				String command = "cat proc/meminfo";
				Runtime runtime = Runtime.getRuntime();
				Process proc = runtime.exec(command);
				InputStream inputStream = proc.getInputStream();

				StringBuilder sb = new StringBuilder();
				byte[] buffer = new byte[1024];

				while (inputStream.read(buffer) != -1) {
					sb.append(new String(buffer));
				}

				inputStream.close();
				proc.destroy();
				result = Long.parseLong(sb.toString().split("[\n]+")[0].trim()
						.split("[ ]+")[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}

			result = result * 1024;
		} else {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);

			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(mi);

			result = mi.availMem;
		}

		return result;
	}

	/**
	 * Type 0 gives the total bytes on the data partition, any other type the available bytes:
	 * block size times block count.
	 */
	public long getInternalStorageSpace(int type) {
		long result = 0;

		File dataDirectory = Environment.getDataDirectory();

		if (type == 0) {
			StatFs statFs = new StatFs(dataDirectory.getPath());
			long size = statFs.getBlockSize();
			long totalBlocks = statFs.getBlockCount();
			result = size * totalBlocks;
		} else {
			StatFs statFs = new StatFs(dataDirectory.getPath());
			long size = statFs.getBlockSize();
			long availableBlocks = statFs.getAvailableBlocks();
			result = size * availableBlocks;
		}

		return result;
	}

	public long getExternalStorageSpace(int type) {
		long result = 0;

		// Returns 0 when external storage is not mounted.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			File dataDirectory = Environment.getExternalStorageDirectory();

			if (type == 0) {
				StatFs statFs = new StatFs(dataDirectory.getPath());
				long size = statFs.getBlockSize();
				long totalBlocks = statFs.getBlockCount();
				result = size * totalBlocks;
			} else {
				StatFs statFs = new StatFs(dataDirectory.getPath());
				long size = statFs.getBlockSize();
				long availableBlocks = statFs.getAvailableBlocks();
				result = size * availableBlocks;
			}
		}

		return result;
	}

	// type 0 creates a folder, type 1 an empty file
	public boolean createEntry(int type, String name, String path)
			throws IOException {
		// Always returns true whether or not anything was created; types other than 0 and 1 do
		// nothing.
		if (type == 0) {
			File file = new File(path, name);

			if (!file.exists()) {
				file.setLastModified(Calendar.getInstance().getTimeInMillis());
				file.mkdir();
			}
		} else if (type == 1) {
			File file = new File(path, name);
			file.setLastModified(Calendar.getInstance().getTimeInMillis());
			file.createNewFile();
		}

		return true;
	}

	/**
	 * Never deletes a directory (returns false). deletedCount rises on every file attempt, even
	 * one that fails.
	 */
	public boolean deleteFile(File file) {
		boolean success = false;

		if (file.isDirectory()) {
			success = false;
		} else {
			success = file.delete();
			deletedCount++;
		}

		return success;
	}

	public boolean deleteRecursively(File dir) {
		// Files are deleted and counted through deleteFile. A directory that can be listed is
		// deleted without being counted. A path that cannot be listed is deleted and counted once.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : dir.listFiles()) {
				if (file.isFile()) {
					deleteFile(file);
				} else if (file.isDirectory()) {
					deleteRecursively(file);
				}
			}
			return dir.delete();
		}

		boolean success = dir.delete();
		deletedCount++;

		return success;
	}

	public void copyFile(File source, File destination, boolean overwrite)
			throws IOException {

		// Copying onto the same path only adds its length, so the total still covers the file.
		if (source.getPath().equals(destination.getPath())) {
			copiedBytes += source.length();
		} else {
			// A missing source or a directory adds nothing.
			if (source.exists() && source.isFile()) {
				if (destination.exists()) {
					// An existing destination is left alone but its size is still counted.
					if (!overwrite) {
						copiedBytes += source.length();
						return;
					} else {
						deleteFile(destination);
					}
				}

				// files larger than 10 MB are copied through channels
				if (source.length() > 10485760L) {
					FileChannel in = new FileInputStream(source).getChannel();
					FileChannel out = new FileOutputStream(destination)
							.getChannel();

					ByteBuffer buffer = ByteBuffer
							.allocate(8192);

					while (true) {
						// Clear before each read and flip before each write, so write sends
						// exactly the bytes just read.
						buffer.clear();

						int read = in.read(buffer);

						if (read == -1)
							break;

						copiedBytes += read;

						buffer.flip();
						out.write(buffer);
					}

					in.close();
					out.close();
				} else {
					FileInputStream input = new FileInputStream(source);
					FileOutputStream output = new FileOutputStream(destination);

					byte[] buffer = new byte[8192];

					while (true) {
						int read = input.read(buffer);

						if (read == -1) {
							break;
						}

						copiedBytes += read;
						output.write(buffer, 0, read);
					}

					output.flush();
					output.close();
					input.close();
				}
			}
		}
	}

	/**
	 * Recreates source under its own name inside destination. Existing files are never overwritten
	 * but are still counted.
	 */
	public void copyInto(File source, File destination) throws IOException {
		if (source.isDirectory()) {
			File newDirectory = new File(destination, source.getName());

			if (!newDirectory.exists()) {
				newDirectory.mkdir();
			}

			File[] fileList = source.listFiles();

			if (fileList != null) {
				for (File current : fileList) {
					this.copyInto(
							current,
							new File(destination.getPath() + File.separator
									+ newDirectory.getName()));
				}
			}
		} else {
			File destFile = new File(destination.getPath() + File.separator
					+ source.getName());
			copyFile(source, destFile, false);
		}
	}

	public void moveFile(File source, File destination, boolean overwrite)
			throws IOException {
		if (source.getPath().equals(destination.getPath())) {
			return;
		}

		// The source is deleted after copyFile returns, unless copyFile left an existing
		// destination in place.
		boolean kept = !overwrite && destination.exists();
		copyFile(source, destination, overwrite);
		if (!kept)
			deleteFile(source);

	}

	public void moveInto(File source, File destination) throws IOException {
		// Moving into the folder that already holds source does nothing.
		if (source.getParent().equals(destination.getPath())) {
			return;
		}

		if (source.isDirectory()) {
			File newDirectory = new File(destination, source.getName());

			if (!newDirectory.exists()) {
				newDirectory.mkdir();
			}

			File[] fileList = source.listFiles();

			if (fileList != null) {
				for (File current : fileList) {
					this.moveInto(
							current,
							new File(destination + File.separator
									+ newDirectory.getName()));
				}

				// The source folder is removed once all its children were moved; a child kept
				// because its name was taken keeps it.
				source.delete();
			}

		} else {
			File destFile = new File(destination.getPath() + File.separator
					+ source.getName());
			moveFile(source, destFile, false);
		}
	}

	public boolean rename(File file, String newName) {
		// The new name stays in file's parent directory; the result is renameTo's.
		File newFile = new File(file.getParent() + File.separator + newName);
		return file.renameTo(newFile);
	}

	/**
	 * Creates missing parent folders, then writes a folder's tree relative to that folder, or a
	 * single file under its bare name.
	 */
	public boolean zipFile(File file, File zipToFile) throws IOException {
		if (!zipToFile.getParentFile().exists()) {
			zipToFile.getParentFile().mkdirs();
		}

		FileOutputStream os = new FileOutputStream(zipToFile);
		ZipOutputStream zipos = new ZipOutputStream(os);

		System.out.println("=======zip name is:" + zipToFile.getName());

		if (file.isDirectory()) {
			addFolderToZip(file, file, zipos);
		} else {
			addFileToZip(file, zipos);
		}

		zipos.finish();
		zipos.close();

		return true;
	}

	private void addFolderToZip(File folder, File baseFolder,
			ZipOutputStream zip) throws IOException {
		File[] files = folder.listFiles();
		// An unreadable folder lists null and is left out.
		if (files == null) {
			return;
		}

		// Only empty folders get their own entry; other folders follow from their files' paths.
		// Each adds 1 to zippedBytes.
		if (files.length == 0) {
			zippedBytes++;
			// add the folder zipEntry
			// Named relative to baseFolder like the files; an empty baseFolder keeps its path.
			String folderName = folder.getPath();
			int pos = baseFolder.getPath().length();
			if (folderName.length() > pos) {
				folderName = folderName.substring(pos + 1);
			}

			zip.putNextEntry(new ZipEntry(folderName + "/"));
			zip.closeEntry();
		}

		for (File file : files) {
			if (file.isDirectory()) {
				addFolderToZip(file, baseFolder, zip);
			} else {
				FileInputStream fis = new FileInputStream(file);
				// Names are relative to baseFolder: base "/sdcard/docs" and file
				// "/sdcard/docs/a/b.txt" give "a/b.txt". The next putNextEntry or finish closes
				// this entry.
				String fileName = file.getPath().substring(
						baseFolder.getPath().length() + 1);
				ZipEntry zipEntry = new ZipEntry(fileName);
				zip.putNextEntry(zipEntry);

				int byteCount = 0;
				byte[] bytesIn = new byte[8192];

				while (-1 != (byteCount = fis.read(bytesIn))) {
					zippedBytes += byteCount;
					zip.write(bytesIn, 0, byteCount);
				}

				fis.close();
			}
		}
	}

	private void addFileToZip(File file, ZipOutputStream zip)
			throws IOException {
		FileInputStream fis = new FileInputStream(file);
		ZipEntry zipEntry = new ZipEntry(file.getName());
		zip.putNextEntry(zipEntry);

		byte[] bytesIn = new byte[8192];
		int read = 0;

		while ((read = fis.read(bytesIn)) != -1) {
			zippedBytes += read;
			zip.write(bytesIn, 0, read);
		}

		fis.close();
		zip.closeEntry();
	}

	// entries whose top-level path is in exclusions are skipped but still counted
	public boolean unzipFile(File zipFile, String target,
			List<String> exclusions) throws IOException {

		ZipFile zip = new ZipFile(zipFile);
		Enumeration<? extends ZipEntry> zipFileEntries = zip.entries();
		File baseDir = new File(target, "");

		while (zipFileEntries.hasMoreElements()) {
			ZipEntry entry = zipFileEntries.nextElement();
			File destFile = new File(target, entry.getName());

			// An entry is matched by target, a separator and its first path segment, the form
			// listZipEntries returns. Target "/sdcard/out" and "docs/a.txt" give
			// "/sdcard/out/docs". Skipped entries add getSize, which is -1 when unknown.
			if (exclusions != null) {
				boolean isExclusion = false;

				for (int i = 0; i < exclusions.size(); i++) {
					if (entry.getName().indexOf("/") > 0) {
						if ((target
								+ File.separator
								+ entry.getName().substring(0,
										entry.getName().indexOf("/")))
								.equals(exclusions.get(i))) {
							isExclusion = true;
							break;
						}
					} else {
						if ((target + File.separator + entry.getName())
								.equals(exclusions.get(i))) {
							isExclusion = true;
							break;
						}
					}
				}

				if (isExclusion) {
					unzippedBytes += entry.getSize();
					continue;
				}
			}

			// Entries that resolve outside target, such as "../x", stop extraction with an
			// IOException. Entries already written stay.
			if (!isInside(baseDir, destFile)) {
				zip.close();
				throw new IOException("Zip entry outside target folder: "
						+ entry.getName());
			}

			if (entry.isDirectory()) {
				destFile.mkdirs();
			} else {
				if (!destFile.getParentFile().exists()) {
					destFile.getParentFile().mkdirs();
				}

				InputStream is = zip.getInputStream(entry);
				OutputStream os = new BufferedOutputStream(
						new FileOutputStream(destFile));

				int byteCount = 0;
				byte[] bytesIn = new byte[8192];
				while (-1 != (byteCount = is.read(bytesIn))) {
					unzippedBytes += byteCount;
					os.write(bytesIn, 0, byteCount);
				}

				is.close();
				os.close();
			}
		}

		zip.close();
		return true;
	}

	/**
	 * Canonical paths resolve ".." and symbolic links. The added separator keeps "/out2" from
	 * matching base "/out".
	 */
	private static boolean isInside(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		if (filePath.equals(basePath)) {
			return true;
		}
		if (!basePath.endsWith(File.separator)) {
			basePath += File.separator;
		}
		return filePath.startsWith(basePath);
	}

	/**
	 * One path per entry: target plus the first name segment, so a folder with many files repeats.
	 * An error returns the entries read so far.
	 */
	public List<String> listZipEntries(File zipFile, String target) {
		List<String> result = new ArrayList<String>();
		try {
			ZipInputStream zipFIs = new ZipInputStream(new FileInputStream(
					zipFile));
			ZipEntry entry = null;

			while ((entry = zipFIs.getNextEntry()) != null) {
				if (entry.getName().indexOf("/") > 0) {
					result.add(target
							+ File.separator
							+ entry.getName().substring(0,
									entry.getName().indexOf("/")));
				} else {
					result.add(target + File.separator + entry.getName());
				}
			}

			zipFIs.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
