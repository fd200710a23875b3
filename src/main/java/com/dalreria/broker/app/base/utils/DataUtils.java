package com.dalreria.broker.app.base.utils;

import com.dalreria.broker.app.base.citydb.CityDao;
import com.dalreria.broker.app.base.citydb.CitysBen;

import java.util.ArrayList;
import java.util.List;

/**
 * List to text and back, for the comma-separated fields the server takes and gives.
 */
public class DataUtils {

    /** The items joined with sep ("a,b"); "" for a null or empty list. */
    public static String listToString(List<String> list, char sep) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            if (sb.length() > 0) {
                sb.append(sep);
            }
            sb.append(s);
        }
        return sb.toString();
    }

    /** The ids each wrapped in '#' and joined with sep ("#1#,#2#"), the form region ids are stored in. */
    public static String listToStrings(List<String> list, char sep) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            if (sb.length() > 0) {
                sb.append(sep);
            }
            sb.append('#').append(s).append('#');
        }
        return sb.toString();
    }

    /** The comma-separated parts of s, trimmed, empty parts left out; an empty list for null. */
    public static List<String> stringToList(String s) {
        List<String> list = new ArrayList<>();
        if (s == null) {
            return list;
        }
        for (String part : s.split(",")) {
            String p = part.trim();
            if (!p.isEmpty()) {
                list.add(p);
            }
        }
        return list;
    }

    /**
     * The district names of the stored region ids ("#1#,#2#"), joined with ','; ids the local city
     * database does not know are left out.
     */
    public static String returnRegionName(String s) {
        List<String> names = new ArrayList<>();
        if (s == null) {
            return "";
        }
        for (String id : stringToList(s.replace("#", ""))) {
            try {
                CitysBen bean = CityDao.getInstance().selectDistricId(Integer.parseInt(id));
                if (bean != null && bean.getDistrictName() != null) {
                    names.add(bean.getDistrictName());
                }
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
        return listToString(names, ',');
    }
}
