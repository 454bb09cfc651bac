/*
 * Reads and writes ad-app rows and favorites/utility icon rows through the app's content provider.
 * The ad-app methods and loadAppFromDB wrap their work in a Runnable for runOnWorkerThread, so it
 * runs on the single shared worker thread, inline if the caller is already there. Tasks posted
 * from other threads run one at a time in post order, so calling deleteAllDataAdApp before
 * addAllDataAdApp clears the table before the inserts. The three icon methods that build no
 * Runnable run synchronously on the caller's thread. loadAppFromDB first fills the icon lists from
 * the database, then prepares each icon for display.
 */
package vn.branovex.etheme.swipe.database.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;

import egame.libs.android.util.DebugUtils;

import java.util.ArrayList;
import java.util.List;

import vn.branovex.etheme.swipe.activity.LazyActivity.LoadAdAppFromDBCallback;
import vn.branovex.etheme.swipe.database.setting.LazySetting;
import vn.branovex.etheme.swipe.database.table.AdAppTable;
import vn.branovex.etheme.swipe.database.table.LazySettingTable;
import vn.branovex.etheme.swipe.model.AdApp;
import vn.branovex.etheme.swipe.model.BaseIcon;
import vn.branovex.etheme.swipe.model.EmptyIcon;
import vn.branovex.etheme.swipe.model.app.AdIcon;
import vn.branovex.etheme.swipe.model.app.AppIcon;
import vn.branovex.etheme.swipe.model.utinities.PreferenceIcon;
import vn.branovex.etheme.swipe.setting.hepler.SettingHelper;
import vn.branovex.etheme.swipe.utils.Constants;
import vn.branovex.etheme.swipe.utils.Utils;
import vn.branovex.etheme.swipe.view.LazyService;

public class DatabaseHelper extends BaseHelper {

    /**
     * The callback fires on the worker thread after adApps has been filled, so code that touches
     * views must move the result to its own thread. A null callback is allowed and skipped.
     */
    public static void getAllAdAppDatabase(final Context context,
            final List<BaseIcon> adApps, final LoadAdAppFromDBCallback callback) {

        runOnWorkerThread(new Runnable() {

            @Override
            public void run() {
                AdAppTable.getAllAdApp(context, adApps);
                if (callback != null) {
                    callback.onLoadSucess();
                }
            }
        });

    }

    public static void deleteAllDataAdApp(final Context context) {
        runOnWorkerThread(new Runnable() {

            @Override
            public void run() {
                AdAppTable.deleteAll(context);
            }
        });
    }

    public static void addAllDataAdApp(final Context context, final List<AdApp> adApps) {
        runOnWorkerThread(new Runnable() {

            @Override
            public void run() {
                // The list is read when the task runs, not when it is posted, so changes made to
                // it in between are included. Each AdApp is wrapped in an AdIcon and inserted as
                // its own row.
                for (int i = 0; i < adApps.size(); i++) {
                    AdAppTable.insertIconToDatabase(context, new AdIcon(context, adApps.get(i)));
                }
            }
        });
    }

    public static void deleteAdFromDatabase(final Context context,
            final BaseIcon item) {
        runOnWorkerThread(new Runnable() {

            @Override
            public void run() {
                AdAppTable.deleteAdFromDatabase(context, item);
            }
        });
    }

    public static void insertAdAppToDatabase(final Context context,
            final BaseIcon item) {
        runOnWorkerThread(new Runnable() {

            @Override
            public void run() {
                AdAppTable.insertIconToDatabase(context, item);
            }
        });
    }

    public static void deleteIconToDatabase(Context context, BaseIcon item) {
        // Matches the row whose "_id" equals item.getId() as a string. Unlike the ad-app methods,
        // this runs on the calling thread.
        context.getContentResolver().delete(LazySetting.EGLazySettingColumns.CONTENT_URI,
                "_id=?", new String[] { String.valueOf(item.getId()) });
    }

    public static void insertIconToDatabase(Context context, BaseIcon item) {
        ContentValues values = new ContentValues();
        ContentResolver cr = context.getContentResolver();
        // The item writes its own columns into values, which are then inserted into the favorites
        // table.
        item.onAddToDatabase(values);
        cr.insert(LazySetting.EGLazySettingColumns.CONTENT_URI, values);
    }

    public static void updateIconToDatabase(Context context, BaseIcon item) {
        ContentValues values = new ContentValues();
        ContentResolver cr = context.getContentResolver();
        item.onAddToDatabase(values);
        // Uses the same column set as insert, but applies it only to the row whose "_id" equals
        // the item's id.
        cr.update(LazySetting.EGLazySettingColumns.CONTENT_URI, values, "_id=?",
                new String[] { String.valueOf(item.getId()) });
    }

    public static void loadAppFromDB(final Context context,
            final ArrayList<BaseIcon> mAppFarovites,
            final ArrayList<BaseIcon> mAppUtilities) {
        runOnWorkerThread(new Runnable() {

            @Override
            public void run() {
                // Fills the two lists passed in. The loops below then walk the lists held by
                // LazyService.
                LazySettingTable.getAll(context, mAppFarovites, mAppUtilities);
                DebugUtils.d("Kai",
                        "size  " + LazyService.mAppFarovites.size() + "    "
                                + LazyService.mAppUtilities.size());

                for (int i = 0; i < LazyService.mAppFarovites.size(); i++) {
                    BaseIcon item = LazyService.mAppFarovites.get(i);
                    item.setContext(context);
                    DebugUtils.d("Kai", item.getIconType() + "  ");
                    // Only AppIcon items get bitmaps: an installed app's icon is scaled to
                    // ICON_SIZE_IN square, then composed with its name and notification state.
                    // Empty-type items are cast to EmptyIcon and made visible, so they must be
                    // EmptyIcon instances.
                    if (item instanceof AppIcon) {
                        // -1 marks an empty slot
                        if (item.getIconType() != BaseIcon.ICON_TYPE_EMPTY) {
                            DebugUtils.d("Kai", item.getName() + "  "
                                    + item.getLocation());
                            try {
                                item.setVisibleBitmap(Utils.makeBitmap(Utils
                                        .drawableToBitmap(
                                                context.getPackageManager()
                                                        .getApplicationIcon(
                                                                ((AppIcon) item)
                                                                        .getPackageName()),
                                                Constants.ICON_SIZE_IN,
                                                Constants.ICON_SIZE_IN),
                                        item.getName(), item.getTypeNotifi(),
                                        ((AppIcon) item).getNotifi()));
                            } catch (PackageManager.NameNotFoundException e) {
                                // An app that is no longer installed leaves its bitmap unset, and
                                // the loop goes on to the next item.
                                e.printStackTrace();
                            }
                        } else {
                            ((EmptyIcon) item).setVisible(true);
                        }
                    }
                }
                // Utils
                for (int i = 0; i < LazyService.mAppUtilities.size(); i++) {
                    BaseIcon item = LazyService.mAppUtilities.get(i);
                    // Sets notification type 1 on the preference icon while the theme guide
                    // setting is on. Nothing here resets it when the setting is off.
                    if (item instanceof PreferenceIcon && SettingHelper.isShowGuideTheme(context)) {
                        item.setTypeNotifi(1);
                    }

                    item.setContext(context);
                }
            }
        });
    }
}
