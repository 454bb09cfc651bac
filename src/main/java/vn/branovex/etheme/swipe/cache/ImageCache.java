package vn.branovex.etheme.swipe.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Memory cache (LruCache of BitmapDrawable, sized in KB) backed by a disk store holding one PNG
 * file per key, named by the MD5 hex of the key. One instance per disk directory is kept in a
 * retained headless fragment, so it survives configuration changes.
 */
public class ImageCache {
	private static final String TAG = "ImageCache:";

	/** Disk writes and trims run here, one at a time, off the main thread. */
	private static final ExecutorService DISK_EXECUTOR = Executors.newSingleThreadExecutor();

	private final ImageCacheParams mParams;
	private final LruCache<String, BitmapDrawable> mMemoryCache;
	private final Object mDiskLock = new Object();
	/** Bumped by clearCache, so writes queued before a clear are dropped. */
	private int mGeneration;

	private ImageCache(ImageCacheParams params) {
		mParams = params;
		mMemoryCache = new LruCache<String, BitmapDrawable>(params.memCacheSize) {
			@Override
			protected int sizeOf(String key, BitmapDrawable value) {
				Bitmap bitmap = value.getBitmap();
				int kb = bitmap == null ? 0 : bitmap.getRowBytes() * bitmap.getHeight() / 1024;
				return kb == 0 ? 1 : kb;
			}
		};
	}

	/**
	 * Returns the cache retained in fm for this disk directory, or creates and retains a new one.
	 * The fragment is committed without executing pending transactions, so this may be called
	 * from Fragment.onCreate.
	 */
	static ImageCache getInstance(FragmentManager fm, ImageCacheParams params) {
		String tag = TAG + params.uniqueName;
		RetainFragment retainFragment = (RetainFragment) fm.findFragmentByTag(tag);
		if (retainFragment == null) {
			retainFragment = new RetainFragment();
			fm.beginTransaction().add(retainFragment, tag).commitAllowingStateLoss();
		}
		if (retainFragment.mImageCache == null) {
			retainFragment.mImageCache = new ImageCache(params);
		}
		return retainFragment.mImageCache;
	}

	BitmapDrawable getBitmapFromMemCache(String key) {
		if (key == null)
			return null;
		return mMemoryCache.get(key);
	}

	/** Reads the key's PNG from disk and puts it back into memory; null if absent. */
	BitmapDrawable getBitmapFromDiskCache(String key, android.content.res.Resources res) {
		if (key == null)
			return null;
		File file = getDiskFile(key);
		if (!file.isFile())
			return null;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		if (bitmap == null)
			return null;
		file.setLastModified(System.currentTimeMillis());
		BitmapDrawable drawable = new BitmapDrawable(res, bitmap);
		mMemoryCache.put(key, drawable);
		return drawable;
	}

	boolean isCached(String key) {
		return mMemoryCache.get(key) != null || getDiskFile(key).isFile();
	}

	/** Puts the drawable in memory and writes it to disk in the background. */
	void addBitmapToCache(final String key, final BitmapDrawable value) {
		if (key == null || value == null || value.getBitmap() == null)
			return;
		mMemoryCache.put(key, value);
		final int generation;
		synchronized (mDiskLock) {
			generation = mGeneration;
		}
		DISK_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				writeToDisk(key, value.getBitmap(), generation);
			}
		});
	}

	/** Compresses to a temporary file, then renames it into place unless a clear came between. */
	private void writeToDisk(String key, Bitmap bitmap, int generation) {
		File dir = mParams.diskCacheDir;
		File file = getDiskFile(key);
		File tmp = new File(dir, file.getName() + ".tmp" + Thread.currentThread().getId());
		OutputStream out = null;
		boolean written = false;
		try {
			dir.mkdirs();
			out = new FileOutputStream(tmp);
			written = bitmap.compress(mParams.compressFormat, 100, out);
		} catch (Exception e) {
			written = false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					written = false;
				}
			}
		}
		synchronized (mDiskLock) {
			if (!written || generation != mGeneration || !tmp.renameTo(file))
				tmp.delete();
		}
	}

	/** Empties memory and deletes the files of this directory now; subdirectories are kept. */
	void clearCache() {
		mMemoryCache.evictAll();
		synchronized (mDiskLock) {
			mGeneration++;
			File[] files = mParams.diskCacheDir.listFiles();
			if (files != null) {
				for (File f : files) {
					if (f.isFile())
						f.delete();
				}
			}
		}
	}

	/** Brings the disk store back within its size limit, deleting least recently used files. */
	void flush() {
		DISK_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				synchronized (mDiskLock) {
					File[] files = mParams.diskCacheDir.listFiles();
					if (files == null)
						return;
					final long[] times = new long[files.length];
					Integer[] order = new Integer[files.length];
					long total = 0;
					for (int i = 0; i < files.length; i++) {
						order[i] = i;
						times[i] = files[i].lastModified();
						if (files[i].isFile())
							total += files[i].length();
					}
					if (total <= mParams.diskCacheSize)
						return;
					Arrays.sort(order, new Comparator<Integer>() {
						@Override
						public int compare(Integer a, Integer b) {
							return times[a] < times[b] ? -1 : (times[a] > times[b] ? 1 : 0);
						}
					});
					for (int i = 0; i < order.length && total > mParams.diskCacheSize; i++) {
						File f = files[order[i]];
						if (f.isFile()) {
							total -= f.length();
							f.delete();
						}
					}
				}
			}
		});
	}

	/**
	 * The store keeps no open handles, so closing is a final flush; the cache stays usable, as
	 * a retained instance is reused by the next activity.
	 */
	void close() {
		flush();
	}

	private File getDiskFile(String key) {
		return new File(mParams.diskCacheDir, hashKey(key));
	}

	private static String hashKey(String key) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				String hex = Integer.toHexString(0xFF & b);
				if (hex.length() == 1)
					sb.append('0');
				sb.append(hex);
			}
			return sb.toString();
		} catch (Exception e) {
			return String.valueOf(key.hashCode());
		}
	}

	/**
	 * Settings of one cache: disk directory, memory size in KB, disk size, PNG format.
	 */
	public static class ImageCacheParams {
		final String uniqueName;
		final File diskCacheDir;
		int memCacheSize = 1024 * 5;
		long diskCacheSize = 1024 * 1024 * 10;
		CompressFormat compressFormat = CompressFormat.PNG;

		/**
		 * The directory is diskCacheDirName under the external cache dir when it is mounted and
		 * writable, otherwise under the internal cache dir. The name may contain '/'.
		 */
		public ImageCacheParams(Context context, String diskCacheDirName) {
			uniqueName = diskCacheDirName;
			File base = null;
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
				base = context.getExternalCacheDir();
			if (base == null || !base.canWrite())
				base = context.getCacheDir();
			diskCacheDir = new File(base, diskCacheDirName);
			diskCacheDir.mkdirs();
		}

		/**
		 * Sets the memory cache to a share (0.01 to 0.8) of the app's maximum heap, in KB.
		 */
		public void setMemCacheSizePercent(float percent) {
			if (percent < 0.01f || percent > 0.8f) {
				throw new IllegalArgumentException("setMemCacheSizePercent - percent must be "
						+ "between 0.01 and 0.8 (inclusive)");
			}
			memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
		}
	}

	/** Headless fragment that keeps one ImageCache across configuration changes. */
	public static class RetainFragment extends Fragment {
		ImageCache mImageCache;

		public RetainFragment() {
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setRetainInstance(true);
		}
	}
}
