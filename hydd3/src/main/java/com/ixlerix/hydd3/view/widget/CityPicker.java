/*
 * Three NumberPickers side by side, filled from LocationDao.getChildren with a parent code:
 * provinces from code 0, cities from the chosen province's code, and counties from the chosen
 * city's code. Each fill returns the region list it shows, and the wheel's value is the index into
 * that list, so code and name read the choice by wheel value. Changing the province refills cities
 * and counties, while changing the city refills counties only. An empty list shows a single blank
 * entry, for which code gives 0 and name gives "".
 */
package com.ixlerix.hydd3.view.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.ixlerix.hydd3.dao.LocationDao;

import java.util.List;

/**
 * Three wheels: province, its cities, the city's counties (from LocationDao's regions). Turning a
 * wheel refills the ones after it.
 */
public class CityPicker extends LinearLayout {

    private final LocationDao locationDao;
    private final NumberPicker province;
    private final NumberPicker city;
    private final NumberPicker county;
    private List<LocationDao.Location> provinces;
    private List<LocationDao.Location> cities;
    private List<LocationDao.Location> counties;

    public CityPicker(Context context) {
        super(context);
        locationDao = new LocationDao(context);
        province = wheel();
        city = wheel();
        county = wheel();
        provinces = fill(province, 0);
        fillCities();
        province.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities();
            }
        });
        city.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                counties = fill(county, code(cities, city));
            }
        });
    }

    private NumberPicker wheel() {
        NumberPicker wheel = new NumberPicker(getContext());
        // Keeps the wheel's text field from taking focus, so the wheel scrolls but cannot be typed
        // into.
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // Width 0 with weight 1 gives the three wheels equal shares of the row.
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private void fillCities() {
        cities = fill(city, code(provinces, province));
        counties = fill(county, code(cities, city));
    }

    private List<LocationDao.Location> fill(NumberPicker wheel, int parentCode) {
        List<LocationDao.Location> regions = locationDao.getChildren(parentCode);
        // At least one entry, because the range below needs one: 0 regions give [""].
        String[] names = new String[Math.max(1, regions.size())];
        names[0] = "";
        for (int i = 0; i < regions.size(); i++) {
            names[i] = regions.get(i).getName();
        }
        // The old names are cleared before the range changes and the new ones are set after it, so
        // the names array and the range never disagree.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        // Back to the first entry, so the value is always a valid index into the new list.
        wheel.setValue(0);
        return regions;
    }

    private static int code(List<LocationDao.Location> regions, NumberPicker wheel) {
        return regions.isEmpty() ? 0 : regions.get(wheel.getValue()).getCode();
    }

    private static String name(List<LocationDao.Location> regions, NumberPicker wheel) {
        return regions.isEmpty() ? "" : regions.get(wheel.getValue()).getName();
    }

    /**
     * "province city county" (the names chosen).
     */
    public String getCity_string() {
        // Empty names leave trailing spaces that trim removes: a province with no cities gives
        // "Name" rather than "Name  ".
        return (name(provinces, province) + " " + name(cities, city) + " " + name(counties, county)).trim();
    }

    public int getProvince_code() {
        return code(provinces, province);
    }

    public int getCity_code() {
        return code(cities, city);
    }

    public int getCouny_code() {
        return code(counties, county);
    }
}
