/*
 * Static helpers for the app's cache storage, text and bitmap work. Directory getters build paths
 * under getSdRoot() and getCacheRoot() and create the folder on first use through checkExists;
 * Unzip, UnzipOffline, compressFile and the save methods read and write inside those folders.
 * Encoding pairs are built from chained private steps: textEncrypt runs orderText, mapText and a
 * reversal, and textDecrypt applies reversal, demapText and deorderText in mirror order.
 * commentEncrypt and commentDecrypt do the same with stringToHex and hexToString. Sample-size
 * helpers turn BitmapFactory bounds into inSampleSize values.
 */
package com.yolanda.nohttp;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class Utils {

	/**
	 * Chunk size in characters that e() writes per Log.e call.
	 */
	private static int LOG_MAXLENGTH = 2000;
	/**
	 * Log tag used by e(); the chunk index is appended to it for every chunk but the last.
	 */
	private static final String TAG = "json error ";
	/**
	 * Lookup table of 95 entries, one for each printable character 32..126: mapText replaces
	 * character c with ASCII[c - 32], and demapText searches it linearly to turn an entry back
	 * into its index plus 32.
	 */
	public static final char[] ASCII = { 
		'u', 'v', '7', 'z', '[', 'S', '9', 'c', 'd', 'Y', 
		'0', 'L', '2', '3', ':', 'k', '"', ',', ';', 'f', 
		'i', 'm', 'r', 'H', '>', '?', '8', 'T', 's', 'G', 
		'^', 'J', 'j', '_', 'w', '!', '-', '.', '/', '5', 
		'6', 'X', 'b', '*', 'y', 'Z', '{', '|', '`', 'A',
		'}', '~', 'B', 'p', 'g', 'l', 't', 'x', 'E', '<', 
		'I', 'n', '@', 'a', 'e', 'F', 'K', 'N', 'o', ']', 
		'O', '1', 'Q', 'W', ' ', 'R', '=', 'P', 'M', '#', 
		'$', '%', '4', '&', '\'', '(', ')', 'h', 'q', '\\', 
		'C', 'D', '+', 'U', 'V' };

	
	/**
	 * Extracts every entry of zipFile as a flat file named descDir + entry name +
	 * Const.LATEX_EXTENTION, reading each entry from the shared ZipInputStream until it returns -1
	 * at the end of that entry.
	 */
	public static void Unzip(File zipFile, String descDir) {
		try {
			FileInputStream fis = new FileInputStream(zipFile);
			ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
			try {
			ZipEntry ze = null;
			while ((ze = zis.getNextEntry()) != null) {
				byte[] buffer = new byte[4096];
				int count = 0;
				try {
					// The name is concatenated to descDir without a separator, so descDir needs a
					// trailing separator for files to land inside it.
					String name = ze.getName() + Const.LATEX_EXTENTION;
					File file = new File(descDir + name);
					// Canonical-path check: an entry whose name climbs out of the target (for
					// example "../x") throws here, and the catch below skips only that entry.
					if (!isInsideDir(descDir, file)) {
						throw new IOException("Entry is outside of the target dir: " + ze.getName());
					}
					File parent = new File(descDir);
					if (!parent.exists()) {
						parent.mkdirs();
					}
					FileOutputStream fos = new FileOutputStream(file);
					BufferedOutputStream bos = new BufferedOutputStream(fos, 4096);
					try {
						while ((count = zis.read(buffer, 0, 4096)) != -1) {
							bos.write(buffer, 0, count);
						}
						bos.flush();
					} finally {
						bos.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			} finally {
				zis.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Like Unzip, but routes entries: names ending in "zip" go to descDir unchanged, while all
	 * other entries go to getImageCacheDir() with Const.LATEX_EXTENTION appended.
	 */
	public static void UnzipOffline(File zipFile, String descDir) {
		try {
			FileInputStream fis = new FileInputStream(zipFile);
			ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
			ZipEntry ze = null;
			while ((ze = zis.getNextEntry()) != null) {
				byte[] buffer = new byte[4096];
				int count = 0;
				try {
					String name = ze.getName();
					// The folder is chosen before the suffix is added, because after the append
					// the name would no longer end in "zip".
					String imgDir = name.endsWith("zip") ? descDir : getImageCacheDir();
					if (!ze.getName().endsWith("zip")) {
						name += Const.LATEX_EXTENTION;
					}
					File parent = new File(imgDir);
					if (!parent.exists()) {
						parent.mkdirs();
					}
					File file = new File(imgDir + name);
					if (!isInsideDir(imgDir, file)) {
						throw new IOException("Entry is outside of the target dir: " + ze.getName());
					}
					FileOutputStream fos = new FileOutputStream(file);
					BufferedOutputStream bos = new BufferedOutputStream(fos, 4096);
					while ((count = zis.read(buffer, 0, 4096)) != -1) {
						bos.write(buffer, 0, count);
					}
					bos.flush();
					bos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			zis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resolves the directory that a path built as dir + name will really sit in, then checks that
	 * the file's canonical path starts with it.
	 */
	private static boolean isInsideDir(String dir, File file) throws IOException {
		File base;
		// An empty dir means dir + name is a relative path, so the base is the working directory.
		if (dir.length() == 0) {
			base = new File("").getAbsoluteFile();
		} else if (dir.endsWith(File.separator)) {
			base = new File(dir);
		} else {
			// Without a trailing separator, "/a/b" + "x" becomes "/a/bx", which lives in "/a", so
			// the parent is the base.
			base = new File(dir).getAbsoluteFile().getParentFile();
		}
		String basePath = base.getCanonicalPath();
		// The trailing separator stops "/a/bc/file" from passing as inside "/a/b".
		if (!basePath.endsWith(File.separator)) {
			basePath += File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}

	/**
	 * Returns the smaller of the rounded height and width ratios, so neither side is shrunk below
	 * its requested size. Example: 4000x3000 with 1000x1000 gives ratios 3 and 4, result 3. Images
	 * that already fit give 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	/**
	 * Scales both sides against the larger requested side and takes the larger ratio, so the
	 * result fits inside that square. Example: 4000x3000 against 1000x800 uses 1000, giving ratios
	 * 4 and 3, result 4.
	 */
	public static int calculateInSampleSizeToFit(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int width = options.outWidth;
		final int height = options.outHeight;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			final int length = reqHeight > reqWidth ? reqHeight : reqWidth;
			final int heightRatio = Math.round((float) height / (float) length);
			final int widthRatio = Math.round((float) width / (float) length);
			inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	/**
	 * 判断目录是否存在, 若不存在则创建
	 */
	private static String checkExists(String dir) {
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return dir;
	}

	/**
	 * 检测SDcard是否存在
	 */
	public static boolean checkSdCard() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 评论文字解析
	 */
	public static String commentDecrypt(String text){
		// The header "===HEAD===" is 10 characters, which is why substring(10) strips exactly it;
		// text without the header is returned unchanged.
		if (!TextUtils.isEmpty(text) && text.startsWith("===HEAD===")) {
			text = text.substring(10);
			text=new StringBuilder(text).reverse().toString();
			text = Utils.hexToString(Utils.deorderText(text));
		}
		return text;
	}
	
	
	/**
	 * 评论文字加密
	 */
	public static String commentEncrypt(String text) {
		// Null or empty text is returned as is, without a header.
		if (!TextUtils.isEmpty(text)) {
			text = Utils.stringToHex(text); // hex
			text = Utils.orderText(text); // order
			text=new StringBuilder(text).reverse().toString();
			return "===HEAD===" + text;
		} else {
			return text;
		}
	}

	/**
	 * 压缩文件 .zip
	 */
	public static File compressFile(File[] fils, String cachePath) {
		// dest stays null when fils is null or empty or cachePath is empty, and is reset to null
		// if any write fails.
		File dest = null;
		if (fils != null && fils.length != 0 && !TextUtils.isEmpty(cachePath)) {
			dest = new File(cachePath);
			dest.mkdirs();
			// If cachePath names a directory, the archive gets a timestamped name inside it;
			// otherwise cachePath itself is used as the archive file.
			if (dest.isDirectory()) {
				dest = new File(dest, getTimeFileName() + ".zip");
			}
			if (dest.exists()) {
				dest.delete();
			}
			ZipOutputStream zos = null;
			try {
				FileOutputStream fos = new FileOutputStream(dest.getAbsolutePath());
				zos = new ZipOutputStream(new BufferedOutputStream(fos));
				byte[] buffer = new byte[1024];
				for (File file : fils) {
					// Entries use only the file's name, so two inputs with the same name in
					// different folders produce duplicate entry names.
					zos.putNextEntry(new ZipEntry(file.getName()));
					FileInputStream fis = new FileInputStream(file);
					try {
						int len;
						while ((len = fis.read(buffer)) > 0) {
							zos.write(buffer, 0, len);
						}
					} finally {
						fis.close();
					}
				}
				zos.close();
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
				dest = null;
			} finally {
				if (zos != null) {
					try {
						zos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return dest;
	}

	/**
	 * A value of -1 disables a limit. lowerBound is the smallest factor that keeps the pixel count
	 * under maxNumOfPixels, and upperBound is the largest factor that keeps both sides at least
	 * minSideLength.
	 */
	private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		// Example: 4000x3000 with maxNumOfPixels 1,000,000 gives ceil(sqrt(12)) = 4.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt((w * h) / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
		// When the limits conflict, the pixel limit wins.
		if (upperBound < lowerBound) {
			return lowerBound;
		}
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	/**
	 * Rounds the initial factor up: to a power of two up to 8, and above that to a multiple of 8.
	 * Example: 4 stays 4, 5 becomes 8, 10 becomes 16.
	 */
	public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	/**
	 * 字符串切断
	 */
	public static String cutString(String val, int length) {
		return cutString(val, length, "");
	}

	/**
	 * 字符串切断
	 */
	public static String cutString(String val, int length, String etc) {
		// Only strings longer than length are cut, and only then is etc appended; null, empty, and
		// non-positive length return val unchanged.
		if (!TextUtils.isEmpty(val) && length > 0 && val.length() > length) {
			return val.substring(0, length) + etc;
		}
		return val;
	}

	/**
	 * 清除缓存文件
	 */
	public static void deleteCacheFile(File file) {
		deleteCacheFile(file, null);
	}

	/**
	 * 清除缓存文件
	 */
	public static void deleteCacheFile(File file, String ext) {
		// The guard only acts on paths that contain a Const.CACHE_ROOT path segment, so deletion
		// is limited to the cache tree.
		String sd = File.separator + Const.CACHE_ROOT + File.separator;
		if (file != null && file.getAbsolutePath().contains(sd)) {
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				for (File tmp : files) {
					deleteCacheFile(tmp, ext);
				}
			} else {
				// Only files are deleted, and only those whose names end with ext when it is
				// given; emptied directories stay.
				if (TextUtils.isEmpty(ext) || file.getName().endsWith(ext)) {
					file.delete();
				}
			}
		}
	}

	/**
	 * Characters not found in ASCII are kept as they are.
	 */
	private static String demapText(String text) {
		if (!TextUtils.isEmpty(text)) {
			StringBuilder dst = new StringBuilder();
			char tmp;
			for (int i = 0; i < text.length(); i++) {
				tmp = text.charAt(i);
				// The first matching index wins.
				for (int j = 0; j < ASCII.length; j++) {
					if (ASCII[j] == tmp) {
						tmp = (char) (j + 32);
						break;
					}
				}
				dst.append(tmp);
			}
			text = dst.toString();
		}
		return text;
	}

	/**
	 * Splits text into runs of growing length 1, 2, 3, ... from the front, puts each new run
	 * before the earlier ones, and puts the leftover tail (if any) first. Example: "abcdefg" gives
	 * runs a, bc, def and tail g, which produce "gdefbca".
	 */
	private static String deorderText(String text) {
		if (!TextUtils.isEmpty(text) && text.length() > 1) {
			int length = text.length();
			StringBuilder buff = new StringBuilder();
			int index = 0;
			int step = 1;
			while (index + step <= length) {
				buff.insert(0, text.substring(index, index + step));
				index += step;
				step++;
			}
			buff.insert(0, text.substring(index, length));
			text = buff.toString();
		}
		return text;
	}

	/**
	 * 长字符串打印
	 */
	public static void e(String data) {
		// Splits data into LOG_MAXLENGTH-character chunks, so a long message is not cut off by the
		// log line limit.
		int loop = 0;
		int max_loop = 100;
		int length = data.length();
		int start = 0;
		int end = LOG_MAXLENGTH;
		// max_loop caps output at 100 chunks (200,000 characters); any text beyond that is not
		// logged.
		for (loop = 0; loop < max_loop; loop++) {
			if (length <= end) {
				Log.e(TAG, data.substring(start, length));
				break;
			} else {
				// Example: 4500 characters are logged as "json error 0" for 0..2000, "json error
				// 1" for 2000..4000, and then the plain tag for 4000..4500.
				Log.e(TAG + loop, data.substring(start, end));
				start = end;
				end = end + LOG_MAXLENGTH;
			}
		}
	}
	
	/**
	 * 判断文件是否存在
	 */
	public static boolean fileExists(String filePath) {
		return new File(filePath).exists();
	}
	
	/**
	 * 获取毫秒时间
	 */
	public static String formatMsTime() {
		Date date = new Date();
		return date.getTime() + "";
	}

	/**
	 * 获取格式化后的文件大小
	 */
	public static String formatSize(long size) {
		String ret = null;
		double base = 1024;
		// whole kilobytes, the remainder is dropped
		double kb = size / 1024L;
		// Sizes under 1024 bytes are shown as raw bytes, for example 1023 gives "1023 B".
		if (kb < 1) {
			ret = size + " B";
		} else {
			double mb = kb / base;
			if (mb < 1) {
				// Example: 1536 bytes gives kb 1 and "1 KB"; 5,000,000 bytes gives kb 4882, mb
				// 4.7676 and "4.77 MB" in the next branch.
				ret = new BigDecimal(Double.toString(kb)).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString() + " KB";
			} else {
				double gb = mb / base;
				if (gb < 1) {
					ret = new BigDecimal(Double.toString(mb)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " MB";
				} else {
					ret = new BigDecimal(Double.toString(gb)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " GB";
				}
			}
		}
		return ret;
	}

	/**
	 * 时间格式化
	 */
	public static String formatTime() {
		return formatTime(new Date());
	}

	/**
	 * 时间格式化
	 */
	public static String formatTime(Date date) {
		return formatTime(date, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 时间格式化
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatTime(Date date, String format) {
		// A new SimpleDateFormat is made on each call, so no formatter instance is shared between
		// callers.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}

	/**
	 * Apk缓存路径
	 */
	public static String getApkCacheDir() {
		String dir = getCacheRoot() + Const.CACHE_FOLDER_APK + File.separator;
		return checkExists(dir);
	}

	/**
	 * Apk缓存目录
	 */
	public static String getApkCacheFolder() {
		// Relative folder name without the SD root and without a trailing separator, unlike
		// getApkCacheDir.
		return Const.CACHE_ROOT + File.separator + Const.CACHE_FOLDER_APK;
	}

	/**
	 * 获取附件数量
	 */
	public static int getAttachCount(String param, boolean isImage) {
		int count = 0;
		ArrayList<String> attachs = paramToList(param);
		for (String str : attachs) {
			// Counts entries whose image test equals isImage, so false counts the entries that are
			// not images.
			if (isImageUrl(str) == isImage) {
				count++;
			}
		}
		return count;
	}

	/**
	 * 获得Bitmap
	 */
	public static Bitmap getBitmap(String filePath) {
		Bitmap bitmap = null;
		try {
			File file = new File(filePath);
			if (file.exists()) {
				FileInputStream fis = new FileInputStream(filePath);
				BitmapFactory.Options bfoOptions = new BitmapFactory.Options();
				// RGB_565 uses 2 bytes per pixel, and a fixed sample size of 3 cuts each side,
				// which keeps decoding memory low. Null is returned when the file is missing or
				// cannot be decoded.
				bfoOptions.inTempStorage = new byte[102400];
				bfoOptions.inPreferredConfig = Bitmap.Config.RGB_565;
				bfoOptions.inPurgeable = true;
				bfoOptions.inSampleSize = 3;
				bfoOptions.inInputShareable = true;
				try {
					bitmap = BitmapFactory.decodeStream(fis, null, bfoOptions);
				} finally {
					fis.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 获取缓存根目录
	 */
	public static String getCacheRoot() {
		// Every cache-folder getter builds on this path, and each call creates the folders if they
		// are missing.
		String dir = getSdRoot() + Const.CACHE_ROOT + File.separator;
		return checkExists(dir);
	}

	/**
	 * 获取Document缓存路径
	 */
	public static String getDocCacheDir() {
		return getDocCacheDir(null);
	}

	/**
	 * 获取Document缓存路径
	 */
	public static String getDocCacheDir(String type) {
		String dir = getCacheRoot() + Const.CACHE_FOLDER_DOC + File.separator;
		if (!TextUtils.isEmpty(type)) {
			dir += (type + File.separator);
		}
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return dir;
	}

	/**
	 * 获取下载状态
	 */
	public static int getDownloadStatus(DownloadManager dm, long id) {
		// -1 is returned when there is no manager, the id is not positive, or no row matches.
		int status = -1;
		if (dm != null && id > 0l) {
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(id);
			Cursor cursor = dm.query(query);
			if (cursor != null && cursor.moveToFirst()) {
				status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return status;
	}

	/**
	 * 获取文件扩展名
	 */
	public static String getFileExt(File file) {
		if (file != null && file.exists() && !file.isDirectory()) {
			return getFileExt(file.getName());
		}
		return null;
	}

	/**
	 * 获取文件扩展名
	 */
	@SuppressLint("DefaultLocale")
	public static String getFileExt(String fileName) {
		String ext = null;
		if (!TextUtils.isEmpty(fileName)) {
			// The extension is whatever follows the last dot, lowercased; "archive.tar.gz" gives
			// "gz", and a name ending in a dot gives "".
			int pos = fileName.lastIndexOf(".");
			if (pos >= 0) {
				ext = fileName.substring(pos + 1).toLowerCase();
			}
		}
		return ext;
	}

	/**
	 * 获取文件名
	 */
	public static String getFileNameFromUrl(String url) {
		// A timestamped name is used only when url is empty.
		String fileName = getTimeFileName();
		if (!TextUtils.isEmpty(url)) {
			// Takes the last segment. split drops trailing empty strings, so "a/b/" yields "b".
			String[] values = url.split(File.separator);
			fileName = values[values.length - 1];
		}
		return fileName;
	}

	/**
	 * 取得文件夹大小
	 */
	public static long getFolderSize(File file) {
		// Recursively sums the lengths of the files in every subfolder.
		long size = 0;
		if (file != null && file.exists()) {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					size += getFolderSize(files[i]);
				} else {
					size += files[i].length();
				}
			}
		}
		return size;
	}

	/**
	 * 获取格式化后的文件夹大小
	 */
	public static String getFormatFolderSize(File file) {
		return formatSize(getFolderSize(file));
	}

	/**
	 * 获取Image缓存路径
	 */
	public static String getImageCacheDir() {
		String dir = getCacheRoot() + Const.CACHE_FOLDER_IMAGE + File.separator;
		return checkExists(dir);
	}

	/**
	 * 获取图片的网址
	 */
	public static String getImageUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			StringBuilder buff = new StringBuilder();
			// Only paths starting with a separator get the fixed image host prefix; full URLs pass
			// through.
			if (url.startsWith(File.separator)) {
				buff.append("http://appimg.app.example/hs/v1");
			}
			buff.append(url);
			url = buff.toString();
		}
		return url;
	}

	/**
	 * 获取Image集合
	 */
	public static ArrayList<String> getImageUrls(String param) {
		return paramToList(param, "//", "http://appimg.app.example/hs/v1");
	}

	/**
	 * 获取最后面的Spanned
	 */
	public static Object getLastSpanned(Spanned spanned, Class<?> clazz) {
		// Returns the last span of clazz in getSpans order, or null if there is none.
		Object[] spans = spanned.getSpans(0, spanned.length(), clazz);
		return spans.length == 0 ? null : spans[spans.length - 1];
	}

	/**
	 * 获取最新10个文件
	 */
	public static File[] getLatestFiles(File[] files) {
		return getLatestFiles(files, null);
	}

	/**
	 * 获取最新10个文件
	 */
	public static File[] getLatestFiles(File[] files, String ext) {
		int maxCount = 10;
		// Arrays of 10 files or fewer are returned untouched, even when ext is given.
		if (files != null && files.length > maxCount) {
			File[] filter = files;
			if (!TextUtils.isEmpty(ext)) {
				filter = new File[files.length];
				int count = 0;
				for (File file : files) {
					if (file.getName().endsWith(ext)) {
						filter[count++] = file;
					}
				}
				// After filtering by ext, 10 or fewer matches are returned unsorted.
				filter = Arrays.copyOf(filter, count);
				if (filter.length <= maxCount) {
					return filter;
				}
			}
			Comparator<File> comparator = new Comparator<File>() {
				@Override
				public int compare(File f1, File f2) {
					// Compares by sign rather than casting the long difference to int, which could
					// overflow; the order is newest first.
					long diff = f2.lastModified() - f1.lastModified();
					return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
				}
			};
			// 排序
			Arrays.sort(filter, comparator);
			// Keeps the 10 newest files.
			filter = Arrays.copyOf(filter, maxCount);
			return filter;
		}
		return files;
	}

	/**
	 * Latex缓存路径
	 */
	public static String getLatexCacheDir() {
		String dir = getCacheRoot() + Const.CACHE_FOLDER_LATEX + File.separator;
		return checkExists(dir);
	}

	/**
	 * Log缓存路径
	 */
	public static String getLogCacheDir() {
		String dir = getCacheRoot() + Const.CACHE_FOLDER_LOG + File.separator;
		return checkExists(dir);
	}

	/**
	 * 获取MD5
	 */
	@SuppressLint("DefaultLocale")
	public static String getMD5(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(text.getBytes());
			byte[] digest = md.digest();
			StringBuilder strBuilder = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// Pads bytes below 0x10 with a leading zero, so each byte gives exactly two hex
				// digits and the digest is 32 characters.
				if ((b & 0xFF) < 0x10) {
					strBuilder.append("0");
				}
				strBuilder.append(Integer.toHexString(b & 0xFF));
			}
			text = strBuilder.toString();
			text = text.toLowerCase();
		} catch (Exception e) {
		}
		// On any exception, the input text is returned unchanged.
		return text;
	}

	/**
	 * 获取MD5
	 */
	public static String getMD5(String text, int max) {
		String md5 = getMD5(text);
		// Keeps the first max hex characters of the digest.
		return md5.substring(0, max);
	}

	/**
	 * 获取MimeType
	 */
	public static String getMimeType(File file) {
		if (file == null) {
			return "file/*";
		}
		return getMimeType(file.getName());
	}

	/**
	 * 获取MimeType
	 */
	public static String getMimeType(String fileName) {
		String ext = getFileExt(fileName);
		if (ext == null) {
			return "file/*";
		}
		MimeTypeMap mime = MimeTypeMap.getSingleton();
		String mimeType = mime.getMimeTypeFromExtension(ext);
		return TextUtils.isEmpty(mimeType) ? "file/*" : mimeType;
	}

	/**
	 * 获取随机数
	 */
	public static String getRandom() {
		// The value starts in [0, 100000); zero gets a small offset of 5..104, and doubling lifts
		// anything below 10000 into 10000..19998, so the result always has five digits.
		int rand = (int) (new Random().nextDouble() * 100000);
		if (rand <= 0) {
			rand += new Random().nextInt(100) + 5;
		}
		while (rand < 10000) {
			rand *= 2;
		}
		return toString(rand);
	}

	/**
	 * 保存文件的Root
	 */
	public static String getSaveCacheDir() {
		String dir = getCacheRoot() + Const.CACHE_FOLDER_SAVE + File.separator;
		return checkExists(dir);
	}

	/**
	 * SD卡的Root
	 */
	public static String getSdRoot() {
		File sdFile = Environment.getExternalStorageDirectory();
		// The root always ends with a separator, so folder names can be appended directly.
		return sdFile != null ? sdFile.getAbsolutePath() + File.separator : File.separator;
	}

	/**
	 * 获取标签
	 */
	public static String getTag(String key, boolean isHead) {
		return isHead ? "<" + key + ">" : "</" + key + ">";
	}

	/**
	 * 获取基于时间的文件名
	 */
	public static String getTimeFileName() {
		return formatTime(new Date(), "yyyy_MM_dd_HH_mm_ss");
	}

	/**
	 * Voice缓存路径
	 */
	public static String getVoiceCacheDir() {
		String dir = getCacheRoot() + Const.CACHE_FOLDER_VOICE + File.separator;
		return checkExists(dir);
	}

	/**
	 * 处理IMG标签
	 */
	public static String handleImgTag(String msgBody) {
		if (!TextUtils.isEmpty(msgBody)) {
			// Each pass removes at least one "<img", either by replacing a whole tag or by
			// dropping an unclosed opener.
			while (msgBody.indexOf("<img") >= 0) {
				int start = msgBody.indexOf("<img");
				// indexOf returns -1 when there is no "/>", which makes end equal 1.
				int end = msgBody.indexOf("/>", start) + 2;
				// end < 2 means no closing "/>" was found
				if (start > end || end < 2) {
					msgBody = msgBody.replace("<img", "");
				} else {
					String tag = msgBody.substring(start, end);
					tag = replaceOneImg(tag);
					// replace swaps every identical copy of this tag at once.
					msgBody = msgBody.replace(msgBody.substring(start, end), tag);
				}
			}
		}
		return msgBody;
	}

	/**
	 * 网络是否开启
	 */
	public static boolean hasNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// A missing active network counts as not connected.
		return networkInfo == null ? false : networkInfo.isAvailable();
	}

	/**
	 * 16进制转为字符串
	 */
	@SuppressLint("DefaultLocale")
	public static String hexToString(String s) {
		s = s.toLowerCase();
		String str = "0123456789abcdef";
		ByteArrayOutputStream baos = new ByteArrayOutputStream(s.length() / 2);
		for (int i = 0; i < s.length(); i += 2) {
			// Each pair of hex digits becomes one byte through its position in str. Example: "4a"
			// gives 4 << 4 | 10 = 74. The bytes are then decoded with the platform default
			// charset.
			baos.write(str.indexOf(s.charAt(i)) << 4 | str.indexOf(s.charAt(i + 1)));
		}
		return new String(baos.toByteArray());
	}

	/**
	 * 判断是否是Image的地址
	 */
	@SuppressLint("DefaultLocale")
	public static boolean isImageUrl(String url) {
		boolean result = false;
		if (!TextUtils.isEmpty(url)) {
			url = url.toLowerCase();
			// A match is a substring match anywhere in the lowercased URL, not only at its end.
			for (int i = 0; i < Const.IMAGE_EXTS.length; i++) {
				if (url.contains(Const.IMAGE_EXTS[i])) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * 判断版本是否在后面
	 */
	public static boolean isLargeVersion(String version, String oldVersion) {
		if (!TextUtils.isEmpty(version) && !TextUtils.isEmpty(oldVersion)) {
			// Parts are compared numerically through toInt, where non-numeric parts count as 0.
			// Example: "1.2.10" against "1.2.9" is true.
			String[] oldVersions = oldVersion.split("\\.");
			String[] versions = version.split("\\.");
			for (int i = 0; i < oldVersions.length; i++) {
				// Example: "1.2" against "1.2.0" is false, because version runs out first.
				if (i >= versions.length) {
					return false;
				}
				if (toInt(versions[i]) != toInt(oldVersions[i])) {
					return toInt(versions[i]) > toInt(oldVersions[i]);
				}
			}
			// All shared parts are equal here, so only a longer version is larger. Example:
			// "1.2.0" against "1.2" is true.
			return versions.length > oldVersions.length;
		}
		return false;
	}

	private static String mapText(String text) {
		if (!TextUtils.isEmpty(text)) {
			StringBuilder dst = new StringBuilder();
			char tmp;
			for (int i = 0; i < text.length(); i++) {
				tmp = text.charAt(i);
				// Only printable characters 32..126 are mapped; all others pass through.
				if (tmp >= 32 && tmp <= 126) {
					dst.append(ASCII[tmp - 32]);
				} else {
					dst.append(tmp);
				}
			}
			text = dst.toString();
		}
		return text;
	}

	private static String orderText(String text) {
		if (!TextUtils.isEmpty(text) && text.length() > 1) {
			// Takes runs of growing length 1, 2, 3, ... that each end at the same index the
			// previous run started from, going back from the end, and appends them in that order.
			int index = text.length() - 1;
			int step = 1;
			StringBuilder buff = new StringBuilder();
			while (index >= 0) {
				buff.append(text.substring(index, index + step));
				index -= step;
				step++;
			}
			// Appends the leading characters left in front of the last run.
			buff.append(text.substring(0, index + step));
			text = buff.toString();
		}
		return text;
	}

	/**
	 * 字符串转为列表
	 */
	public static ArrayList<String> paramToList(String param) {
		return paramToList(param, "//");
	}

	/**
	 * 字符串转为列表
	 */
	public static ArrayList<String> paramToList(String param, String split) {
		return paramToList(param, split, "");
	}

	/**
	 * 字符串转为列表
	 */
	public static ArrayList<String> paramToList(String param, String split, String userHead) {
		ArrayList<String> datas = new ArrayList<String>();
		if (!TextUtils.isEmpty(param)) {
			// split treats the separator as a regular expression; empty pieces, such as the one
			// before a leading "//", are skipped.
			String parms[] = param.split(split);
			for (int i = 0; i < parms.length; i++) {
				// Example: "//a.jpg//b.png" with an empty userHead gives [a.jpg, b.png].
				if (!TextUtils.isEmpty(parms[i])) {
					String url = TextUtils.isEmpty(userHead) ? parms[i] : userHead + parms[i];
					datas.add(url);
				}
			}
		}
		return datas;
	}

	/**
	 * 去除空白
	 */
	public static SpannableStringBuilder replaceBlanks(SpannableStringBuilder sb) {
		int length = sb.length();
		int start = 0;
		int end = 0;
		// Advances past leading characters below 32. Space is 32, so only control characters such
		// as tabs and newlines count as blanks.
		while (true) {
			if (start >= length) {
				start = end;
				break;
			}
			char c = sb.charAt(start);
			if (c >= 32) {
				break;
			}
			end = start;
			start++;
		}
		sb.delete(0, start);
		length = sb.length();
		end = length;
		// Trims trailing control characters the same way; text made only of control characters
		// ends up empty after both passes.
		for (int i = length - 1; i >= 0; i--) {
			char c = sb.charAt(i);
			if (c >= 32) {
				break;
			}
			end = i;
		}
		sb.delete(end, length);
		return sb;
	}

	private static String replaceOneImg(String tag) {
		String url = "";
		String content = "";
		// src, title and alt are each read from the first occurrence up to the next double quote.
		if (tag.contains("src=\"")) {
			int start = tag.indexOf("src=\"") + 5;
			int end = tag.indexOf("\"", start);
			if (end >= start) {
				url = tag.substring(start, end);
			}
		}
		if (tag.contains("title=\"")) {
			int start = tag.indexOf("title=\"") + 7;
			int end = tag.indexOf("\"", start);
			if (end >= start) {
				content = tag.substring(start, end);
			}
		}
		if (tag.contains("alt=\"")) {
			int start = tag.indexOf("alt=\"") + 5;
			int end = tag.indexOf("\"", start);
			String type = "";
			if (end >= start) {
				type = tag.substring(start, end);
			}
			// The alt value picks the output wrapper. Example: src "a/b/f.png" with alt "latex"
			// gives "<tex>f.png</tex>".
			if (type.equals("latex")) {
				String[] urls = url.split("/");
				String name = urls[urls.length - 1];
				return getTag("tex", true) + name + getTag("tex", false);
			} else if (type.equals("image")) {
				return getTag("pic", true) + url + getTag("pic", false);
			} else if (type.equals("video")) {
				// The video source and title are joined with "//" inside the vid tag.
				return getTag("vid", true) + url + "//" + content + getTag("vid", false);
			} else if (type.equals("blank")) {
				return getTag("blank", true) + content + getTag("blank", false);
			} else if (type.equals("code")) {
				return getTag("code", true) + url + getTag("code", false);
			}
		}
		// Tags without alt, or with any other alt value, are removed from the text.
		return "";
	}

	/**
	 * 保存Bitmap
	 */
	public static String saveBitmap(String filePath, Bitmap bitmap) {
		if (bitmap == null || TextUtils.isEmpty(filePath)) {
			return null;
		}
		File file = new File(filePath);
		OutputStream stream = null;
		try {
			// The bitmap is written as PNG; the path comes back on success and null on any
			// IOException.
			file.createNewFile();
			stream = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			stream.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return filePath;
	}

	/**
	 * 保存文件
	 */
	public static String saveFile(String text) {
		String name = getTimeFileName() + ".txt";
		String dir = getSaveCacheDir();
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdirs();
		}
		try {
			FileOutputStream fos = new FileOutputStream(dir + name);
			fos.write(text.getBytes());
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The path is returned even if writing failed.
		return dir + name;
	}

	/**
	 * 字符串转为16进制
	 */
	public static String stringToHex(String text) {
		String str = "0123456789abcdef";
		StringBuilder sb = new StringBuilder("");
		byte[] bs = text.getBytes();
		for (int i = 0; i < bs.length; i++) {
			int bit;
			// Masking with 0xF0 before the shift turns a negative byte into its high nibble.
			// Example: 'J' (0x4A) gives "4a".
			bit = (bs[i] & 0x0f0) >> 4;
			sb.append(str.charAt(bit));
			bit = bs[i] & 0x0f;
			sb.append(str.charAt(bit));
		}
		return sb.toString().trim();
	}

	/**
	 * 文字解密
	 */
	public static String textDecrypt(String text) {
		if (!TextUtils.isEmpty(text)) {
			// Both headers are 10 characters long. "===HEAD===" text also went through mapText and
			// is demapped, while "---HEAD---" text is only reversed and deordered.
			if (text.startsWith("===HEAD===")) {
				text = text.substring(10);
				text=new StringBuilder(text).reverse().toString();
				text = demapText(text);
				text = deorderText(text);
			}else if(text.startsWith("---HEAD---")){
				text = text.substring(10);
				text=new StringBuilder(text).reverse().toString();
				text = deorderText(text);
			}
		}
		return text;
	}

	/**
	 * 文字加密
	 */
	public static String textEncrypt(String text) {
		if (!TextUtils.isEmpty(text)) {
			// The steps run order, map, reverse, and textDecrypt applies reverse, demap, deorder
			// in mirror order.
			text = orderText(text); // order
			text = mapText(text);   // map
			text=new StringBuilder(text).reverse().toString();
			return "===HEAD===" + text;
		} else {
			return text;
		}
	}

	public static boolean toBool(Object obj) {
		// True only for "true" or "1", ignoring case; null and anything else give false.
		return obj != null && (obj.toString().equalsIgnoreCase("true") || obj.toString().equalsIgnoreCase("1"));
	}

	public static int toInt(Object obj) {
		try {
			// Null and unparsable text, including decimals like "1.5", give 0.
			return obj == null ? 0 : Integer.parseInt(obj.toString());
		} catch (Exception e) {
		}
		return 0;
	}

	public static String toString(Object obj) {
		// Null and the literal text "null" in any case both give an empty string.
		return obj == null ? "" : obj.toString().equalsIgnoreCase("null") ? "" : obj.toString();
	}
	
}
