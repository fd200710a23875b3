/*
 * A CustomTabEntity holding a title and two icon resource ids, returned unchanged through the
 * getters CommonTabLayout reads.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

/** A tab of a CommonTabLayout: its title and its selected and unselected icons. */
public class TabEntity implements CustomTabEntity {
    public String title;
    public int selectedIcon;
    public int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    /** Text-only tabs, one per title. */
    public static ArrayList<CustomTabEntity> getListForStr(ArrayList<String> titles) {
        // Tabs follow the order of titles, and an empty input gives an empty list. Icon id 0 is
        // never a valid Android resource, so these tabs have no icons.
        ArrayList<CustomTabEntity> list = new ArrayList<>();
        for (String title : titles) {
            list.add(new TabEntity(title, 0, 0));
        }
        return list;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
