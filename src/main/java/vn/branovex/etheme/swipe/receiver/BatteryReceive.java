/*
 * On any broadcast, opens MainActivity unless LazyService reports it is already running.
 */
package vn.branovex.etheme.swipe.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import egame.libs.android.util.DebugUtils;

import vn.branovex.etheme.swipe.MainActivity;
import vn.branovex.etheme.swipe.view.LazyService;

public class BatteryReceive extends BroadcastReceiver {

	@Override
	public void onReceive(Context c, Intent intent) {
			if(!LazyService.isRunning){
				DebugUtils.d("Kai", "Alarm receive");
				Intent mainIntent = new Intent( c, MainActivity.class );
	        	// A receiver's context is not an activity, so the new-task flag is needed to start
	        	// one from here.
	        	mainIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
	        	c.startActivity( mainIntent );
			}
	}
}
