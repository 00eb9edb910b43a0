/*
 * Feeds a ListView from a list of WinnerlistPojo rows, inflating listrow_winning_info once per
 * recycled row view and writing each entry's position and prize text into it. The list is read on
 * every call, so edits to it appear once the adapter is told the data changed.
 */
package com.lansarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansarex.R;
import com.lansarex.model.WinnerlistPojo;

import java.util.ArrayList;

/**
 * The rows of the winnings dialog: one position and its prize each.
 */
public class WinningInfoDialogAdapter extends BaseAdapter {
    Context context;
    ArrayList<WinnerlistPojo> winnerlist;

    public WinningInfoDialogAdapter(Context context, ArrayList<WinnerlistPojo> winnerlist) {
        this.context = context;
        this.winnerlist = winnerlist;
    }

    @Override
    public int getCount() {
        return winnerlist.size();
    }

    @Override
    public Object getItem(int position) {
        return winnerlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so an id does not stay with its entry if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds the inflated layout, so only its two texts are overwritten
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listrow_winning_info, parent, false);
        }
        TextView txt_winning_position = (TextView) convertView.findViewById(R.id.txt_winning_position);
        TextView txt_winning_price = (TextView) convertView.findViewById(R.id.txt_winning_price);
        txt_winning_position.setText(winnerlist.get(position).getWinning_position());
        txt_winning_price.setText(winnerlist.get(position).getWinning_price());
        return convertView;
    }
}
