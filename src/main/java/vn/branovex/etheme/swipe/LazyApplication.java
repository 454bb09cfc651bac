package vn.branovex.etheme.swipe;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.util.DisplayMetrics;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import egame.libs.android.util.DebugUtils;

import java.util.HashMap;

import vn.branovex.etheme.swipe.utils.HomeWatcher;

/**
 * Help convert from dp units to pixel units.
 */
public class LazyApplication extends Application {

	/**
	 * Written only in onCreate, so reads before application creation return 0.
	 */
	private static float mDensity;
	private static boolean largeScreen;
	
	public static final int GA_DISPATCH_PERIOD = 1800;
	public static final String GA_PROPERTY_ID = "UA-XXXXXXXX-X";
	public static HomeWatcher mHomeWatcher;
    
    public static float getDensity(){
    	return mDensity;
    }
    public static boolean isLargeScreen(){
    	return largeScreen;
    }
    
    @Override
	public void onCreate(){
		super.onCreate();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		mDensity = dm.density;
		// Threshold is in raw pixels, not dp, so density does not affect it.
		if(dm.heightPixels >= 720){
			largeScreen = true;
		}else{
			largeScreen = false;
		}
		DebugUtils.d("onCreate","Minh  density  "+mDensity);
	}
    
    // ga
    public enum TrackerName {
        APP_TRACKER, // Tracker used only in this app.
        GLOBAL_TRACKER, // Tracker used by all the apps from a company. eg: roll-up tracking.
        ECOMMERCE_TRACKER, // Tracker used by all ecommerce transactions from a company.
    }
    //ga
    protected HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
    /**
     * Synchronized so concurrent first calls create only one tracker per TrackerName.
     */
    synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            // Applied each time a new tracker is created, with the period in seconds.
            analytics.setLocalDispatchPeriod(GA_DISPATCH_PERIOD);
            Tracker t = analytics.newTracker(GA_PROPERTY_ID);
            mTrackers.put(trackerId, t);
        }
        return mTrackers.get(trackerId);
    }
    /**
     * Contexts that are neither Activity nor Service are silently ignored and send nothing.
     */
    public static void logAction(Context mContext,String category, String action) {
        LazyApplication lazy = null;
        if (mContext instanceof Activity) {
            // The cast fails unless the manifest declares LazyApplication as the application
            // class.
            lazy = (LazyApplication) ((Activity) mContext).getApplication();
        } else if (mContext instanceof Service) {
            lazy = (LazyApplication) ((Service) mContext).getApplication();
        }
        if (lazy != null) {
            Tracker mTracker = lazy.getTracker(TrackerName.APP_TRACKER);
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .build());
        }
    }
	 
	/**
	 * Throws ClassCastException if the application is not a LazyApplication.
	 */
	public static void analytics(Application application, String screenName) {

	    // Get tracker.
        Tracker t = ((LazyApplication) application).getTracker(TrackerName.APP_TRACKER);
	    

	    // Set screen name.
	    // Where path is a String representing the screen name.
	    t.setScreenName(screenName);

	    // Send a screen view.
	    t.send(new HitBuilders.AppViewBuilder().build());

	}
    // end ga
}
