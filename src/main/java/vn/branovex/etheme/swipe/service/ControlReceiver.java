/*
 * Turns the custom control broadcasts into transport commands on the owning service. Each of the
 * four action strings maps to one send method, which applies it to the media sessions the service
 * currently tracks.
 */
package vn.branovex.etheme.swipe.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import egame.libs.android.util.DebugUtils;

class ControlReceiver extends BroadcastReceiver {
    /**
     * Holds no state of its own; every command is delegated to this service.
     */
    final RemoteMusicServiceLolipop service;

    ControlReceiver(RemoteMusicServiceLolipop service){
        super();
        this.service=service;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // Any other action is ignored. The service registers this receiver for exactly these
            // four actions in onCreate.
            if (action.equals("vn.branovex.elockscreen.ACTION_PRERIOU")) {
                service.sendPreviousKey();
            } else if (action.equals("vn.branovex.elockscreen.ACTION_NEXT")) {
                service.sendNextKey();
            } else if (action.equals("vn.branovex.elockscreen.ACTION_PAUSE")) {
                DebugUtils.d("Muse", "pause");
                service.sendPauseKey();
            } else if (action.equals("vn.branovex.elockscreen.ACTION_PLAY")) {
                DebugUtils.d("Muse", "play");
                service.sendPlayKey();
            }
        }
    }
}
