/*
 * Shows one row of batting figures for each entry in the shared
 * Constant_store.ScorecardPlayersList, and lets the user pull down to reload. onCreateView
 * connects a BattingAdapter to that list. On refresh, the listener asks the hosting
 * ScorecardActivity to reload the scorecard, builds a new adapter over whatever list the static
 * field then holds, and hides the spinner. The adapter reads the player name and a batting JSON
 * object from each ScorecardPojo, and reuses row views through a holder kept in each view's tag.
 */
package com.lansarex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lansarex.R;
import com.lansarex.activities.ScorecardActivity;
import com.lansarex.model.ScorecardPojo;
import com.lansarex.utility.Constant_store;

import java.util.ArrayList;

public class BattingFragment extends Fragment {


    ArrayList<String> arrayList_batting;
    BattingAdapter battingAdapter;
    ListView listview_batting;
    SwipeRefreshLayout swipe_scorecard;
    public BattingFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_batting, container, false);

        listview_batting=(ListView)view.findViewById(R.id.listview_batting);



        // The adapter keeps a reference to the list rather than a copy, so it shows the list's
        // contents whenever the ListView next asks for rows.
        battingAdapter=new BattingAdapter(getActivity(),Constant_store.ScorecardPlayersList);

        listview_batting.setAdapter(battingAdapter);

        swipe_scorecard=(SwipeRefreshLayout)view.findViewById(R.id.swipe_scorecard);

        swipe_scorecard.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                ((ScorecardActivity)getActivity()).reloadScorecard();

                // The hosting activity must be a ScorecardActivity or the cast above throws. A new
                // adapter reads Constant_store.ScorecardPlayersList again, so if reloadScorecard
                // pointed that field at a new list, the rows follow it; the old adapter would keep
                // the previous list.
                battingAdapter=new BattingAdapter(getActivity(),Constant_store.ScorecardPlayersList);

                listview_batting.setAdapter(battingAdapter);

                // The spinner stops right after the adapter is swapped; nothing here waits for
                // loading that reloadScorecard may have started.
                swipe_scorecard.setRefreshing(false);

            }
        });

        return view;
    }

    /**
     * Rows come straight from the list given to the constructor, and getItemId is just the row
     * position.
     */
    public class BattingAdapter extends BaseAdapter {

        ArrayList<ScorecardPojo> arrayList=new ArrayList<>();


        Context context;

        public BattingAdapter(Context mContext, ArrayList<ScorecardPojo> arrayList) {
            this.context=mContext;
            this.arrayList=arrayList;
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return arrayList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewWinnerHolder holder;
            // A null view means no row is offered for reuse, so one is inflated and its TextViews
            // are looked up once and kept in a holder; later calls take the holder back from the
            // tag.
            if(view==null) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

              view=LayoutInflater.from(getActivity()).inflate(R.layout.listrow_batting,null);
                holder=new ViewWinnerHolder();

                holder.txt_player_name = (TextView) view.findViewById(R.id.txt_player_name);
                holder.txt_runs = (TextView) view.findViewById(R.id.txt_runs);
                holder.txt_fours = (TextView) view.findViewById(R.id.txt_fours);
                holder.txt_sixes = (TextView) view.findViewById(R.id.txt_sixes);
                holder.txt_strike_rate = (TextView) view.findViewById(R.id.txt_strike_rate);
                holder.txt_fifties_century = (TextView) view.findViewById(R.id.txt_fifties_century);
                holder.txt_duck = (TextView) view.findViewById(R.id.txt_duck);

                view.setTag(holder);

            }else{

                holder=(ViewWinnerHolder)view.getTag();
            }

            holder.txt_player_name.setText(arrayList.get(i).getPlayer_name());

            // A key the batting object lacks shows as blank, so a recycled row keeps none of an
            // earlier player's figures.
            holder.txt_runs.setText(arrayList.get(i).getBatting().optString("runs"));
            holder.txt_fours.setText(arrayList.get(i).getBatting().optString("four_s"));
            holder.txt_sixes.setText(arrayList.get(i). getBatting().optString("six_s"));
            holder.txt_strike_rate.setText(arrayList.get(i).getBatting().optString("s_r"));
            holder.txt_fifties_century.setText(arrayList.get(i).getBatting().optString("fifty_hundred"));
            holder.txt_duck.setText(arrayList.get(i).getBatting().optString("ve"));

            return view;
        }


        /**
         * Caches a row's seven TextViews so findViewById runs only when a row is first inflated.
         */
        public class ViewWinnerHolder {

            public TextView txt_player_name, txt_runs,txt_fours,txt_sixes,txt_strike_rate,txt_fifties_century,
                    txt_duck;

        }

    }
}
