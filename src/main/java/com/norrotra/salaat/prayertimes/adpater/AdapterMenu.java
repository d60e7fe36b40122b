/*
 * Shows the drawer's strings in the platform one-line row layout and tints the row at the selected
 * position.
 */
package com.norrotra.salaat.prayertimes.adpater;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/** The drawer's rows; the selected one is highlighted. */
public class AdapterMenu extends ArrayAdapter<String> {
    static final int SELECTED_COLOR = Color.parseColor("#c8e6c9");
    /**
     * Defaults to 0, so the first row is highlighted before any selection is made.
     */
    int selection;

    public AdapterMenu(Context context, ArrayList<String> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }

    public void setSelection(int position) {
        selection = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        // Both branches set a color because a recycled convertView still carries the background it
        // last had.
        row.setBackgroundColor(position == selection ? SELECTED_COLOR : Color.TRANSPARENT);
        return row;
    }
}
