/*
 * Static helpers for a swipe overlay: they load a theme into shared static state on LazyService,
 * compose icon bitmaps with labels, badges and circular masks, query the device and network, and
 * launch other apps through intents. A theme is chosen by an id, where "1" means the bundled
 * default; any other id names a zip archive under LAZY_THEME_DIRECTORY whose data.txt holds
 * space-separated tokens. The first token picks one of the loadThemeType helpers, which fill
 * LazyService.mTheme, bmpCircle and bmpIcon. The icon builders then read mTheme.mColorText, so a
 * theme must be loaded before makeBitmap or makeBitmapAds runs. The listener overload of loadTheme
 * ends with resetTheme, which drops cached icon bitmaps so they are rebuilt with the new look.
 */
package vn.branovex.etheme.swipe.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import egame.libs.android.util.DebugUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import vn.branovex.etheme.swipe.LazyApplication;
import vn.branovex.etheme.swipe.R;
import vn.branovex.etheme.swipe.database.element.LazyTheme;
import vn.branovex.etheme.swipe.listener.ApplyThemeListener;
import vn.branovex.etheme.swipe.model.BaseIcon;
import vn.branovex.etheme.swipe.model.Theme;
import vn.branovex.etheme.swipe.model.app.AppIcon;
import vn.branovex.etheme.swipe.setting.hepler.SettingHelper;
import vn.branovex.etheme.swipe.view.LazyService;

public class Utils {
    private Object mLock = new Object();

    /**
     * Recycles every bitmap in LazyService.bmpIcon and nulls each slot so the array can be filled
     * again; every slot must be non-null, because recycle is called on each entry without a check.
     */
    private static void freeIconControl() {
        if (LazyService.bmpIcon != null) {
            for (int i = 0; i < LazyService.bmpIcon.length; i++) {
                LazyService.bmpIcon[i].recycle();
                LazyService.bmpIcon[i] = null;
            }
        }
    }

    /**
     * Returns the display's dp-to-pixel scale factor, for example 2.0 on a 320 dpi screen, read
     * from the context's current display metrics.
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Makes a blocking HTTP request and decodes the response body; it returns null on an
     * IOException or when the body is not a decodable image, so it must not run on the main
     * thread.
     */
    public static Bitmap getBitmapFromURL(String src) {
        Bitmap myBitmap = null;
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            myBitmap = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return myBitmap;
    }

    /**
     * Converts dp to pixels without rounding, for example 10 dp at density 1.5 gives 15.0 px; the
     * int overload below truncates instead.
     */
    public static float dpToPx(Context context, int dp) {
        Resources r = context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return px;
    }

    /**
     * Draws one launcher cell on a transparent ICON_SIZE square: the icon centred horizontally,
     * the label under it, and the icon-plus-label block centred vertically; type 0 adds a numeric
     * badge, type 1 a red dot, any other type nothing more. The text colour comes from
     * LazyService.mTheme, which must already be set.
     */
    public static Bitmap makeBitmap(Bitmap bitmap, String txt, int type, String badgeText) {
        int padding = Constants.ICON_PADDING;
        Rect rect = new Rect();
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(12 * LazyApplication.getDensity());
        p.setColor(LazyService.mTheme.mColorText);
        p.setShadowLayer(2f, 2f, 2f, Color.parseColor("#80000000")); // Shadow
        // Labels longer than eight characters keep their first eight and get "..." appended, so
        // "Calculator" becomes "Calculat...".
        if (txt.length() > 8) {
            txt = txt.subSequence(0, 8) + "...";
        }

        // The text is measured after truncation, so the centring below uses the width that is
        // actually drawn.
        p.getTextBounds("" + txt, 0, txt.length(), rect);

        Bitmap bitmapResult = Bitmap.createBitmap(Constants.ICON_SIZE, Constants.ICON_SIZE, Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapResult);
        // The block height is icon height plus text height plus padding; for example, with a 100
        // px cell, a 60 px icon, 14 px text and 8 px padding it is 82, giving y0 = 9.
        int totalHeigh = bitmap.getHeight() + rect.height() + Constants.ICON_PADDING;
        // x0 is negative when the icon is wider than the cell, so both sides get clipped equally.
        int x0 = (Constants.ICON_SIZE - bitmap.getWidth()) / 2;
        int y0 = (Constants.ICON_SIZE - totalHeigh) / 2;

        canvas.drawBitmap(bitmap, x0, y0, null);
        // drawText takes a baseline y, so the label's baseline sits one and a half paddings below
        // the icon's bottom edge.
        canvas.drawText("" + txt, (Constants.ICON_SIZE - rect.width()) / 2, (int) (y0 + bitmap.getHeight() + padding * 1.5), p);
        switch (type) {
            case 0:
                // badgeText must parse as an integer, or NumberFormatException is thrown; null or
                // "0" draws no badge.
                if (badgeText != null && Integer.parseInt(badgeText) != 0) {
                    Rect rect2 = new Rect();
                    Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint2.setTextSize(13 * LazyApplication.getDensity());
                    paint2.setStyle(Style.FILL);
                    paint2.setColor(Color.RED);
                    paint2.getTextBounds(badgeText, 0, badgeText.length(), rect2);
                    // The red badge circle has a 10 dp radius and is centred 15 dp in from the top
                    // and right edges; the number is centred by moving left half its width and
                    // down half its height from the centre, because the y passed to drawText is a
                    // baseline.
                    int cx = (int) (Constants.ICON_SIZE - 15 * LazyApplication.getDensity());
                    int cy = (int) (15 * LazyApplication.getDensity());
                    canvas.drawCircle(cx, cy, 10 * LazyApplication.getDensity(), paint2);
                    paint2.setColor(Color.WHITE);
                    canvas.drawText(badgeText, cx - rect2.width() / 2, (rect2.height() / 2) + cy, paint2);
                }
                break;
            case 1:
                // draw dot
                Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint3.setStyle(Style.FILL);
                paint3.setColor(Color.RED);
                // The dot has a 5 dp radius and is centred 10 dp from the top and right edges.
                canvas.drawCircle((int) (Constants.ICON_SIZE - 10 * LazyApplication.getDensity()), (int) (10 * LazyApplication.getDensity()), 5 * LazyApplication.getDensity(), paint3);
                break;
            default:
                break;
        }
        return bitmapResult;
    }

    /**
     * True only when an active network exists and is fully connected; isOnline below also accepts
     * a network that is still connecting.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }



    /**
     * Tests the FLAG_SYSTEM bit of the package's application flags.
     */
    private static boolean isSystemPackage(PackageInfo pkgInfo) {
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                ? true : false;
    }

    public static Bitmap flipBitmap(Bitmap origImg) {
        // mirror around the y axis
        Matrix m = new Matrix();
        // A horizontal scale of -1 mirrors left to right; createBitmap with this matrix returns a
        // new filtered bitmap of the same size.
        m.preScale(-1, 1);
        return Bitmap.createBitmap(origImg, 0, 0, origImg.getWidth(), origImg.getHeight(), m, true);
    }

    public static Bitmap loadBitmapScaleFromResource(Context context, int resource, int width, int height) {
        // The resource is decoded at full size and then scaled to exactly width by height, so the
        // aspect ratio is not kept.
        Bitmap bitmapResult = BitmapFactory.decodeResource(context.getResources(), resource);
        return Bitmap.createScaledBitmap(bitmapResult, width, height, true);
    }

    public static Bitmap loadBitmapFromResource(Context context, int resource) {
        Bitmap bitmapResult = BitmapFactory.decodeResource(context.getResources(), resource);
        return bitmapResult;
    }

    /**
     * Opens an asset by path, decodes it and scales it to exactly width by height; it returns null
     * when the asset cannot be opened or read.
     */
    public static Bitmap getBitmapFromAsset(Context context, String strName, int width, int height) {
        AssetManager mngr = context.getAssets();
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            is = mngr.open(strName);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        } catch (final IOException e) {
            bitmap = null;
        }
        return bitmap;
    }

    public static void loadTheme(Context context) {
        // The applied theme id comes from the stored settings; "1" selects the bundled default
        // resources.
        String themeId = SettingHelper.getThemeApply(context);
        if (themeId.equals("1")) {
            // Load Theme Default
            loadThemeDefault(context);
        } else {
            // Any other id is the file name of the theme's zip archive inside the theme directory.
            String urlBase = Constants.LAZY_THEME_DIRECTORY + themeId;
            String jsonTheme = parseJsonFromZip(urlBase, "data.txt");
            String[] dataTheme = null;
            // An unreadable archive or missing data.txt falls back to the default theme and
            // rewrites the settings to id "1" and type 0, so later loads do not retry the archive.
            if (jsonTheme == null) {
                loadThemeDefault(context);
                SettingHelper.setThemeApply(context, "1");
                SettingHelper.setThemeID(context, 0);
            } else {
                DebugUtils.d("Utils", "loadTheme:   Kai => " + jsonTheme);
                // data.txt is one line of space-separated tokens: token 0 is the layout type and
                // the rest depend on it, for example "3 c1_c2_c3_c4 textColor 1" for type 3.
                dataTheme = jsonTheme.split(" ");
                LazyService.mTheme = new Theme();
                // parseInt throws NumberFormatException on a non-numeric first token; nothing here
                // catches it.
                LazyService.mTheme.mThemeID = Integer.parseInt(dataTheme[0]);
                SettingHelper.setThemeID(context, LazyService.mTheme.mThemeID);
                // Types 1 and 2 share one parser; an unknown type leaves mTheme holding only its
                // id, with no colours or icons set.
                switch (LazyService.mTheme.mThemeID) {
                    case 0:
                        loadThemeDefault(context);
                        break;
                    case 1:
                    case 2:
                        loadThemeType2(context, dataTheme, urlBase);
                        break;
                    case 3:
                        loadThemeType3(context, dataTheme, urlBase);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Same parsing as the settings-based overload, but the theme comes from the given LazyTheme
     * and the result is reported to mL, which may be null. On an unreadable archive it calls
     * onAppyFail and leaves the current mTheme and settings untouched.
     */
    public static void loadTheme(Context context, LazyTheme mLazyTheme, ApplyThemeListener mL) {
        String themeId = mLazyTheme.id;
        if (themeId.equals("1")) {
            // Load Theme Default
            loadThemeDefault(context);
            if (mL != null) {
                mL.onAppySuccess(mLazyTheme);
            }
        } else {
            String urlBase = Constants.LAZY_THEME_DIRECTORY + themeId;
            String jsonTheme = parseJsonFromZip(urlBase, "data.txt");
            String[] dataTheme = null;
            if (jsonTheme == null) {
                if (mL != null) {
                    mL.onAppyFail(mLazyTheme);
                }
            } else {
                dataTheme = jsonTheme.split(" ");
                LazyService.mTheme = new Theme();
                LazyService.mTheme.mThemeID = Integer.parseInt(dataTheme[0]);
                SettingHelper.setThemeID(context, LazyService.mTheme.mThemeID);
                switch (LazyService.mTheme.mThemeID) {
                    case 0:
                        loadThemeDefault(context);
                        break;
                    case 1:
                    case 2:
                        loadThemeType2(context, dataTheme, urlBase);
                        break;
                    case 3:
                        loadThemeType3(context, dataTheme, urlBase);
                        break;
                    default:
                        break;
                }
                if (mL != null) {
                    mL.onAppySuccess(mLazyTheme);
                }
            }
        }
        // Runs on every path, including failure, so cached icon bitmaps are always cleared after
        // an apply attempt.
        resetTheme();
    }

    /**
     * Type 3 tokens are: [1] four colours joined by "_", [2] the text colour, [3] "1" to take
     * icons from the archive or anything else to use bundled drawables; the background circle
     * comes from bg.png in the archive.
     */
    private static void loadThemeType3(Context context, String[] dataTheme, String urlBase) {
        if (LazyService.bmpCircle != null) {
            // The old circle is recycled before the field is replaced; a missing bg.png leaves
            // bmpCircle null.
            LazyService.bmpCircle.recycle();
        }

        LazyService.bmpCircle = getBtimapFromZip(urlBase, "bg.png");

        // Only the first four "_" parts are read: fewer throws ArrayIndexOutOfBoundsException, and
        // a malformed colour makes Color.parseColor throw IllegalArgumentException.
        String[] tam = dataTheme[1].split("_");
        int[] colors = new int[4];
        for (int i = 0; i < 4; i++) {
            colors[i] = Color.parseColor(tam[i]);
        }
        LazyService.mTheme.mColorUtitities = colors;
        LazyService.mTheme.mColorText = Color.parseColor(dataTheme[2]);
        LazyService.mTheme.isChangeIcon = (Integer.parseInt(dataTheme[3]) == 1) ? true : false;
        if (LazyService.mTheme.isChangeIcon) {
            // The six-slot array is made only once and then reused, so stringIcon and drawableIcon
            // must have at most six entries.
            if (LazyService.bmpIcon == null) {
                LazyService.bmpIcon = new Bitmap[6];
            }
            for (int i = 0; i < LazyService.stringIcon.length; i++) {
                // Every name in stringIcon must exist as an entry in the archive; each is decoded
                // and scaled to an iconPageSize square.
                LazyService.bmpIcon[i] = Bitmap.createScaledBitmap(getBtimapFromZip(urlBase, LazyService.stringIcon[i]), LazyService.iconPageSize, LazyService.iconPageSize, true);
            }
        } else {
            if (LazyService.bmpIcon == null) {
                LazyService.bmpIcon = new Bitmap[6];
            }
            for (int i = 0; i < LazyService.drawableIcon.length; i++) {
                LazyService.bmpIcon[i] = loadBitmapScaleFromResource(context, LazyService.drawableIcon[i], LazyService.iconPageSize, LazyService.iconPageSize);
            }
        }
    }

    /**
     * Type 2 tokens are: [1] background colours kept as raw "_"-separated strings of any count,
     * [2] four utility colours, [3] the text colour, [4] the icon flag. bmpCircle is not touched,
     * so the previous background circle stays.
     */
    private static void loadThemeType2(Context context, String[] dataTheme, String urlBase) {
        // load background
        LazyService.mTheme.mColorBg = dataTheme[1].split("_");
        String[] tam = dataTheme[2].split("_");
        int[] colors = new int[4];
        for (int i = 0; i < 4; i++) {
            colors[i] = Color.parseColor(tam[i]);
        }
        LazyService.mTheme.mColorUtitities = colors;
        //text
        LazyService.mTheme.mColorText = Color.parseColor(dataTheme[3]);
        //Icon
        LazyService.mTheme.isChangeIcon = (Integer.parseInt(dataTheme[4]) == 1) ? true : false;
        if (LazyService.mTheme.isChangeIcon) {
            if (LazyService.bmpIcon == null) {
                LazyService.bmpIcon = new Bitmap[6];
            }
            for (int i = 0; i < LazyService.stringIcon.length; i++) {
                LazyService.bmpIcon[i] = Bitmap.createScaledBitmap(getBtimapFromZip(urlBase, LazyService.stringIcon[i]), LazyService.iconPageSize, LazyService.iconPageSize, true);
            }
        } else {
            if (LazyService.bmpIcon == null) {
                LazyService.bmpIcon = new Bitmap[6];
            }
            for (int i = 0; i < LazyService.drawableIcon.length; i++) {
                LazyService.bmpIcon[i] = loadBitmapScaleFromResource(context, LazyService.drawableIcon[i], LazyService.iconPageSize, LazyService.iconPageSize);
            }
        }
    }

    /**
     * Restores the bundled look: it recycles and reloads the background circle, creates a fresh
     * Theme with type 0, stores type 0 in the settings, loads icons from drawableIcon, and sets
     * four fixed utility colours and white text.
     */
    private static void loadThemeDefault(Context context) {
        //load BgCircle
        if (LazyService.bmpCircle != null) {
            LazyService.bmpCircle.recycle();
        }

        LazyService.bmpCircle = BitmapFactory.decodeResource(context.getResources(), R.drawable.c_bg_circle);

        LazyService.mTheme = new Theme();
        LazyService.mTheme.mThemeID = 0;
        SettingHelper.setThemeID(context, 0);
        //Init Load Ánh xạ Icon
        if (LazyService.bmpIcon == null) {
            LazyService.bmpIcon = new Bitmap[6];
        }
        for (int i = 0; i < LazyService.drawableIcon.length; i++) {
            LazyService.bmpIcon[i] = loadBitmapScaleFromResource(context, LazyService.drawableIcon[i], LazyService.iconPageSize, LazyService.iconPageSize);
        }
        //Colors
        int[] colors = new int[4];
        // The four "_"-separated ARGB strings are parsed in order into mColorUtitities.
        String[] cs = "#26FFFFFF_#FFFFFF_#B3FFFFFF_#00e100".split("_");
        for (int i = 0; i < 4; i++) {
            colors[i] = Color.parseColor(cs[i]);
        }
        LazyService.mTheme.mColorUtitities = colors;
        //Text color
        LazyService.mTheme.mColorText = Color.WHITE;
        //Icon
        LazyService.bmpIcon = new Bitmap[6];
        for (int i = 0; i < LazyService.drawableIcon.length; i++) {
            LazyService.bmpIcon[i] = loadBitmapScaleFromResource(context, LazyService.drawableIcon[i], LazyService.iconPageSize, LazyService.iconPageSize);
        }
    }

    /**
     * Streams the zip file at urlSource entry by entry and decodes the first entry whose name
     * matches fileName; it returns null when the file is missing, unreadable, or has no such
     * entry.
     */
    public static Bitmap getBtimapFromZip(String urlSource, String fileName) {
        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(urlSource);
            ZipInputStream zis = new ZipInputStream(fis);
            ZipEntry ze = null;
            while ((ze = zis.getNextEntry()) != null) {
                // The match is exact and case-sensitive on the full entry path, so "a.png" does
                // not match "icons/a.png".
                if (ze.getName().equals(fileName)) {
                    bitmap = BitmapFactory.decodeStream(zis);
                    break;
                }
            }
        } catch (FileNotFoundException ex) {
            Log.e("kai", "Extracting file: Error opening zip file - FileNotFoundException: ", ex);
            ex.printStackTrace();
        } catch (IOException ex) {
            Log.e("kai", "Extracting file: Error opening zip file - IOException: ", ex);
            ex.printStackTrace();
        } finally {
            // Closing the file stream in finally releases the file on every path, including the
            // early break.
            try {
                if (fis != null)
                    fis.close();
            } catch (IOException ex) {
            }
        }
        return bitmap;
    }

    /**
     * Works like the file overload but reads a zip bundled in the app's assets, and logs the
     * decoded size when it finds the entry.
     */
    public static Bitmap getBtimapFromZip(Context context, String fileZip, String fileName) {
        Bitmap bitmap = null;
        AssetManager mngr = context.getAssets();
        try {
            InputStream is = mngr.open(fileZip);
            ZipInputStream zis = new ZipInputStream(is);
            ZipEntry ze = null;
            while ((ze = zis.getNextEntry()) != null) {
                if (ze.getName().equals(fileName)) {
                    bitmap = BitmapFactory.decodeStream(zis);
                    break;
                }
            }
            is.close();
        } catch (FileNotFoundException ex) {
            Log.e("kai", "Extracting file: Error opening zip file - FileNotFoundException: ", ex);
            ex.printStackTrace();
        } catch (IOException ex) {
            Log.e("kai", "Extracting file: Error opening zip file - IOException: ", ex);
            ex.printStackTrace();
        }
        if (bitmap != null) {
            Log.d("Kai", bitmap.getWidth() + " " + bitmap.getHeight());
        }
        return bitmap;
    }

    /**
     * Returns the whole text of the first non-directory entry named fileName in the zip at
     * urlSource, or null when the archive is missing, corrupt or has no such entry; callers split
     * the text on spaces.
     */
    public static String parseJsonFromZip(String urlSource, String fileName) {
        File file = new File(urlSource);
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(file);
            for (Enumeration e = zipFile.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry) e.nextElement();
                // Extract txt file
                if (!entry.isDirectory() && entry.getName().equals(fileName)) {
                    InputStream zin = zipFile.getInputStream(entry);
                    // The "\\A" delimiter matches only at the start of input, so next() returns
                    // the entire stream as one token; an empty entry throws
                    // NoSuchElementException. The finally block still runs after this return and
                    // closes the archive.
                    return new Scanner(zin).useDelimiter("\\A").next();
                }
            }
        } catch (ZipException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            // Closing the archive also closes the entry stream.
            try {
                if (zipFile != null)
                    zipFile.close();
            } catch (IOException e1) {
            }
        }
        return null;
    }

    /**
     * Same cell layout and badge rules as makeBitmap, plus type 2, which overlays the bundled logo
     * on the icon; the context is used only to decode that logo.
     */
    public static Bitmap makeBitmapAds(Context context, Bitmap bitmap, String txt, int type, String badgeText) {
        int padding = Constants.ICON_PADDING;
        Rect rect = new Rect();
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(12 * LazyApplication.getDensity());
        p.setColor(LazyService.mTheme.mColorText);
        p.setShadowLayer(2f, 2f, 2f, Color.parseColor("#80000000")); // Shadow
        if (txt.length() > 8) {
            txt = txt.subSequence(0, 8) + "...";
        }

        p.getTextBounds("" + txt, 0, txt.length(), rect);

        Bitmap bitmapResult = Bitmap.createBitmap(Constants.ICON_SIZE, Constants.ICON_SIZE, Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapResult);
        int totalHeigh = bitmap.getHeight() + rect.height() + Constants.ICON_PADDING;
        int x0 = (Constants.ICON_SIZE - bitmap.getWidth()) / 2;
        int y0 = (Constants.ICON_SIZE - totalHeigh) / 2;

        canvas.drawBitmap(bitmap, x0, y0, null);
        canvas.drawText("" + txt, (Constants.ICON_SIZE - rect.width()) / 2, (int) (y0 + bitmap.getHeight() + padding * 1.5), p);
        switch (type) {
            case 0:
                if (badgeText != null && Integer.parseInt(badgeText) != 0) {
                    Rect rect2 = new Rect();
                    Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint2.setTextSize(13 * LazyApplication.getDensity());
                    paint2.setStyle(Style.FILL);
                    paint2.setColor(Color.RED);
                    paint2.getTextBounds(badgeText, 0, badgeText.length(), rect2);
                    int cx = (int) (Constants.ICON_SIZE - 15 * LazyApplication.getDensity());
                    int cy = (int) (15 * LazyApplication.getDensity());
                    canvas.drawCircle(cx, cy, 10 * LazyApplication.getDensity(), paint2);
                    paint2.setColor(Color.WHITE);
                    canvas.drawText(badgeText, cx - rect2.width() / 2, (rect2.height() / 2) + cy, paint2);
                }
                break;
            case 1:
                // draw dot
                Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint3.setStyle(Style.FILL);
                paint3.setColor(Color.RED);
                canvas.drawCircle((int) (Constants.ICON_SIZE - 10 * LazyApplication.getDensity()), (int) (10 * LazyApplication.getDensity()), 5 * LazyApplication.getDensity(), paint3);
                break;
            case 2:
                // draw image logo
                int cx = (int) (10 * LazyApplication.getDensity());
                Bitmap bmpLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);
                // The logo's left edge is x0 plus icon width minus logo width, and its top is y0
                // plus icon height minus logo height, so its bottom-right corner lines up with the
                // icon's bottom-right corner.
                canvas.drawBitmap(bmpLogo, (Constants.ICON_SIZE - bitmap.getWidth()) / 2 + bitmap.getWidth() - bmpLogo.getWidth(), (Constants.ICON_SIZE - totalHeigh) / 2 + bitmap.getHeight()
                        - bmpLogo.getHeight(), null);
                break;
            default:
                break;
        }
        return bitmapResult;
    }

    /**
     * Places the given bitmap on a transparent ICON_SIZE square with no label or badge.
     */
    public static Bitmap makeBitmapNoText(Context context, Bitmap bitmap) {
        Rect rect = new Rect();

        Bitmap bitmapResult = Bitmap.createBitmap(Constants.ICON_SIZE, Constants.ICON_SIZE, Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapResult);
        int x0 = (Constants.ICON_SIZE - bitmap.getWidth()) / 2;
        int y0 = (Constants.ICON_SIZE - bitmap.getWidth()) / 2;

        canvas.drawBitmap(bitmap, x0, y0, null);

        return bitmapResult;
    }

    /**
     * Crops bm to a circle: a filled circle is drawn first, then SRC_IN keeps the bitmap's pixels
     * only where that circle is opaque. bm is drawn unscaled at the origin, so it should already
     * be ICON_SIZE_IN square.
     */
    public static Bitmap makeBitmapAdApp(Bitmap bm) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setColor(Color.BLACK);

        Bitmap bMap = Bitmap.createBitmap(Constants.ICON_SIZE_IN, Constants.ICON_SIZE_IN, Config.ARGB_8888);

        Canvas canvas = new Canvas(bMap);
        canvas.drawCircle(Constants.ICON_SIZE_IN / 2, Constants.ICON_SIZE_IN / 2, Constants.ICON_SIZE_IN / 2, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bm, 0, 0, paint);
        // Clearing the transfer mode leaves the paint in its default state after use.
        paint.setXfermode(null);
        return bMap;
    }

    /**
     * Draws a disk of color 2 dp smaller than ICON_SIZE_IN, for example 4 px smaller at density 2,
     * then centres the glyph on it. The SRC_IN colour filter keeps the glyph's alpha and replaces
     * its RGB with colorBitmap, which tints it.
     */
    public static Bitmap makeBmpIconUtinities(Bitmap bitmap, int color, int colorBitmap) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        int width = (int) (Constants.ICON_SIZE_IN - 2 * LazyApplication.getDensity());
        int height = (int) (Constants.ICON_SIZE_IN - 2 * LazyApplication.getDensity());
        Bitmap bmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        paint.setColor(color);
        canvas.drawCircle(bmp.getWidth() / 2, bmp.getHeight() / 2, bmp.getWidth() / 2, paint);
        Paint mP = new Paint();
        mP.setAntiAlias(true);
        mP.setFilterBitmap(true);
        mP.setDither(true);
        mP.setColorFilter(new PorterDuffColorFilter(colorBitmap, PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, (bmp.getWidth() - bitmap.getWidth()) / 2, (bmp.getHeight() - bitmap.getHeight()) / 2, mP);
        mP.reset();
        return bmp;
    }


    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the framework's status_bar_height dimension by name; an id of 0 means it is
        // absent, and 0 is returned.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Adds getTop up the parent chain until it reaches the view whose id is android.R.id.content,
     * giving the offset within the activity's content frame, including the frame's own top. The
     * view must sit inside that frame, or the walk reaches a parent that is not a View.
     */
    public static int getRelativeTop(View myView) {
        if (myView.getId() == android.R.id.content) {
            return myView.getTop();
        } else {
            return myView.getTop() + getRelativeTop((View) myView.getParent());
        }
    }

    /**
     * Horizontal counterpart of getRelativeTop, with the same precondition.
     */
    public static int getRelativeLeft(View myView) {
        if (myView.getId() == android.R.id.content) {
            return myView.getLeft();
        } else {
            return myView.getLeft() + getRelativeLeft((View) myView.getParent());
        }
    }

    public static boolean isTablet(Context context) {
        // Only extra-large screens can count as tablets, and only at the densities listed.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        // Non-xlarge layouts return false at once; xlarge ones still need one of the listed
        // densities.
        if (xlarge) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // only the standard drawable densities count as tablet
            if (metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT || // 160 densityMdpi
                    metrics.densityDpi == DisplayMetrics.DENSITY_HIGH || // 240 densityHdpi
                    metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM || // 160 densityMdpi
                    metrics.densityDpi == DisplayMetrics.DENSITY_TV || // 213
                    metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) // 320 densityXhdpi
            {
                return true;
            }
        }
        return false;
    }

    public static boolean hasNavBar(Resources resources) {
        // Reads the framework's config_showNavigationBar boolean; when it is absent, this returns
        // false.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 ? resources.getBoolean(id) : false;
    }

    public static int getNavigationHight(Context context) {
        Resources resources = context.getResources();
        // Pixel height of the navigation bar dimension, or 0 when it is absent; it says nothing
        // about whether the bar is shown, which is what hasNavBar checks.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int dpToPx(float dp, Resources resources) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
        // The cast truncates toward zero, so 10.5 px becomes 10.
        return (int) px;
    }

    /**
     * A BitmapDrawable's bitmap is scaled straight to width by height; any other drawable is
     * rendered into a new canvas of that size. setBounds changes the drawable's bounds, which
     * other users of the same drawable will see.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            bitmap = Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), width, height, true);
        } else {
            Bitmap drawn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(drawn);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            bitmap = Bitmap.createScaledBitmap(drawn, width, height, true);
        }
        return bitmap;
    }

    public static Bitmap makeTransperentBitmap() {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.parseColor("#00ffffff"));
        Bitmap bitmapResult = Bitmap.createBitmap(Constants.ICON_SIZE, Constants.ICON_SIZE, Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapResult);
        // A new ARGB_8888 bitmap starts fully transparent, and drawing with a zero-alpha colour
        // leaves it unchanged, so the result is an empty ICON_SIZE square.
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), p);
        return bitmapResult;
    }

    /**
     * Opens the messaging app by MIME type; FLAG_ACTIVITY_NEW_TASK lets a non-Activity context
     * such as a service start it, and any failure is swallowed.
     */
    public static void launchSMS(Context context) {
        try {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_DEFAULT);
            i.setType("vnd.android-dir/mms-sms");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } catch (Exception e) {
        }
    }

    public static void launchMissCall(Context context) {
        try {
            Intent contacts = new Intent(Intent.ACTION_VIEW);
            // Opens the call log with a missed-call filter extra; any failure to start it is
            // swallowed.
            contacts.setType(android.provider.CallLog.Calls.CONTENT_TYPE);
            contacts.putExtra("android.provider.extra.CALL_TYPE_FILTER", android.provider.CallLog.Calls.MISSED_TYPE);
            contacts.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(contacts);
        } catch (Exception e) {
        }
    }

    /**
     * Tries the market: scheme first; if no app handles it, it falls back to the Play Store web
     * page, and any other failure, including one in the fallback, is ignored.
     */
    public static void directLink(String appName, Context context) {
        try {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    public static String getDeviceID(Context context) {
        // Returns the ANDROID_ID value from secure settings.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Unlike isNetworkAvailable, a network that is still connecting counts as online.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    public static boolean isSDCardPresent() {
        // Only a read-write mount counts; MEDIA_MOUNTED_READ_ONLY gives false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * uri is a package name; NameNotFoundException from the lookup means it is not installed, so
     * this returns false.
     */
    public static boolean appInstalledOrNot(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * Recycles and clears the visible bitmaps of the SMS and phone icons, then drops both objects,
     * sets isClearCache, and resets every utility and favourite entry so each rebuilds its bitmap
     * with the current theme. Each bitmap is recycled before its reference is cleared, so it is
     * released rather than left for the collector.
     */
    private static void resetTheme() {
        if (LazyService.smsIcon != null) {
            if (LazyService.smsIcon.getVisibleBitmap() != null) {
                LazyService.smsIcon.getVisibleBitmap().recycle();
                LazyService.smsIcon.setVisibleBitmap(null);
            }
        }
        LazyService.smsIcon = null;
        if (LazyService.phoneIcon != null) {
            if (LazyService.phoneIcon.getVisibleBitmap() != null) {
                LazyService.phoneIcon.getVisibleBitmap().recycle();
                LazyService.phoneIcon.setVisibleBitmap(null);
            }
        }
        LazyService.phoneIcon = null;
        LazyService.isClearCache = true;
        for (int i = 0; i < LazyService.mAppUtilities.size(); i++) {
            LazyService.mAppUtilities.get(i).reset();
        }
        for (int i = 0; i < LazyService.mAppFarovites.size(); i++) {
            LazyService.mAppFarovites.get(i).reset();
        }
    }

    /**
     * Appends an AppIcon for each launcher activity whose package is not already in outList; every
     * existing element must be an AppIcon, since each is cast.
     */
    public static void getInstalledApps(final Context context, final ArrayList<BaseIcon> outList) {
        if (context == null) {
            return;
        }
        try {
            HashMap<String, Integer> mapList = new HashMap<String, Integer>();
            for (int i = 0; i < outList.size(); i++) {
                // Only the presence of a key is checked; the stored value is never read.
                mapList.put(((AppIcon) outList.get(i)).getPackageName(), 10 + i);
            }
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(intent, 0);
            PackageManager pm = context.getPackageManager();
            for (ResolveInfo packageInfo : apps) {
                String app_name = packageInfo.activityInfo.loadLabel(context.getPackageManager()).toString();
                String package_name = packageInfo.activityInfo.packageName;
                // The map is not updated inside the loop, so a package with several launcher
                // activities is appended once per activity.
                if ((mapList.get(package_name) == null)) {

                    try {
                        // Confirms the package still resolves; on NameNotFoundException it is
                        // skipped.
                        pm.getApplicationInfo(package_name, 0);
                        AppIcon appicon = new AppIcon(app_name, package_name);
                        outList.add(appicon);

                    } catch (final PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * is device having Sdcard!
     * 
     * @return boolean value.
     */
    public static boolean isSdCardWrittenable() {
        // Same test as isSDCardPresent: a read-only mount returns false.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return false;
        }
        return true;
    }

    /**
     * Request code passed to startActivityForResult in sendEmail, so the calling Activity can
     * recognise the result in onActivityResult.
     */
    public static final int SEND_MAIL = 882;

    /**
     * send email feedback.
     * 
     * @param activity
     *            activity.
     */
    public static void feedBackEThemeLauncher(final Context activity) {
        final String[] receiver = new String[] { "feedback@mail.example" };
        final String strSubject = "eTheme Swipe";
        // The body collects the kernel version, build incremental, API level string, brand, model
        // and product, followed by a greeting line.
        String text = "Device Infos:"; //
        text += "\n OS Version: " + System.getProperty("os.version") + "(" + android.os.Build.VERSION.INCREMENTAL + ")"; //
        text += "\n OS API Level: " + android.os.Build.VERSION.SDK; //
        text += "\n Device: " + android.os.Build.BRAND; //
        text += "\n Model (and Product): " + android.os.Build.MODEL + " (" + android.os.Build.PRODUCT + ")";
        text = text + "\n\n\nDear Support Team! \n";
        sendEmail(activity, receiver, strSubject, text);
    }

    /**
     * send email: "feed back" when user push feed back button.
     * 
     * @param activity
     *            activity use user push button.
     * @param receiver
     *            infomail feedback.
     * @param strSubject
     *            subject.
     * @param strBody
     *            body content.
     */
    public static void sendEmail(final Context activity, final String[] receiver, final String strSubject, final String strBody) {
        // Wraps the email in a chooser; an Activity context starts it for a result with SEND_MAIL,
        // and any other context starts it plainly.
        final Intent email = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
        email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, receiver);
        email.putExtra(Intent.EXTRA_SUBJECT, strSubject);
        email.putExtra(Intent.EXTRA_TEXT, strBody);
        try {
            if (activity instanceof Activity) {
                ((Activity) activity).startActivityForResult(Intent.createChooser(email, "Send FeedBack"), SEND_MAIL);
            } else {
                activity.startActivity(Intent.createChooser(email, "Send FeedBack"));
            }
        } catch (final ActivityNotFoundException ex) {
            // When no app can handle the chooser, a toast is shown instead.
            Toast.makeText(activity, "No email client installed.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * show notification update
     * 
     * @param context
     *            context
     * @param id
     *            id notification for update.
     * @param title
     *            title notification.
     * @param content
     *            content notification.
     */
    public static void showNotificationUpdate(final Context context, final int id, final int title, final int content, final Intent intent) {
        // title and content are string resource ids; posting again with the same id replaces the
        // earlier notification.
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The PendingIntent to launch our activity if the user selects this
        // notification
        final PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.logo_swipe_setting).setContentTitle(context.getString(title))
                .setAutoCancel(true).setContentText(context.getString(content));
        builder.setContentIntent(contentIntent);
        final Notification notification = builder.getNotification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(id, builder.build());
    }
}
