/*
 * Loads the region table from the asset region.txt into a static map shared by all instances, then
 * looks regions up by code and lists the regions under a parent code. The first constructor call
 * does the load under the class lock, so concurrent constructors read the file once. The map keeps
 * the file's line order.
 */
package com.ixlerix.hydd3.dao;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Region names by code, from the asset region.txt (lines "code,parent code,name").
 */
public class LocationDao {

    public static class Location {
        private final int code;
        private final int parentCode;
        private final String name;

        Location(int code, int parentCode, String name) {
            this.code = code;
            this.parentCode = parentCode;
            this.name = name;
        }

        public int getCode() { return code; }
        public int getParentCode() { return parentCode; }
        public String getName() { return name; }
    }

    /**
     * Null until a constructor has loaded the file; it is never reloaded after that.
     */
    private static Map<Integer, Location> locations;

    public LocationDao(Context context) {
        synchronized (LocationDao.class) {
            if (locations == null) {
                locations = read(context);
            }
        }
    }

    private static Map<Integer, Location> read(Context context) {
        Map<Integer, Location> map = new LinkedHashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open("region.txt"), "UTF-8"))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.split(",");
                // A line that starts with "#" or does not split into exactly three fields is
                // skipped. split drops trailing empty fields, so "12,0," has two fields and is
                // skipped. A non-numeric code still throws NumberFormatException out of the
                // constructor. A repeated code replaces the earlier value but keeps its first
                // position.
                if (f.length == 3 && !line.startsWith("#")) {
                    map.put(Integer.valueOf(f[0]), new Location(Integer.parseInt(f[0]), Integer.parseInt(f[1]), f[2]));
                }
            }
        } catch (IOException e) {
            // A missing or unreadable asset makes the constructor throw instead of leaving the map
            // empty. locations stays null, so the next constructor tries the read again.
            throw new IllegalStateException("region.txt", e);
        }
        return map;
    }

    /**
     * The region of that code; an unknown code (0 = not given) has an empty name.
     */
    public Location getLocation(int code) {
        Location location = locations.get(code);
        // An unknown code gets a new placeholder with parent 0 and an empty name, never null, so
        // callers can show the name without a null check.
        return location != null ? location : new Location(code, 0, "");
    }

    /**
     * The regions under parentCode (0: the provinces), in the asset's order.
     */
    public List<Location> getChildren(int parentCode) {
        List<Location> children = new ArrayList<>();
        // Scans every region on each call and returns a new list.
        for (Location location : locations.values()) {
            if (location.getParentCode() == parentCode) {
                children.add(location);
            }
        }
        return children;
    }
}
