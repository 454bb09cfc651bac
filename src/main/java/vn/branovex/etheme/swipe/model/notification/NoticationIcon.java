/*
 * Icon showing unread SMS or missed calls; tapping opens the SMS or call screen through Utils,
 * chosen by type. Its bitmap is given at construction and returned as is, nothing is written to
 * the database, and reset does nothing.
 */
package vn.branovex.etheme.swipe.model.notification;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;

import vn.branovex.etheme.swipe.model.BaseIcon;
import vn.branovex.etheme.swipe.utils.Utils;

public class NoticationIcon extends BaseIcon {

    public static final int TYPE_SMS = 0;
    public static final int TYPE_MISSCALL = 1;

    /**
     * Only stored and returned here; changing it does not redraw the bitmap.
     */
    private String count;
    private int type;

    public NoticationIcon(Context context, String name, Bitmap b, int type, String count) {
        super(context, name, b);
        this.count = count;
        this.type = type;
    }

    @Override
    public void doAction() {
        switch (getType()) {
            case TYPE_SMS:
                Utils.launchSMS(getContext());
                break;
            case TYPE_MISSCALL:
                Utils.launchMissCall(getContext());
                break;
            // Any type other than TYPE_SMS or TYPE_MISSCALL makes the tap do nothing.
            default:
                break;
        }
    }

    @Override
    public Bitmap getVisibleBitmap() {
        return getIcon();
    }

    /**
     * Left empty, so these icons add no columns when saved.
     */
    @Override
    public void onAddToDatabase(ContentValues values) {

    }

    @Override
    public void reset() {

    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCount() {
        return count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
