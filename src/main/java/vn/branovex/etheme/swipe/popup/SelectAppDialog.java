/*
 * Lets the user choose which apps fill the favorites slots held in LazyService.mAppFarovites.
 * onActivityCreated splits that list into the chosen icons and the indices of the empty slots,
 * then starts an AppLoadTask that appends the installed apps and fills the pager. onSelectApp and
 * onUnSelectApp keep the chosen list, the title count, LazyService.sizeFaroviteSelect and the
 * free-slot list in step. SelectAppClickListener reads this state when a button is pressed.
 */
package vn.branovex.etheme.swipe.popup;

import android.content.DialogInterface;
import android.os.Bundle;

import egame.libs.android.util.DebugUtils;

import java.util.ArrayList;
import java.util.HashMap;

import vn.branovex.etheme.swipe.listener.OnSelectAppCallback;
import vn.branovex.etheme.swipe.model.BaseIcon;
import vn.branovex.etheme.swipe.view.LazyService;

public class SelectAppDialog extends DialogFragmentDefault {
	/**
	 * Icons shown in the pager: first the current favorites, then whatever AppLoadTask appends.
	 */
	ArrayList<BaseIcon> mBaseIcons;
	/**
	 * Icons currently chosen; its size is the count shown in the title.
	 */
	ArrayList<BaseIcon> mAppFarovitesConfig;
	/**
	 * Size of mBaseIcons before AppLoadTask loads the apps.
	 */
	int size;
	/**
	 * Indices into LazyService.mAppFarovites of free slots, ordered by location.
	 */
	ArrayList<Integer> markEmptyPositon;
	/**
	 * Maps a slot's location to its index in LazyService.mAppFarovites.
	 */
	private HashMap<Integer, Integer> mapPosition;

	public SelectAppDialog(OnSelectAppCallback callback) {
		super(callback);
	}

	DialogInterface.OnClickListener mListener = new SelectAppClickListener(
			this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mBaseIcons = new ArrayList<BaseIcon>();
		mAppFarovitesConfig = new ArrayList<BaseIcon>();
		markEmptyPositon = new ArrayList<Integer>();
		mapPosition = new HashMap<Integer, Integer>();
		BaseIcon baseIcon = null;
		DebugUtils.d("Kai", "empty");
		for (int i = 0; i < LazyService.mAppFarovites.size(); i++) {
			baseIcon = LazyService.mAppFarovites.get(i);
			mapPosition.put(baseIcon.getLocation(), i);
			if (baseIcon.getIconType() != BaseIcon.ICON_TYPE_EMPTY) {
				baseIcon.setSelect(true);
				mBaseIcons.add(baseIcon);
				mAppFarovitesConfig.add(baseIcon);
			} else {
				markEmptyPositon.add(i);
			}
		}
		for (int i = 0; i < markEmptyPositon.size(); i++) {
			DebugUtils.d("Kai",
					"post empty " + String.valueOf(markEmptyPositon.get(i)));
		}
		LazyService.sizeFaroviteSelect = mAppFarovitesConfig.size();
		setNegativeButton(mListener);
		setTitle(String.format(titleSelect, mAppFarovitesConfig.size()));
		// Started last, because the task reads and extends mBaseIcons built above.
		new AppLoadTask(this).execute();
	}

	@Override
	public void onFinishParent() {
	}

	@Override
	public void onSelectApp(BaseIcon icon) {
		mAppFarovitesConfig.add(icon);
		setTitle(String.format(titleSelect, mAppFarovitesConfig.size()));
		LazyService.sizeFaroviteSelect++;
		int loc = icon.getLocation();
		if (loc > -1) {
			if (!icon.isSelect()) {
				// The Integer from mapPosition selects List.remove(Object), so the slot's index
				// value is removed rather than the element at that position.
				markEmptyPositon.remove(mapPosition.get(loc));
				icon.setSelect(true);
			}
		}
	}

	@Override
	public void onUnSelectApp(BaseIcon icon) {
		mAppFarovitesConfig.remove(icon);
		setTitle(String.format(titleSelect, mAppFarovitesConfig.size()));
		LazyService.sizeFaroviteSelect--;
		int loc = icon.getLocation();
		if (loc > -1) {
			// keep the empty positions ordered by location
			for (int i = 0; i < markEmptyPositon.size(); i++) {
				// Example: with free slots at locations 1 and 4, unselecting location 2 inserts
				// its index between them.
				if (loc < LazyService.mAppFarovites
						.get(markEmptyPositon.get(i)).getLocation()) {
					DebugUtils.d("Kai", "remove " + loc);
					markEmptyPositon.add(i, mapPosition.get(loc));
					break;
				} else if (i == markEmptyPositon.size() - 1) {
					markEmptyPositon.add(mapPosition.get(loc));
					break;
				}
			}
			// With every slot filled the loop above never runs.
			if (markEmptyPositon.isEmpty())
				markEmptyPositon.add(mapPosition.get(loc));
			icon.setSelect(false);
		}
	}
}
