/*
 * Shows a month's festivals from a list of string maps. The constructor turns each map's "date",
 * "utshav" and "day" values into a MonthFestival_Model. Each holder fills three TextViews from one
 * model, and getItemCount counts the raw map list, so both lists are expected to be the same
 * length.
 */
package com.dradafen.rajgopalms.hindicalendar.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradafen.rajgopalms.hindicalendar.R;
import com.dradafen.rajgopalms.hindicalendar.classes.MonthFestival_Model;
import com.dradafen.rajgopalms.hindicalendar.classes.utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MonthFestival_Adapter extends RecyclerView.Adapter<MonthFestival_Adapter.MyViewHolder> {

    private Context _context;
    private ArrayList<HashMap<String, String>> data_list;
    private  List<MonthFestival_Model> list;
    private utility util;

    public MonthFestival_Adapter(Context context, ArrayList<HashMap<String, String>> list) {

        this.data_list = list;
        // Filled once here; later changes to the passed list do not reach these models.
        this.list =  new ArrayList<MonthFestival_Model>();
        util = new utility(context);

        for(int i=0;i<data_list.size();i++) {

            try{

                // HashMap.get gives null for a missing key, and that null is passed on to the
                // model.
                String date = data_list.get(i).get("date");
                String utshav = data_list.get(i).get("utshav");
                String day = data_list.get(i).get("day");

                this.list.add(new MonthFestival_Model(date, utshav, day));
             }
            catch(Exception e){}


        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public View view;
        public TextView date;
        public TextView day, utshav;

        public MyViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            // _context is set only here, never from the constructor argument. onBindViewHolder
            // loads the font through it, which works because a holder is always created before any
            // bind.
            _context = view.getContext();
            date =  view.findViewById(R.id.date);
            day =  view.findViewById(R.id.day);
            utshav =  view.findViewById(R.id.event);

        }
    }






    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.month_singal, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        MonthFestival_Model festival= list.get(position);
        try {

            // Prefixing "" turns a null value into the text "null" instead of throwing.
            holder.date.setText("" + festival.getDate());
            holder.day.setText("" + festival.getDay());
            holder.utshav.setText("" + festival.getUtsav());

            Typeface font = Typeface.createFromAsset(_context.getAssets(), "OpenSans-Light.ttf");
            holder.date.setTypeface(font);
            holder.day.setTypeface(font);
            holder.utshav.setTypeface(font);
        }catch (Exception e){}



    }

    @Override
    public int getItemCount() {
        return data_list.size();
    }

    @Override
    public long getItemId(int position)
    {
        // The id is simply the position.
        return position;
    }
}
