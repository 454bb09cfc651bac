/*
 * Represents an advertised app as a tappable icon. It can be built from an AdApp, a JSON object or
 * database rows, and in each case the inherited package-name field holds the download link, which
 * doAction opens in a viewer. getVisibleBitmap loads the picture lazily: it first asks the
 * ImageFetcher cache for the key package name plus "_icon_circle". If that misses, it starts an
 * ImageDownloader, which later sets the bitmap and stores it in the cache under the same key.
 * onAddToDatabase writes the columns parse(Cursor) reads, except "_id".
 */
package vn.branovex.etheme.swipe.model.app;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import egame.libs.android.util.DebugUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vn.branovex.etheme.swipe.cache.ImageFetcher;
import vn.branovex.etheme.swipe.model.AdApp;
import vn.branovex.etheme.swipe.model.BaseIcon;
import vn.branovex.etheme.swipe.ui.AdLineView.AdLineListener;

public class AdIcon extends AppIcon {

    /**
     * Set just before an ImageDownloader is started, so repeated getVisibleBitmap calls during
     * redraws start at most one download per instance; nothing here clears it, so a failed
     * download is not retried by this object.
     */
    private boolean isLoadIcon;

    public String getDesception() {
        return desception;
    }

    public void setDesception(String desception) {
        this.desception = desception;
    }


    private String desception;

    public String getUrlFullIcon() {
        return urlFullIcon;
    }

    public void setUrlFullIcon(String urlFullIcon) {
        this.urlFullIcon = urlFullIcon;
    }

    private String urlFullIcon;

    /**
     * Optional cache; when null, getVisibleBitmap skips the cache lookup and ImageDownloader skips
     * storing the result.
     */
    private ImageFetcher imageFetcher;

    private AdLineListener mAdLineListener;

    public AdLineListener getmAdLineListener() {
        return mAdLineListener;
    }

    public void setmAdLineListener(AdLineListener mAdLineListener) {
        this.mAdLineListener = mAdLineListener;
    }

    public ImageFetcher getImageFetcher() {
        return imageFetcher;
    }

    public void setImageFetcher(ImageFetcher imageFetcher) {
        this.imageFetcher = imageFetcher;
    }

    public String getAppID() {
        return appID;
    }


    public void setAppID(String appID) {
        this.appID = appID;
    }

    private String appID;


    public String getUrlIcon() {
        return urlIcon;
    }

    public void setUrlIcon(String urlIcon) {
        this.urlIcon = urlIcon;
    }

    private String urlIcon;

    public AdIcon(Context context, String name, Bitmap b, String packagename) {
        super(context, name, b, packagename);
    }

    /**
     * Used by parse(Cursor); packageName is the stored "url_download" value, not a real package.
     */
    public AdIcon(String title, String packageName, int id, String desc, String icon) {
        super(title, packageName);
        // Matches the "_id" column read in parse(Cursor).
        this.id = id;
        this.desception = desc;
        this.urlIcon = icon;
    }

    /**
     * Used by parse(JSONObject), which fills the fields through setters.
     */
    public AdIcon() {
    }

    /**
     * The link goes in the package name, where doAction and the database expect it.
     */
    public AdIcon(Context context, AdApp app) {
        super(context, app.getName(), null, app.getUrlDownload());
        this.urlIcon = app.getUrlIcon();
        this.appID = app.getAppID();
    }

    @Override
    public void doAction() {
        DebugUtils.d("doAction", "Kai  ad do acion");
        try {
            // for ads the package name holds the download link
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getPackageName()));
            // Needed because startActivity from a context that is not an Activity throws without
            // FLAG_ACTIVITY_NEW_TASK; that failure, or an unparsable link, ends in the empty catch
            // and the tap does nothing.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(i);
        } catch (Exception e) {
        }
    }

    /**
     * Adds one AdIcon per remaining row to result and leaves the cursor open for the caller to
     * close; if any of the seven columns is missing, getColumnIndexOrThrow throws before a row is
     * read.
     */
    public static void parse(Cursor c, List<BaseIcon> result) {
        final int columnIndexID = c.getColumnIndexOrThrow("_id");
        final int columnIndexTitle = c.getColumnIndexOrThrow("name");
        final int columnIndexDesc = c.getColumnIndexOrThrow("desception");
        final int columnIndexPackageName = c.getColumnIndexOrThrow("url_download");
        final int columnIndexIcon = c.getColumnIndexOrThrow("url_icon");
        final int columnIndexFullIcon = c.getColumnIndexOrThrow("url_full_icon");
        final int columnIndexAPPID = c.getColumnIndexOrThrow("APP_ID");

        // Starts from the cursor's current position, so a freshly queried cursor at position -1
        // yields every row; an empty cursor adds nothing.
        while (c.moveToNext()) {
            int id = c.getInt(columnIndexID);
            String title = c.getString(columnIndexTitle);
            String desc = c.getString(columnIndexDesc);
            String packageName = c.getString(columnIndexPackageName);
            String icon = c.getString(columnIndexIcon);
            BaseIcon item = new AdIcon(title, packageName, id, desc, icon);
            ((AdIcon) item).setUrlFullIcon(c.getString(columnIndexFullIcon));
            ((AdIcon) item).setAppID(c.getString(columnIndexAPPID));
            result.add(item);
        }
    }

    /**
     * The icon is created before any key is read, so a missing key leaves a partly filled icon
     * (later fields null) that is still returned; the result is never null.
     */
    public static BaseIcon parse(JSONObject object) {
        AdIcon icon = null;
        try {
            icon = new AdIcon();
            icon.setName(object.getString("title"));
            icon.setPackageName(object.getString("link"));
            icon.setUrlIcon(object.getString("icon"));
            // Dots become underscores, e.g. "com.example.app" becomes "com_example_app".
            icon.setAppID(object.getString("appid").replace(".", "_"));
            DebugUtils.d("AdIcon", "parse:   Kai => " + icon.getUrlIcon());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return icon;
    }

    @Override
    public Bitmap getVisibleBitmap() {

        // The download runs asynchronously, so when one is started this call returns before the
        // downloader sets a bitmap; callers see the picture only on a later call.
        if (getIcon() == null && !isLoadIcon) {
            if (getImageFetcher() != null) {
                // This key must match the one ImageDownloader.onPostExecute uses with
                // addBitmapToCache, or cached icons are never found.
                BitmapDrawable image = getImageFetcher().loadBmpIcon(this.getPackageName() + "_icon_circle");
                if (image != null) {
                    DebugUtils.d("getVisibleBitmap", "Kai  ad icon from cache");
                    setVisibleBitmap(image.getBitmap());
                } else {
                    isLoadIcon = true;
                    new ImageDownloader(this).execute(getUrlIcon());
                }
            } else {
                isLoadIcon = true;
                new ImageDownloader(this).execute(getUrlIcon());
            }
        }
        return getIcon();
    }

    @Override
    public void onAddToDatabase(ContentValues values) {

        // No "_id" is put here, unlike AppIcon.onAddToDatabase.
        values.put("name", getName());
        values.put("desception", getDesception());
        values.put("url_download", getPackageName());
        values.put("url_icon", getUrlIcon());
        values.put("url_full_icon", getUrlFullIcon());
        values.put("APP_ID", getAppID());

    }

}
