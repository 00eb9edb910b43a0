/*
 * Holds the title, image and card views of one listrow_popup row for GameAdapter, looked up once
 * when the holder is created.
 */
package com.lansarex.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansarex.R;

class RecyclerViewHoldersLatest extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView txt_title;
    public ImageView img_thumb;
    public CardView list_card;

    public RecyclerViewHoldersLatest(View itemView) {
        super(itemView);
        // The holder listens for clicks on the whole item view, while card taps go to the listener
        // GameAdapter sets on list_card.
        itemView.setOnClickListener(this);
        txt_title = (TextView) itemView.findViewById(R.id.txt_popup);
        img_thumb = (ImageView) itemView.findViewById(R.id.img_popup);
        list_card = (CardView) itemView.findViewById(R.id.list_card);
    }


    @Override
    public void onClick(View view) {
        getPosition();
    }
}
