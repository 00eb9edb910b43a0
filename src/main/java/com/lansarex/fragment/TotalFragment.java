/*
 * Lists each scorecard player's name with the total points from
 * Constant_store.ScorecardPlayersList. Pulling down asks the host ScorecardActivity to reload,
 * stops the spinner right away, and rebinds a new adapter to whatever list Constant_store then
 * holds. The host activity must be a ScorecardActivity, or the refresh cast throws.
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

public class TotalFragment extends Fragment {

    ListView listview_total;
    TotalAdapter totalAdapter;
    SwipeRefreshLayout swipe_scorecard;
    ArrayList<String> arrayList_total;

    public TotalFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_total, container, false);
        listview_total = (ListView) view.findViewById(R.id.listview_total);
        // The adapter keeps the list reference it is given, so it shows that list object until it
        // is replaced.
        totalAdapter = new TotalAdapter(getActivity(), Constant_store.ScorecardPlayersList);
        listview_total.setAdapter(totalAdapter);

        swipe_scorecard = (SwipeRefreshLayout) view.findViewById(R.id.swipe_scorecard);
        swipe_scorecard.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((ScorecardActivity) getActivity()).reloadScorecard();
                // The cast requires the host to be a ScorecardActivity. The spinner is cleared
                // right after the reload call returns.
                swipe_scorecard.setRefreshing(false);
                // A new adapter picks up Constant_store.ScorecardPlayersList even if that field
                // now points to a different list than before.
                totalAdapter = new TotalAdapter(getActivity(), Constant_store.ScorecardPlayersList);
                listview_total.setAdapter(totalAdapter);
            }
        });
        return view;
    }

    /**
     * Binds ScorecardPojo entries to rows showing the player name and the value of the totalpoints
     * key in getTotal().
     */
    public class TotalAdapter extends BaseAdapter {
        ArrayList<ScorecardPojo> arrayList = new ArrayList<>();
        Context context;


        public TotalAdapter(Context context, ArrayList<ScorecardPojo> arrayList) {
            this.context = context;
            this.arrayList = arrayList;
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
            // The position serves as the id, since the rows carry no separate key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewWinnerHolder vholder;
            // Inflates a row only when there is none to reuse, and caches its two text views in a
            // holder tag.
            if (convertView == null) {
                LayoutInflater lInflater = (LayoutInflater) getActivity().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);

                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.listrow_total, null);

                vholder = new ViewWinnerHolder();
                vholder.txt_player_name = (TextView) convertView.findViewById(R.id.txt_player_name);
                vholder.txt_net_score = (TextView) convertView.findViewById(R.id.txt_net_score);
                convertView.setTag(vholder);

            } else {
                vholder = (ViewWinnerHolder) convertView.getTag();
            }

            vholder.txt_player_name.setText(arrayList.get(position).getPlayer_name());
            // A missing totalpoints shows as blank, not as the score a recycled row showed before.
            vholder.txt_net_score.setText(arrayList.get(position).getTotal().optString("totalpoints"));


            return convertView;

        }

        /**
         * Holds the name and score views of one row, attached to it as its tag.
         */
        public class ViewWinnerHolder {
            public TextView txt_player_name;
            public TextView txt_net_score;


        }

    }

}
