/*
 * Shows fielding figures for each player of the scorecard held in
 * Constant_store.ScorecardPlayersList, one row per ScorecardPojo with its name and its startings,
 * catch and run_out values. Pulling down to refresh asks the host ScorecardActivity to reload the
 * scorecard, then binds a new adapter to whatever that shared list holds at that moment.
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

public class FieldingFragment extends Fragment {
    ArrayList<String> arrayList_fielding;
    ListView listview_fielding;
    FieldingAdapter fieldingAdapter;
    SwipeRefreshLayout swipe_scorecard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_fielding, container, false);
        listview_fielding=(ListView)root.findViewById(R.id.listview_fielding);
        // The adapter keeps the shared list itself as its data, not a copy.
        fieldingAdapter = new FieldingAdapter(getActivity(),Constant_store.ScorecardPlayersList);
        listview_fielding.setAdapter(fieldingAdapter);

        swipe_scorecard = (SwipeRefreshLayout)root.findViewById(R.id.swipe_scorecard);

        swipe_scorecard.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                ((ScorecardActivity)getActivity()). reloadScorecard();
                // The spinner stops as soon as reloadScorecard returns, and a new adapter is then
                // set so the list rebuilds from Constant_store.ScorecardPlayersList, which may by
                // then refer to a different list object.
                swipe_scorecard.setRefreshing(false);
                fieldingAdapter = new FieldingAdapter(getActivity(),Constant_store.ScorecardPlayersList);
                listview_fielding.setAdapter(fieldingAdapter);
            }
        });
        return root;
    }

    public class FieldingAdapter extends BaseAdapter{
        Context context;
        ArrayList<ScorecardPojo> arrayList = new ArrayList<>();
        /**
         * Stores the reference it is given, so getCount and getView always read the list passed in
         * here.
         */
        public FieldingAdapter(Context context, ArrayList<ScorecardPojo> arrayList){
            this.context=context;
            this.arrayList=arrayList;
        }
        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final FieldingAdapter.ViewWinnerHolder vh;
            // Uses the same holder pattern: views are looked up once per inflated row and reused
            // when the row is recycled.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.listrow_fielding, null);
                vh = new FieldingAdapter.ViewWinnerHolder();

                vh.txt_player_name = (TextView) convertView.findViewById(R.id.txt_player_name);
                vh.txt_catch = (TextView) convertView.findViewById(R.id.txt_catch);
                vh.txt_runout = (TextView) convertView.findViewById(R.id.txt_runout);
                vh.txt_startting_xi = (TextView) convertView.findViewById(R.id.txt_startting_xi);

                convertView.setTag(vh);
            } else {
                vh = (FieldingAdapter.ViewWinnerHolder) convertView.getTag();
            }
                vh.txt_player_name.setText(arrayList.get(position).getPlayer_name());
                // A key the fielding object lacks shows as blank, so a recycled row keeps none of
                // an earlier player's figures.
                vh.txt_startting_xi.setText(arrayList.get(position).getFielding().optString("startings"));
                vh.txt_catch.setText(arrayList.get(position).getFielding().optString("catch"));
                vh.txt_runout.setText(arrayList.get(position).getFielding().optString("run_out"));

            return convertView;
        }
        /**
         * Caches the four text views of one fielding row.
         */
        public class ViewWinnerHolder {

        public TextView txt_player_name,txt_startting_xi,txt_catch,txt_runout;
        }
    }
}
