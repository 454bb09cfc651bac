/*
 * Applies or discards the choices made in SelectAppDialog when one of its buttons is pressed. On
 * OK it merges the chosen icons (mAppFarovitesConfig) and the free slots (markEmptyPositon) into a
 * map keyed by location. It then rebuilds LazyService.mAppFarovites from that map and saves it
 * with Controller.updateAllFaroviteAppIntoDb. Any other button only resets the page of icons that
 * never got a location.
 */
package vn.branovex.etheme.swipe.popup;

import android.content.DialogInterface;

import egame.libs.android.util.DebugUtils;

import java.util.HashMap;

import vn.branovex.etheme.swipe.model.BaseIcon;
import vn.branovex.etheme.swipe.model.EmptyIcon;
import vn.branovex.etheme.swipe.utils.Controller;
import vn.branovex.etheme.swipe.view.LazyService;

/**
 * @see SelectAppDialog
 */
class SelectAppClickListener implements DialogInterface.OnClickListener {
    final SelectAppDialog dialog;

    SelectAppClickListener(SelectAppDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        BaseIcon baseIcon;
        switch (which) {
            // Example with four slots at locations 0 to 3 and slot 1 empty, so markEmptyPositon is
            // [1]: a newly picked app with location -1 takes slot 1's location and id, and the map
            // ends with keys 0 to 3.
            case SelectAppDialog.OK:
                BaseIcon tempIcon = null;
                // for add icon from list all to list favorite
                HashMap<Integer, BaseIcon> iconsByLocation = new HashMap<Integer, BaseIcon>();
                for (int i = 0; i < this.dialog.mAppFarovitesConfig.size(); i++) {
                    tempIcon = this.dialog.mAppFarovitesConfig.get(i);
                    tempIcon.setContainer(BaseIcon.CONTAINER_FAROVITES);
                    // Icons that already had a favorites location keep it.
                    if (tempIcon.getLocation() != -1) {
                        iconsByLocation.put(tempIcon.getLocation(), tempIcon);
                    } else {
                        // place the new icon into the first empty position
                        int locIndex = this.dialog.markEmptyPositon.get(0);
                        this.dialog.markEmptyPositon.remove(0);
                        BaseIcon emptySlot = LazyService.mAppFarovites.get(locIndex);
                        int loc = emptySlot.getLocation();
                        DebugUtils.d("Kai", "add loc  " + loc);
                        tempIcon.setLocation(loc);
                        // Reusing the empty slot's id lets the saved row for that slot be
                        // overwritten instead of a new one being added.
                        tempIcon.setId(emptySlot.getId());
                        tempIcon.setContainer(BaseIcon.CONTAINER_FAROVITES);
                        tempIcon.setPage(BaseIcon.PAGE_2);
                        tempIcon.setIconType(BaseIcon.ICON_TYPE_RESOUCRE);
                        tempIcon.setContext(this.dialog.getActivity());
                        iconsByLocation.put(loc, tempIcon);
                    }
                }
                // Entries still left here are free slots. Some were always empty, and others are
                // slots whose icon was unselected.
                for (int j = 0; j < this.dialog.markEmptyPositon.size(); j++) {
                    baseIcon = LazyService.mAppFarovites.get(this.dialog.markEmptyPositon.get(j));
                    baseIcon.setContainer(BaseIcon.CONTAINER_FAROVITES);
                    // An unselected app still sits in the list at that slot, so it is replaced
                    // with a fresh EmptyIcon carrying the same location and id.
                    if (baseIcon.getIconType() != BaseIcon.ICON_TYPE_EMPTY) {
                        tempIcon = new EmptyIcon(true);
                        tempIcon.setIconType(BaseIcon.ICON_TYPE_EMPTY);
                        tempIcon.setPage(BaseIcon.PAGE_2);
                        tempIcon.setLocation(baseIcon.getLocation());
                        tempIcon.setId(baseIcon.getId());
                        tempIcon.setContainer(BaseIcon.CONTAINER_FAROVITES);
                        tempIcon.setContext(this.dialog.getActivity());
                        iconsByLocation.put(baseIcon.getLocation(), tempIcon);
                        DebugUtils.d("Kai", "remove " + baseIcon.getLocation());
                    } else {
                        iconsByLocation.put(baseIcon.getLocation(), baseIcon);
                    }
                }
                // Cleared only after both loops, because both loops read slots from this list
                // through the stored indices.
                LazyService.mAppFarovites.clear();
                // Rebuilds the list in location order 0..iconsByLocation.size()-1; this assumes
                // locations are contiguous from 0, otherwise get returns null for a gap.
                for (int i = 0; i < iconsByLocation.size(); i++) {
                    LazyService.mAppFarovites.add(iconsByLocation.get(i));
                }
                Controller.updateAllFaroviteAppIntoDb(this.dialog.getActivity(),
                        LazyService.mAppFarovites);
                break;
            // Cancel keeps the old list. Icons that were picked but never placed (location -1) get
            // page -1.
            default:
                for (int i = 0; i < this.dialog.mAppFarovitesConfig.size(); i++) {
                    if (this.dialog.mAppFarovitesConfig.get(i).getLocation() == -1) {
                        this.dialog.mAppFarovitesConfig.get(i).setPage(-1);
                    }
                }
                break;
        }
    }
}
