package vn.branovex.etheme.swipe.database.helper;

import android.os.Handler;
import android.os.HandlerThread;

public class BaseHelper {
	
	
	/**
	 * One shared thread serves every helper. It is started in the static block before the Handler
	 * asks for its looper, which needs a started thread.
	 */
	final static HandlerThread sWorkerThread = new HandlerThread("eswipe-helper");
    static {
        sWorkerThread.start();
    }
    final static Handler sWorker = new Handler(sWorkerThread.getLooper());
    
    /**
     * Posted work runs in order on one thread. A call made from the worker itself runs at once
     * instead of queuing behind pending work.
     */
    public static void runOnWorkerThread(Runnable r) {
        if (sWorkerThread.getThreadId() == android.os.Process.myTid()) {
            // If we are on the worker thread, run the runnable directly.
            r.run();
        } else {
            // If we are not on the worker thread, then post to the handler
            sWorker.post(r);
        }
    }
}
