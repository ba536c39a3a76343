/*
 * Feeds a grid with one TextView cell for each label in a fixed array. The cell at position n
 * shows texts[n]. getCount tells the grid how many cells exist. getView either reuses the TextView
 * the grid hands back or inflates grid_textview, then sets the label and picks a background and
 * text colour from the exact label string.
 */
package com.dradafen.rajgopalms.hindicalendar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradafen.rajgopalms.hindicalendar.R;

public  class NightChoghdiyaGridViewCustomAdapter extends BaseAdapter {

    private Context context;
    /**
     * There are 63 labels: seven weekday names first, then 56 more. Because matching is exact, the
     * variants "चाल"/"चाळ" and "काल"/"कल" count as separate labels when colours are chosen.
     */
    private String[] texts = {"रविवार", "सोमवार", "मंगळवार", "बुधवार", "गुरुवार", "शुक्रवार", "शनि",
            "शुभ", "चाल", "काल", "उदय", "अमृत", "रोग", "लब",
            "अमृत", "रोग", "लब", "शुभ", "चाळ", "कल", "उदय",
            "चाळ", "कल", "उदय", "अमृत", "रोग", "लब",
            "शुभ", "रोग", "लब", "शुभ", "चाळ", "काल", "उदय",
            "अमृत", "काल", "उदय", "अमृत", "रोग", "लब", "शुभ", "चाल",
            "लब", "शुभ", "चाल", "काल", "उदय", "अमृत", "रोग",
            "उदय", "अमृत", "रोग", "लब", "शुभ", "चाळ",
            "काल", "शुभ", "चाल", "काल", "उदय", "अमृत",
            "रोग", "लब"};


    public NightChoghdiyaGridViewCustomAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextView text;
        // The inflater comes from the context's system service. attachToRoot is false because the
        // grid adds the returned view itself.
        if (convertView == null) {

            final LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            View gridView = inflater.inflate(R.layout.grid_textview, parent, false);
            // The TextView, not the inflated root, is returned below, and the else branch relies
            // on that when it casts convertView.
            text = gridView.findViewById(R.id.text);

        } else {
            text = (TextView) convertView;
        }
        // Positions run from 0 to getCount() - 1, which keeps this index inside the array.
        text.setText(texts[position]);
        // Good labels take the primary colour, चाळ takes red and weekday names take the light
        // primary colour. Anything else gets the plain cell back, as a recycled cell may carry
        // another label's colours.
        if (text.getText().equals("अमृत") || text.getText().equals("शुभ") || text.getText().equals("लब")) {
            text.setBackgroundColor(context.getResources().getColor(R.color.ColorPrimary));
            text.setTextColor(Color.WHITE);
        } else if (text.getText().equals("चाळ")) {
            text.setBackgroundColor(Color.RED);
            text.setTextColor(Color.WHITE);
        } else if (text.getText().equals("रविवार") || text.getText().equals("सोमवार")
                || text.getText().equals("मंगळवार") || text.getText().equals("बुधवार")
                || text.getText().equals("गुरुवार") || text.getText().equals("शुक्रवार")
                || text.getText().equals("शनि")) {
            text.setBackgroundColor(context.getResources().getColor(R.color.Primary_light));
            text.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            // A null background removes any colour left on the cell by the label it showed before.
            text.setBackground(null);
            text.setTextColor(context.getResources().getColor(R.color.black));
        }

        return text;
    }

    @Override
    public Object getItem(int position) {
        // No item objects or ids are exposed; every position gives null and 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        // The grid shows exactly one cell per array entry, 63 in all.
        return texts.length;
    }
}
