/*
 * Holds the title TextView of a section header row, so an adapter can set its text without looking
 * the view up again.
 */
package com.dradafen.rajgopalms.hindicalendar.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dradafen.rajgopalms.hindicalendar.R;

/**
 * A section header row of layout header_layout.
 */
public class HeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView headerTitle;

    public HeaderViewHolder(View view) {
        super(view);
        headerTitle = view.findViewById(R.id.headerTitle);
    }
}
