/*
 * Binds a list of holiday entries to a RecyclerView in which section headers and dated rows
 * alternate as the data dictates. getItemViewType reads isRow() to choose between the header
 * layout and festival_single. onBindViewHolder fills the header title or the date, day and event
 * fields in the OpenSans light font. The list reference is stored as passed, so its size and order
 * decide what is shown.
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
import com.dradafen.rajgopalms.hindicalendar.classes.holiday;

import java.util.List;

public class HolidayPlaningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * Header and item type codes shared by getItemViewType and onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private List<holiday> itemObjects;
    Context context;

    public HolidayPlaningAdapter(List<holiday> itemObjects, Context context) {
        this.itemObjects = itemObjects;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Headers reuse the shared HeaderViewHolder. Rows use this adapter's own nested holder,
        // not the one in Festival_Adapter.
        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_layout, parent, false);
            return new HeaderViewHolder(v);
        }else if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.festival_single, parent, false);
            return new HolidayPlaningAdapter.FestivalViewHolder(v);
        }
        // Only reached if getItemViewType gains a type that has no branch here.
        throw new RuntimeException("No match for "
                + viewType + ".");

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // createFromAsset runs on each bind and needs the named font file in assets.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf");

        holiday festivalObjectItem = itemObjects.get(position);
        // The holder's class was fixed by the type of this position, so the instanceof checks
        // agree with isRow for the same entry.
        if(holder instanceof HeaderViewHolder)
        {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.headerTitle.setText(festivalObjectItem.getHeader());
            headerHolder.headerTitle.setTypeface(font,Typeface.BOLD);
        }else if(holder instanceof HolidayPlaningAdapter.FestivalViewHolder)
        {
            HolidayPlaningAdapter.FestivalViewHolder festivalHolder = (HolidayPlaningAdapter.FestivalViewHolder) holder;
            // Shows date, month and year separated by hyphens; each value is turned into text by
            // string concatenation.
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
        // The value from the base class is not used.
        super.getItemViewType(position);
        // isRow false means a header entry.
        if(!itemObjects.get(position).isRow())

        {
            return TYPE_HEADER;
        }else
        {
            return TYPE_ITEM;
        }
    }


    /**
     * Looks up the date, day and event views of the row layout once, so binding does not search
     * for them again. The comment field is left unassigned.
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
