package vn.branovex.etheme.swipe.utinity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/**
 * Flashlight helpers. There is no synchronous torch getter, so the state is kept in a flag that
 * the setter and (API 23+) a CameraManager.TorchCallback update. Below API 23 the torch is the
 * legacy camera in FLASH_MODE_TORCH, kept open while on.
 */
@SuppressWarnings("deprecation")
public class FlashTorchUtility {

	private static volatile boolean sFlashOn;
	private static String sCameraId;
	private static Camera sCamera;
	private static SurfaceTexture sPreviewTexture;

	private FlashTorchUtility() {
	}

	public static boolean isFlashLightAccessible(Context context) {
		return context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_FLASH);
	}

	public static boolean isFlashLightEnabled(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getTorchCameraId(context);
		}
		return sFlashOn;
	}

	public static void setFlashLightEnabled(Context context, boolean enabled) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			String id = getTorchCameraId(context);
			if (id == null) {
				return;
			}
			try {
				CameraManager cm = (CameraManager) context.getApplicationContext()
						.getSystemService(Context.CAMERA_SERVICE);
				cm.setTorchMode(id, enabled);
				sFlashOn = enabled;
			} catch (Exception e) {
				// Camera in use or disconnected: the torch stays as it was.
			}
			return;
		}
		synchronized (FlashTorchUtility.class) {
			try {
				if (enabled && sCamera == null) {
					sCamera = Camera.open();
					Camera.Parameters parameters = sCamera.getParameters();
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					sCamera.setParameters(parameters);
					sPreviewTexture = new SurfaceTexture(0);
					sCamera.setPreviewTexture(sPreviewTexture);
					sCamera.startPreview();
				} else if (!enabled && sCamera != null) {
					sCamera.stopPreview();
					sCamera.release();
					sCamera = null;
				}
				sFlashOn = enabled;
			} catch (Exception e) {
				if (sCamera != null) {
					sCamera.release();
					sCamera = null;
				}
				sFlashOn = false;
			}
		}
	}

	/**
	 * Finds the camera with a flash, preferring the back one, and registers the torch callback
	 * once it is found. Returns null when no camera has a flash yet (the camera service may not be
	 * up when the service starts at boot), and looks again on the next call.
	 */
	private static synchronized String getTorchCameraId(Context context) {
		if (sCameraId != null) {
			return sCameraId;
		}
		CameraManager cm = (CameraManager) context.getApplicationContext()
				.getSystemService(Context.CAMERA_SERVICE);
		if (cm == null) {
			return null;
		}
		try {
			for (String id : cm.getCameraIdList()) {
				CameraCharacteristics c = cm.getCameraCharacteristics(id);
				if (Boolean.TRUE.equals(c.get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
					Integer facing = c.get(CameraCharacteristics.LENS_FACING);
					if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
						sCameraId = id;
						break;
					}
					if (sCameraId == null) {
						sCameraId = id;
					}
				}
			}
		} catch (Exception e) {
			return null;
		}
		if (sCameraId == null) {
			return null;
		}
		cm.registerTorchCallback(new CameraManager.TorchCallback() {

			@Override
			public void onTorchModeChanged(String cameraId, boolean enabled) {
				if (cameraId.equals(sCameraId)) {
					sFlashOn = enabled;
				}
			}

			@Override
			public void onTorchModeUnavailable(String cameraId) {
				// The camera was opened by someone, which turns the torch off.
				if (cameraId.equals(sCameraId)) {
					sFlashOn = false;
				}
			}
		}, new Handler(Looper.getMainLooper()));
		return sCameraId;
	}
}
