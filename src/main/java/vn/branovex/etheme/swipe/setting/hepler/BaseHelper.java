package vn.branovex.etheme.swipe.setting.hepler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

public class BaseHelper {

	/**
	 * One shared worker thread for the whole process, started once when the class loads; it is
	 * never quit.
	 */
	final static HandlerThread sWorkerThread = new HandlerThread(
			"eswipe-helper");

	static {
		sWorkerThread.start();
	}

	protected final static Handler sWorker = new Handler(
			sWorkerThread.getLooper());

	public static void runOnWorkerThread(Runnable r) {
		// Running inline when already on the worker keeps tasks posted from inside a task from
		// queueing behind themselves.
		if (sWorkerThread.getThreadId() == Process.myTid()) {
			r.run();
		} else {
			// If we are not on the worker thread, then post to the worker
			// handler
			sWorker.post(r);
		}
	}
}
