/*
 * A minimal started service whose onBind returns null, so binding to it is refused.
 */
package vn.branovex.etheme.swipe.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BaseService extends Service{


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
