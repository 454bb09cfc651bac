/*
 * Represents an installed app as an icon keyed by its package name; tapping asks PackageManager
 * for the app's launch intent and starts it. getVisibleBitmap builds the picture once from the
 * app's own icon, scaled to ICON_SIZE_IN, plus the name and notification count through
 * Utils.makeBitmap. reset rebuilds it, for example after setCount changes the count.
 * onAddToDatabase writes the icon's position and identity columns.
 */
package vn.branovex.etheme.swipe.model.app;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import vn.branovex.etheme.swipe.model.BaseIcon;
import vn.branovex.etheme.swipe.utils.Constants;
import vn.branovex.etheme.swipe.utils.Utils;
import vn.branovex.etheme.swipe.view.LazyService;

public class AppIcon extends BaseIcon {


    private String mPackageName;
    /**
     * Notification count as text; null until setCount is called, and then read as "0" by
     * getNotifi.
     */
    private String notifi;


    public AppIcon(String title, String packageName) {
        setName(title);
        this.mPackageName = packageName;
    }

    public AppIcon(Context context, String name, Bitmap b, String packagename) {
        super(context, name, b);
        this.mPackageName = packagename;
    }

    public AppIcon(String title, int id, int location, int pageIndex, int containerIndex, String packageName) {
        super(title, id, location, pageIndex, containerIndex);
        this.mPackageName = packageName;
    }

    public AppIcon() {
    }

    @Override
    public void doAction() {
        try {
            PackageManager pm = getContext().getPackageManager();
            // getLaunchIntentForPackage returns null for packages without a launch activity; that
            // and any start failure end in the empty catch, so the tap does nothing.
            Intent i = pm.getLaunchIntentForPackage(getPackageName());
            getContext().startActivity(i);
        } catch (Exception e) {
        }
    }


    public void setPackageName(String name) {
        mPackageName = name;
    }

    public String getPackageName() {
        return mPackageName;
    }

    @Override
    public Bitmap getVisibleBitmap() {

        // The built bitmap is reused on later calls; only reset rebuilds it.
        if (getIcon() != null)
            return getIcon();
        else {
            try {
                setVisibleBitmap(Utils.makeBitmap(Utils.drawableToBitmap(getContext().getPackageManager().getApplicationIcon(getPackageName()), Constants.ICON_SIZE_IN, Constants.ICON_SIZE_IN), getName(),
                        getTypeNotifi(),
                        getNotifi()));
                return getIcon();
            } catch (PackageManager.NameNotFoundException e) {
                // app not installed: fall back to a shared transparent bitmap
                if (LazyService.bmpTransperent == null)
                    LazyService.bmpTransperent = Utils.makeTransperentBitmap();
                // The transparent bitmap is shared across icons and not set on this one, so every
                // call for a missing app repeats the package lookup.
                return LazyService.bmpTransperent;
            }
        }
    }


    @Override
    public void onAddToDatabase(ContentValues values) {
        values.put("_id"			,	getId());
        values.put("location"	 	, 	getLocation());
        values.put("page" 		, 	getPage());
        values.put("name" 		, 	getName());
        values.put("container" 	, 	getContainer());
        values.put("icon_type" 	, 	getIconType());
        // Always 0, whatever the current notification count is.
        values.put("count" 		, 	0);
        values.put("package_name"
                , 	getPackageName());
    }

    /**
     * Rebuilds the bitmap unconditionally so a new name or count shows; if the package is gone,
     * the stack trace is printed and the old bitmap stays.
     */
    @Override
    public void reset() {
        try {
            setVisibleBitmap(Utils.makeBitmap(Utils.drawableToBitmap(getContext().getPackageManager().getApplicationIcon(getPackageName()), Constants.ICON_SIZE_IN, Constants.ICON_SIZE_IN), getName(),
                    getTypeNotifi(),
                    getNotifi()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Key is a fixed prefix, a slash and the package name.
     */
    public String getKeyCacheIcon() {
        return "com.vn.egame.elazyswipe" + "/" + getPackageName();
    }

    public String getNotifi() {
        if (notifi == null)
            notifi = "0";
        return notifi;
    }

    /**
     * Sets the value getNotifi returns, which shows on the bitmap only after the next build or
     * reset.
     */
    public void setCount(String notifi) {
        this.notifi = notifi;
    }

}
