package vn.branovex.etheme.swipe.cache;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images into ImageViews in the background through an ImageCache. Type 2 data is an
 * installed-app icon key ("com.vn.egame.elazyswipe/<package>"); any other type is an http(s) URL.
 * The pending load is remembered in the ImageView's drawable, never in its tag, since Glide uses
 * the tag of the same views.
 */
public class ImageFetcher {
	private static final int TYPE_APP_ICON = 2;
	private static final int TIMEOUT_MS = 15000;
	private static final ExecutorService LOAD_EXECUTOR = Executors.newFixedThreadPool(2);
	private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

	private final Context mContext;
	private final Resources mResources;
	private int mImageWidth;
	private int mImageHeight;
	private ImageCache mImageCache;
	private Bitmap mLoadingBitmap;
	private volatile boolean mExitTasksEarly = false;
	private boolean mPauseWork = false;
	private final Object mPauseWorkLock = new Object();

	public ImageFetcher(Context context, int imageWidth, int imageHeight) {
		mContext = context.getApplicationContext();
		mResources = context.getResources();
		setImageSize(imageWidth, imageHeight);
	}

	public void setImageSize(int width, int height) {
		mImageWidth = width;
		mImageHeight = height;
	}

	public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams cacheParams) {
		mImageCache = ImageCache.getInstance(fragmentManager, cacheParams);
	}

	public void setLoadingImage(Bitmap bitmap) {
		mLoadingBitmap = bitmap;
	}

	/**
	 * Shows the cached image at once, or the loading image while the data is loaded from disk,
	 * the network (type other than 2) or the package manager (type 2).
	 */
	public void loadImage(Object data, ImageView imageView, int type) {
		if (data == null || imageView == null)
			return;
		String key = String.valueOf(data);
		BitmapDrawable value = mImageCache != null ? mImageCache.getBitmapFromMemCache(key) : null;
		if (value != null) {
			imageView.setImageDrawable(value);
			return;
		}
		if (cancelPotentialWork(key, imageView)) {
			LoadTask task = new LoadTask(key, type, imageView);
			imageView.setImageDrawable(new AsyncDrawable(mResources, mLoadingBitmap, task));
			LOAD_EXECUTOR.execute(task);
		}
	}

	/** Synchronous lookup in memory, then on disk; null when the key is not cached. */
	public BitmapDrawable loadBmpIcon(String key) {
		if (mImageCache == null || key == null)
			return null;
		BitmapDrawable value = mImageCache.getBitmapFromMemCache(key);
		if (value == null)
			value = mImageCache.getBitmapFromDiskCache(key, mResources);
		return value;
	}

	public void addBitmapToCache(Bitmap bitmap, String key) {
		if (mImageCache == null || bitmap == null || key == null)
			return;
		mImageCache.addBitmapToCache(key, new BitmapDrawable(mResources, bitmap));
	}

	/**
	 * Downloads url in the background and caches it under key, unless key is already cached and
	 * reload is false.
	 */
	public void addUrlToLoader(final String url, final boolean reload, final String key, final int type) {
		if (url == null || url.length() == 0 || key == null || mImageCache == null)
			return;
		final ImageCache cache = mImageCache;
		LOAD_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				if (!reload && cache.isCached(key))
					return;
				Bitmap bitmap = processBitmap(url, type);
				if (bitmap != null)
					cache.addBitmapToCache(key, new BitmapDrawable(mResources, bitmap));
			}
		});
	}

	/** While true, loads finish without touching their views; also ends any pause. */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		mExitTasksEarly = exitTasksEarly;
		setPauseWork(false);
	}

	/** While true, background loads wait before loading. */
	public void setPauseWork(boolean pauseWork) {
		synchronized (mPauseWorkLock) {
			mPauseWork = pauseWork;
			if (!mPauseWork)
				mPauseWorkLock.notifyAll();
		}
	}

	public void clearCache() {
		if (mImageCache != null)
			mImageCache.clearCache();
	}

	public void flushCache() {
		if (mImageCache != null)
			mImageCache.flush();
	}

	public void closeCache() {
		if (mImageCache != null)
			mImageCache.close();
	}

	/**
	 * Cancels the view's pending load of other data. Returns false when the same data is already
	 * being loaded for it.
	 */
	private static boolean cancelPotentialWork(String key, ImageView imageView) {
		LoadTask task = getLoadTask(imageView);
		if (task != null && !task.mFinished) {
			if (task.mKey.equals(key))
				return false;
			task.mCancelled = true;
		}
		return true;
	}

	private static LoadTask getLoadTask(ImageView imageView) {
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable)
				return ((AsyncDrawable) drawable).getLoadTask();
		}
		return null;
	}

	private Bitmap processBitmap(String data, int type) {
		if (type == TYPE_APP_ICON) {
			String packageName = data.substring(data.lastIndexOf('/') + 1);
			try {
				Drawable icon = mContext.getPackageManager().getApplicationIcon(packageName);
				return vn.branovex.etheme.swipe.utils.Utils.drawableToBitmap(icon, mImageWidth, mImageHeight);
			} catch (PackageManager.NameNotFoundException e) {
				return null;
			}
		}
		return downloadBitmap(data);
	}

	/** Downloads the URL and decodes it, subsampled to about the fetcher's width and height. */
	private Bitmap downloadBitmap(String urlString) {
		HttpURLConnection connection = null;
		InputStream in = null;
		try {
			connection = (HttpURLConnection) new URL(urlString).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			in = connection.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[8192];
			int n;
			while ((n = in.read(chunk)) != -1)
				buffer.write(chunk, 0, n);
			byte[] bytes = buffer.toByteArray();

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
			int sampleSize = 1;
			if (mImageWidth > 0 && mImageHeight > 0) {
				while (options.outWidth / (sampleSize * 2) >= mImageWidth
						&& options.outHeight / (sampleSize * 2) >= mImageHeight)
					sampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sampleSize;
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
			if (connection != null)
				connection.disconnect();
		}
	}

	/** One background load bound to one ImageView through its AsyncDrawable. */
	private class LoadTask implements Runnable {
		final String mKey;
		private final int mType;
		private final WeakReference<ImageView> mImageViewRef;
		volatile boolean mCancelled;
		volatile boolean mFinished;

		LoadTask(String key, int type, ImageView imageView) {
			mKey = key;
			mType = type;
			mImageViewRef = new WeakReference<ImageView>(imageView);
		}

		@Override
		public void run() {
			synchronized (mPauseWorkLock) {
				while (mPauseWork && !mCancelled) {
					try {
						mPauseWorkLock.wait();
					} catch (InterruptedException e) {
						break;
					}
				}
			}
			BitmapDrawable drawable = null;
			try {
				final ImageCache cache = mImageCache;
				if (cache != null && isWanted())
					drawable = cache.getBitmapFromDiskCache(mKey, mResources);
				if (drawable == null && isWanted()) {
					Bitmap bitmap = processBitmap(mKey, mType);
					if (bitmap != null) {
						drawable = new BitmapDrawable(mResources, bitmap);
						if (cache != null)
							cache.addBitmapToCache(mKey, drawable);
					}
				}
			} finally {
				final BitmapDrawable result = drawable;
				MAIN_HANDLER.post(new Runnable() {
					@Override
					public void run() {
						mFinished = true;
						if (result == null || mCancelled || mExitTasksEarly)
							return;
						ImageView imageView = getAttachedImageView();
						if (imageView != null)
							imageView.setImageDrawable(result);
					}
				});
			}
		}

		private boolean isWanted() {
			return !mCancelled && !mExitTasksEarly && mImageViewRef.get() != null;
		}

		/** The view, if it is still bound to this load. */
		private ImageView getAttachedImageView() {
			ImageView imageView = mImageViewRef.get();
			return getLoadTask(imageView) == this ? imageView : null;
		}
	}

	/** Placeholder drawable that carries the view's pending load. */
	private static class AsyncDrawable extends BitmapDrawable {
		private final WeakReference<LoadTask> mLoadTaskRef;

		AsyncDrawable(Resources res, Bitmap bitmap, LoadTask task) {
			super(res, bitmap);
			mLoadTaskRef = new WeakReference<LoadTask>(task);
		}

		LoadTask getLoadTask() {
			return mLoadTaskRef.get();
		}
	}
}
