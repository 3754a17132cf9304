/*
 * A choice list inside the AlertDialog frame: builder() adds one row per SimpleEncDo below the
 * message and a "取消" negative button. Rows call the listener directly and do not close the dialog
 * themselves. "取消" tags its button with -1, calls the listener and then closes through the base
 * button handler. The row whose key equals selectedKey is drawn in the primary colour, and the
 * others in dark grey.
 */
package com.ixlerix.hydd3.view.dialog;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.dao.domain.bootstrap.SimpleEncDo;
import com.ixlerix.hydd3.util.ScreenUtil;

import java.util.List;

/**
 * One row per choice. A tap on a row hands the listener that row, whose tag is the choice's key;
 * "取消" hands it a view tagged -1. The listener closes the dialog.
 */
public class ChoseItemPickerDialog extends AlertDialog {

    private final List<SimpleEncDo> choices;
    private final int selectedKey;
    private final View.OnClickListener listener;

    /**
     * @param selectedKey the key shown as chosen (-1: none)
     */
    public ChoseItemPickerDialog(Activity activity, List<SimpleEncDo> choices, int selectedKey,
                                 View.OnClickListener listener) {
        super(activity);
        this.choices = choices;
        this.selectedKey = selectedKey;
        this.listener = listener;
    }

    @Override
    public ChoseItemPickerDialog builder() {
        // The base builder must run first, because it creates the dialog that addContent and
        // setNegativeButton use.
        super.builder();
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        int padding = ScreenUtil.dip2px(context, 12);
        for (SimpleEncDo choice : choices) {
            TextView row = new TextView(context);
            row.setText(choice.getValue());
            row.setTag(choice.getKey());
            row.setPadding(padding, padding, padding, padding);
            row.setTextColor(choice.getKey() == selectedKey ? ContextCompat.getColor(context, R.color.colorPrimary) : 0xFF333333);
            row.setOnClickListener(listener);
            rows.addView(row);
        }
        addContent(rows);
        setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener tells cancel from a row by this tag. It must be non-null, because
                // it is called here without a check.
                v.setTag(-1);
                listener.onClick(v);
            }
        });
        return this;
    }

    @Override
    public ChoseItemPickerDialog setTitle(String text) {
        super.setTitle(text);
        return this;
    }
}
