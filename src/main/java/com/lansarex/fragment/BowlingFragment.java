/*
 * Shows each entry of the shared Constant_store.ScorecardPlayersList as a row of bowling figures,
 * read from that entry's bowling JSON object, with pull-to-refresh. A refresh asks the hosting
 * ScorecardActivity to reload the scorecard, hides the spinner, and then rebuilds the adapter over
 * whatever list the static field refers to at that point. Rows are reused through a holder kept in
 * each view's tag.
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

public class BowlingFragment extends Fragment {


    ArrayList<String> arrayList_bowling;
    BowlingAdapter bowlingAdapter;
    ListView listview_bowling;
    SwipeRefreshLayout swipe_scorecard;

    public BowlingFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_bowling, container, false);

        listview_bowling = (ListView) view.findViewById(R.id.listview_bowling);


        swipe_scorecard = (SwipeRefreshLayout) view.findViewById(R.id.swipe_scorecard);

        // The hosting activity must be a ScorecardActivity, or the cast in this listener throws
        // when the user pulls to refresh.
        swipe_scorecard.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                ((ScorecardActivity) getActivity()).reloadScorecard();

                swipe_scorecard.setRefreshing(false);

                // A new adapter reads the static field again, so a list that reloadScorecard put
                // in its place gets shown; an adapter keeps the reference it was given rather than
                // a copy.
                bowlingAdapter = new BowlingAdapter(getActivity(), Constant_store.ScorecardPlayersList);

                listview_bowling.setAdapter(bowlingAdapter);

            }
        });

        // The listener above runs only on a user pull, which comes after this line has set the
        // first adapter.
        bowlingAdapter = new BowlingAdapter(getActivity(), Constant_store.ScorecardPlayersList);

        listview_bowling.setAdapter(bowlingAdapter);


        return view;
    }

    /**
     * getCount and getItem read the list given at construction, so changes to its contents appear
     * on the next redraw; getItemId is the row position.
     */
    public class BowlingAdapter extends BaseAdapter {

        ArrayList<ScorecardPojo> arrayList = new ArrayList<>();

        Context context;



        public BowlingAdapter(Context mContext, ArrayList<ScorecardPojo> arrayList) {
            this.context = mContext;
            this.arrayList = arrayList;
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
            // Rows are inflated and their five TextViews looked up only when the list offers no
            // view to reuse; otherwise the holder comes back from the tag.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                view = LayoutInflater.from(getActivity()).inflate(R.layout.listrow_bowling, null);
                holder = new ViewWinnerHolder();

                holder.txt_player_name = (TextView) view.findViewById(R.id.txt_player_name);
                holder.txt_wicket = (TextView) view.findViewById(R.id.txt_wicket);
                holder.txt_maiden = (TextView) view.findViewById(R.id.txt_maiden);
                holder.txt_economy = (TextView) view.findViewById(R.id.txt_economy);
                holder.txt_bonus = (TextView) view.findViewById(R.id.txt_bonus);


                view.setTag(holder);

            } else {

                holder = (ViewWinnerHolder) view.getTag();
            }

            // The name is set on every bind, so a reused row never shows an earlier player's name.
            holder.txt_player_name.setText(arrayList.get(i).getPlayer_name());

            // A key the bowling object lacks shows as blank, so a recycled row keeps none of an
            // earlier player's figures.
            holder.txt_wicket.setText(arrayList.get(i).getBowling().optString("wickets"));
            holder.txt_maiden.setText(arrayList.get(i).getBowling().optString("maiden"));
            holder.txt_economy.setText(arrayList.get(i).getBowling().optString("e_r"));
            holder.txt_bonus.setText(arrayList.get(i).getBowling().optString("bonus"));


            return view;
        }


        /**
         * Caches a row's five TextViews so lookups happen once per inflated row.
         */
        public class ViewWinnerHolder {

            public TextView txt_player_name, txt_wicket, txt_maiden, txt_economy, txt_bonus;

        }

    }
}
