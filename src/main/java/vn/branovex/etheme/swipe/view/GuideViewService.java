/*
 * A service that shows the swipe tutorial as a full-screen translucent window over other apps and
 * acts as the GuideView's listener. onCreate inflates the layout, wires the GuideView to this
 * service and adds the window, and onDestroy removes it. Both tutorial outcomes stop the service.
 * The lazy outcome first opens LazyActivity.
 */
package vn.branovex.etheme.swipe.view;

import android.animation.ObjectAnimator;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import vn.branovex.etheme.swipe.R;
import vn.branovex.etheme.swipe.activity.LazyActivity;
import vn.branovex.etheme.swipe.listener.ShowLazyListener;

public class GuideViewService extends Service implements ShowLazyListener {

    private WindowManager windowManager;
    private View rootView;
    private ImageView imgHand;
    private ObjectAnimator mMoveEndAnim, mMoveGoAnim;
    private int height, width;
    private BadgeView imgGuideView;
    WindowManager.LayoutParams params;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCancelTutorial() {
        // Stopping the service triggers onDestroy, which removes the overlay window.
        stopSelf();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Resources resources = getResources();
        height = resources.getDisplayMetrics().heightPixels;
        width = resources.getDisplayMetrics().widthPixels;

        LayoutInflater mLayoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

        // Fills the screen in a system-level window type laid out over the whole screen area; the
        // translucent pixel format lets the view's dim show the screen beneath.
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);

        rootView = mLayoutInflater.inflate(R.layout.view_swipe_guide, null);

        GuideView guideView = (GuideView) rootView.findViewById(R.id.guide_view);
        guideView.setShowLazyListener(this);

        // The window stays up until onDestroy removes this same rootView.
        windowManager.addView(rootView, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rootView != null) {
            windowManager.removeView(rootView);
        }
    }

    @Override
    public void onShowLazy() {
        Intent i = new Intent(getApplicationContext(),
                LazyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("POSITION", LazyLayout.POS_LEFT);
        startActivity(i);
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and re-adds the overlay.
        return START_STICKY;
    }
}
