/*
 * Puts a CityPicker into the AlertDialog frame in builder(). On the positive button it tags the
 * clicked button with that picker before calling the caller's listener, which can then read names
 * and codes from it. The base handler then closes the dialog.
 */
package com.ixlerix.hydd3.view.dialog;

import android.content.Context;
import android.view.View;

import com.ixlerix.hydd3.view.widget.CityPicker;

/**
 * Picks a province, city and county. The positive button hands its listener a view whose tag is
 * the CityPicker.
 */
public class CityDialog extends AlertDialog {

    private CityPicker cityPicker;

    public CityDialog(Context context) {
        super(context);
    }

    @Override
    public CityDialog builder() {
        super.builder();
        cityPicker = new CityPicker(context);
        addContent(cityPicker);
        return this;
    }

    @Override
    public CityDialog setTitle(String text) {
        super.setTitle(text);
        return this;
    }

    @Override
    public CityDialog setPositiveButton(String text, final View.OnClickListener listener) {
        super.setPositiveButton(text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setTag(cityPicker);
                listener.onClick(v);
            }
        });
        return this;
    }
}
