/*
 * Binds a FestivalObject list to a RecyclerView that mixes section headers and festival rows.
 * getItemViewType marks a position as a header when isRow() is false, and onCreateViewHolder
 * inflates the layout for that type. onBindViewHolder then fills either the header title or the
 * date, day and event texts, all in the light font. The list is kept by reference, so changes to
 * it appear only once the adapter is notified.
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
import com.dradafen.rajgopalms.hindicalendar.activity.HeaderViewHolder;
import com.dradafen.rajgopalms.hindicalendar.classes.FestivalObject;

import java.util.List;

public class Festival_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * These two view types link getItemViewType to onCreateViewHolder and must stay distinct.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private List<FestivalObject> itemObjects;
    Context context;

    public Festival_Adapter(List<FestivalObject> itemObjects, Context context) {
        this.itemObjects = itemObjects;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_layout, parent, false);
            return new HeaderViewHolder(v);
        }else if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.festival_single, parent, false);
            return new FestivalViewHolder(v);
        }
        // getItemViewType returns only the two constants, so this runs only if a new type is added
        // there without a layout here.
        throw new RuntimeException("No match for "
                + viewType + ".");

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // The font is loaded from the app assets on every bind, so that asset must be present.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf");

        FestivalObject festivalObjectItem = itemObjects.get(position);
        // The holder class matches this position's isRow value, because onCreateViewHolder built
        // the holder for the type that getItemViewType returned.
        if(holder instanceof HeaderViewHolder)
        {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.headerTitle.setText(festivalObjectItem.getHeader());
            headerHolder.headerTitle.setTypeface(font,Typeface.BOLD);
        }else if(holder instanceof FestivalViewHolder)
         {
             FestivalViewHolder festivalHolder = (FestivalViewHolder) holder;
             // Date, month and year are joined with hyphens in that order.
             festivalHolder.date.setText(festivalObjectItem.getDate()+"-"+festivalObjectItem.getMonth()+"-"+festivalObjectItem.getYear());
             festivalHolder.day.setText(festivalObjectItem.getDay());
             festivalHolder.event.setText(festivalObjectItem.getEvent());

             festivalHolder.date.setTypeface(font);
             festivalHolder.day.setTypeface(font);
             festivalHolder.event.setTypeface(font);
         }

    }




  @Override
    public int getItemCount() {
        return  itemObjects.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // The base result is discarded; the type depends only on isRow.
        super.getItemViewType(position);
        // A non-row entry is a section header.
        if(!itemObjects.get(position).isRow())

        {
            return TYPE_HEADER;
        }else
        {
            return TYPE_ITEM;
        }
    }


    /**
     * Holds the three TextViews of festival_single. The comment field is never looked up here.
     */
    public class FestivalViewHolder extends RecyclerView.ViewHolder
    {
        public TextView date;
        public TextView day, event, comment;


        public  FestivalViewHolder(View view)
        {
            super(view);
            date =  view.findViewById(R.id.date);
            day =  view.findViewById(R.id.day);
            event =  view.findViewById(R.id.event);

        }
    }
}
