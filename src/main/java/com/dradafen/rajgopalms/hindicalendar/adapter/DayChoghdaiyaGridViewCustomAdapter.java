/*
 * Supplies a grid with one TextView cell for each entry of a fixed label array, in array order,
 * and colours each cell by its label. getCount tells the grid how many cells to request. getView
 * reuses a recycled cell when one is passed in and inflates a new one otherwise, then sets the
 * label and its colours.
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

public  class DayChoghdaiyaGridViewCustomAdapter extends BaseAdapter {

    private Context context;
    /**
     * There are 63 labels: the seven weekday names first, then 56 more, filled in position by
     * position. Matching below is exact, so "चाल" and "चाळ", or "काल" and "कल", are different
     * labels.
     */
    private String[] texts={"रविवार","सोमवार","मंगळवार","बुधवार","गुरुवार","शुक्रवार","शनि","udv","अमृत","रोग","लब","शुभ","चाळ","काल","चाळ","कल","उदय","अमृत","रोग","लब","शुभ","लब","शुभ","चाल","काल","उदय",
            "अमृत","रोग","अमृत","रोग","लब","शुभ","चाळ","कल","उदय","काल","उदय","अमृत","रोग","लब","शुभ","चाल","शुभ","चाल","काल","उदय","अमृत","रोग",
            "लब","रोग","लब","शुभ","चाळ","काल","उदय","अमृत","उदय","अमृत","रोग","लब","शुभ","चाल","काल"};


    public DayChoghdaiyaGridViewCustomAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextView text;
        // A new cell is inflated only when the grid has no recycled view to offer. Passing the
        // parent with attachToRoot false lets the grid attach the view itself.
        if (convertView == null) {

            final LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            View gridView = inflater.inflate(R.layout.grid_textview, parent, false);
            // The cell handed back to the grid is this TextView, not the inflated root, so a later
            // convertView is the same TextView.
            text = gridView.findViewById(R.id.text);

        } else {
            // The cast holds only because getView always returns a TextView.
            text  = (TextView) convertView;
        }
        // The grid asks only for positions 0 to getCount() - 1, so this index stays within the
        // array.
        text.setText(texts[position]);
        // Good labels get the primary colour, चाळ gets red and weekday headers get the light
        // primary colour. Other labels get the plain cell back, as a recycled cell may carry
        // another label's colours.
        if(text.getText().equals("अमृत") ||text.getText().equals("शुभ") || text.getText().equals("लब")){
            text.setBackgroundColor(context.getResources().getColor(R.color.ColorPrimary));
            text.setTextColor(Color.WHITE);
        }else if(text.getText().equals("चाळ")){
            text.setBackgroundColor(Color.RED);
            text.setTextColor(Color.WHITE);
        }else if(text.getText().equals("रविवार")||text.getText().equals("सोमवार")
                ||text.getText().equals("मंगळवार")||text.getText().equals("बुधवार")
                ||text.getText().equals("गुरुवार")||text.getText().equals("शुक्रवार")
                ||text.getText().equals("शनि")){
            text.setBackgroundColor(context.getResources().getColor(R.color.Primary_light));
            text.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            text.setBackground(null);
            text.setTextColor(context.getResources().getColor(R.color.black));
        }
        return text;
    }

    @Override
    public Object getItem(int position) {
        // Every position reports a null item and id 0; the cells get their content only through
        // getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        // 63 cells, one per label.
        return texts.length;
    }
}
