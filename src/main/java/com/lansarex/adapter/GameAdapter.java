/*
 * Shows GameModel entries in a RecyclerView as cards, each with a match-type title and a
 * Picasso-loaded image, using RecyclerViewHoldersLatest for the row views. Tapping a card opens
 * UpcomingMatchesActivity with that entry's image and type. The list is the caller's ArrayList,
 * stored by reference in the constructor.
 */
package com.lansarex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansarex.R;
import com.lansarex.activities.UpcomingMatchesActivity;
import com.lansarex.model.GameModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GameAdapter extends RecyclerView.Adapter<RecyclerViewHoldersLatest> {
    RecyclerViewHoldersLatest mHolder;
    public ArrayList<GameModel> arrayList;
    public Context mContext;


    public GameAdapter(Context context, ArrayList<GameModel> arrayList) {
        this.mContext = context;
        this.arrayList = arrayList;
    }

    @Override
    public RecyclerViewHoldersLatest onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent, so the root of listrow_popup has no layout params resolved
        // against the RecyclerView.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow_popup, null);
        return new RecyclerViewHoldersLatest(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHoldersLatest holder, int position) {
        mHolder = holder;
        final GameModel gameModel = arrayList.get(position);

        holder.txt_title.setText(gameModel.getMatch_type());
        // The circular logo shows while the image loads and stays if loading fails.
        Picasso.with(mContext).load(gameModel.getMatch_image())
                .placeholder(R.drawable.lansarex_circular).error(R.drawable.lansarex_circular)
                .into(holder.img_thumb);


        // The listener captures this row's gameModel and is replaced on every bind, so a recycled
        // card always opens its current item.
        holder.list_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), UpcomingMatchesActivity.class);
                intent.putExtra("photos", gameModel.getMatch_image());
                intent.putExtra("type", gameModel.getMatch_type());
                // CLEAR_TASK together with NEW_TASK empties the existing task first, so the new
                // activity becomes its only entry.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(intent);
            }
        });


    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return (arrayList == null) ? 0 : arrayList.size();
    }

}
