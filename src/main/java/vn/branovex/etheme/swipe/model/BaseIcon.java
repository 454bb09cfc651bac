/*
 * Base model for an icon in the swipe panels, holding its placement (container, page, location),
 * an id, type codes, state flags, a context, a name and a cached bitmap, while subclasses supply
 * the drawing, the action, reset and the database write. The static parse reads stored icon rows
 * from a cursor and builds, by container and type, an AppIcon, a utility subclass chosen by
 * utility_type, or an EmptyIcon. CONTAINER_FAROVITES rows go into one list and CONTAINER_UTILITIES
 * rows into the other, each ordered by location.
 */
package vn.branovex.etheme.swipe.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;

import egame.libs.android.util.DebugUtils;

import java.util.HashMap;
import java.util.List;

import vn.branovex.etheme.swipe.model.app.AppIcon;
import vn.branovex.etheme.swipe.model.utinities.BluetoothIcon;
import vn.branovex.etheme.swipe.model.utinities.BrightnessIcon;
import vn.branovex.etheme.swipe.model.utinities.CameraIcon;
import vn.branovex.etheme.swipe.model.utinities.FlashLightIcon;
import vn.branovex.etheme.swipe.model.utinities.NetworkIcon;
import vn.branovex.etheme.swipe.model.utinities.PreferenceIcon;
import vn.branovex.etheme.swipe.model.utinities.RingerIcon;
import vn.branovex.etheme.swipe.model.utinities.SettingIcon;
import vn.branovex.etheme.swipe.model.utinities.WifiIcon;

public abstract class BaseIcon {
	/**
	 * Container codes are negative and match the container column that parse switches on.
	 */
	public static final int CONTAINER_ACTIVITY = -100;
	public static final int CONTAINER_FAROVITES = -101;
	public static final int CONTAINER_UTILITIES = -102;

	/**
	 * ICON_TYPE_EMPTY marks a placeholder slot, for which parse builds an EmptyIcon instead of an
	 * app icon.
	 */
	public static final int ICON_TYPE_EMPTY = -1;
	public static final int ICON_TYPE_RESOUCRE = 1;
	public static final int ICON_TYPE_NETWORK = 2;

	public static final int PAGE_1 = 0;
	public static final int PAGE_2 = 1;
	public static final int PAGE_3 = 2;

	/**
	 * Utility codes match the utility_type column; parse maps each of 0 to 8 to its own icon
	 * subclass.
	 */
	public static final int UTILITY_SETTING = 0;

	public static final int UTILITY_FLASHLIGHT = 1;

	public static final int UTILITY_WIFI = 2;
	public static final int UTILITY_NETWORK = 3;
	public static final int UTILITY_PREFERENCE = 4;
	public static final int UTILITY_CAMERA = 5;

	public static final int UTILITY_BLUETOOTH = 6;
	public static final int UTILITY_RINGER = 7;
	public static final int UTILITY_BRIGHTNESS = 8;
	/**
	 * Cached bitmap returned by getIcon; subclasses may fill it lazily in getVisibleBitmap, as
	 * EmptyIcon does.
	 */
	protected Bitmap mVisibleBitmap;
	private boolean isSelect;
	private boolean isClick;
	private boolean isReset;
	private boolean isRemove;
	/**
	 * page and location stay at -1 unless the placement constructor or a setter sets them.
	 */
	private int page = -1;
	private int location = -1;
	private int container;
	protected int id;
	private int iconType;
	private int typeNotifi;
	private Context mContext;
	private String mName;

	public abstract Bitmap getVisibleBitmap();

	public abstract void doAction();

	public abstract void reset();

	public abstract void onAddToDatabase(ContentValues values);

	/**
	 * Leaves context and name null; getName then returns an empty string.
	 */
	public BaseIcon() {

	}

	public BaseIcon(Context mContext, String name) {
		this.mContext = mContext;
		this.mName = name;
	}

	public BaseIcon(Context mContext, String name, Bitmap bitmap) {
		this.mContext = mContext;
		this.mName = name;
		this.mVisibleBitmap = bitmap;
	}

	/**
	 * Placement constructor used by parse; it sets no context, so getContext returns null until
	 * setContext is called.
	 */
	public BaseIcon(String name, int container, int page, int location,
			int iconType) {
		this.mName = name;
		this.container = container;
		this.page = page;
		this.location = location;
		this.iconType = iconType;
	}

	public Context getContext() {
		return mContext;
	}

	public void setContext(Context mContext) {
		this.mContext = mContext;
	}

	public String getName() {
		// Never returns null, so callers can use the name without a null check.
		return mName == null ? "" : this.mName;
	}

	public void setName(String mName) {
		this.mName = mName;
	}

	public void setVisibleBitmap(Bitmap mVisibleBitmap) {
		this.mVisibleBitmap = mVisibleBitmap;
	}

	/**
	 * Returns only the cached bitmap without building it; getVisibleBitmap is the subclass hook
	 * that may create it.
	 */
	public Bitmap getIcon() {
		return mVisibleBitmap;
	}

	public boolean isRemove() {
		return isRemove;
	}

	public void setRemove(boolean isRemove) {
		this.isRemove = isRemove;
	}

	public boolean isClick() {
		return isClick;
	}

	public void setClick(boolean isClick) {
		this.isClick = isClick;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public boolean isReset() {
		return isReset;
	}

	public void setReset(boolean isReset) {
		this.isReset = isReset;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getLocation() {
		return location;
	}

	public void setLocation(int location) {
		this.location = location;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getContainer() {
		return container;
	}

	public void setContainer(int container) {
		this.container = container;
	}

	public int getIconType() {
		return iconType;
	}

	public void setIconType(int iconType) {
		this.iconType = iconType;
	}

	public int getTypeNotifi() {
		return typeNotifi;
	}

	public void setTypeNotifi(int typeNotifi) {
		this.typeNotifi = typeNotifi;
	}

	/**
	 * Reads every remaining row from the cursor's current position and appends to both lists
	 * without clearing them. getColumnIndexOrThrow throws IllegalArgumentException if any of the
	 * nine named columns is missing.
	 */
	public static void parse(Cursor cursor, List<BaseIcon> listIconApp,
			List<BaseIcon> listIconUtinitity) {
		BaseIcon icon = null;
		// Keyed by location, so a later row with the same location replaces an earlier one in its
		// map.
		HashMap<Integer, BaseIcon> icon_app = new HashMap<Integer, BaseIcon>();
		HashMap<Integer, BaseIcon> icon_utility = new HashMap<Integer, BaseIcon>();

		int idIndex = cursor.getColumnIndexOrThrow("_id");
		int containerIndex = cursor
				.getColumnIndexOrThrow("container");
		int nameIndex = cursor
				.getColumnIndexOrThrow("name");
		int pageIndex = cursor
				.getColumnIndexOrThrow("page");
		int locationIndex = cursor
				.getColumnIndexOrThrow("location");
		int countIndex = cursor
				.getColumnIndexOrThrow("count");
		int packageNameIndex = cursor
				.getColumnIndexOrThrow("package_name");
		int iconTypeIndex = cursor
				.getColumnIndexOrThrow("icon_type");
		int utilityTypeIndex = cursor
				.getColumnIndexOrThrow("utility_type");
		DebugUtils.d("Kai", cursor.getCount() + "  o day ");
		while (cursor.moveToNext()) {
			int id = cursor.getInt(idIndex);
			int container = cursor.getInt(containerIndex);
			String name = cursor.getString(nameIndex);
			int page = cursor.getInt(pageIndex);
			int location = cursor.getInt(locationIndex);
			cursor.getInt(countIndex);
			int iconType = cursor.getInt(iconTypeIndex);
			DebugUtils.d("Kai", "value  " + container + "  " + page + "   "
					+ iconType + "  " + location);
			switch (container) {
			case CONTAINER_ACTIVITY:
				if (iconType != ICON_TYPE_EMPTY) {
					String packageName = cursor.getString(packageNameIndex);
					icon = new AppIcon(name, container, page, location,
							iconType, packageName);
				} else {
					// Empty slots in CONTAINER_ACTIVITY get an invisible EmptyIcon, while empty
					// slots in the other two containers get a visible one.
					icon = new EmptyIcon(false);
					icon.setIconType(ICON_TYPE_EMPTY);
					icon.setLocation(location);
					icon.setPage(page);
				}
				break;
			case CONTAINER_FAROVITES:
				if (iconType != ICON_TYPE_EMPTY) {
					String packageName = cursor.getString(packageNameIndex);
					icon = new AppIcon(name, container, page, location,
							iconType, packageName);
				} else {
					icon = new EmptyIcon(true);
					icon.setIconType(ICON_TYPE_EMPTY);
					icon.setLocation(location);
					icon.setPage(page);
				}
				// Keeps the row id so the icon can be matched to its row; EmptyIcon writes it back
				// as _id.
				icon.setId(id);
				icon_app.put(location, icon);
				break;
			case CONTAINER_UTILITIES:

				// utility_type picks the subclass, and each utility icon gets 0 as its sixth
				// constructor argument.
				int utilityType = cursor.getInt(utilityTypeIndex);
				switch (utilityType) {
				case UTILITY_FLASHLIGHT:
					icon = new FlashLightIcon(name, container, page, location,
							iconType, 0, utilityType);
					break;
				case UTILITY_SETTING:
					icon = new SettingIcon(name, container, page, location,
							iconType, 0, utilityType);
					break;
				case UTILITY_WIFI:
					icon = new WifiIcon(name, container, page, location,
							iconType, 0, utilityType);
					break;
				case UTILITY_NETWORK:
					icon = new NetworkIcon(name, container, page, location,
							iconType, 0, utilityType);
					break;
				case UTILITY_PREFERENCE:
					icon = new PreferenceIcon(name, container, page, location,
							iconType, 0, utilityType);
					break;
				case UTILITY_CAMERA:
					icon = new CameraIcon(name, container, page, location,
							iconType, 0, utilityType);
					break;

				case UTILITY_BLUETOOTH:
					icon = new BluetoothIcon(name, container, page, location,
							iconType, 0, utilityType);
					break;

				case UTILITY_RINGER:
					icon = new RingerIcon(name, container, page, location,
							iconType, 0, utilityType);
					break;

				case UTILITY_BRIGHTNESS:
					icon = new BrightnessIcon(name, container, page, location,
							iconType, 0, utilityType);
					break;
				// A utility_type equal to ICON_TYPE_EMPTY (-1) stands for an empty utility slot.
				case ICON_TYPE_EMPTY:
					icon = new EmptyIcon(true);
					icon.setIconType(ICON_TYPE_EMPTY);
					icon.setLocation(location);
					icon.setPage(page);
					break;
				default:
					break;
				}
				icon.setId(id);
				icon_utility.put(location, icon);
				break;
			}
		}

		// Looks icons up by keys 0 to size minus one, so the list comes out in location order;
		// locations 0, 1 and 2 give three icons in that order. Locations are expected to start at
		// 0 with no gaps, since a missing key in that range adds null.
		for (int i = 0; i < icon_app.size(); i++) {
			BaseIcon ic = icon_app.get(i);
			listIconApp.add(ic);
		}

		for (int i = 0; i < icon_utility.size(); i++) {
			listIconUtinitity.add(icon_utility.get(i));
		}

	}
}
