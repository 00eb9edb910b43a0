/*
 * Shows the wicket-keeper candidates from Constant_store.wicket_keeper in a checkable list and
 * lets the user pick at most one, reporting each pick or unpick to the host activity through
 * ActivityCommunicator with the tag "wk". Constant_store also holds the list, the team names t1
 * and t2, their counters tc1 and tc2, and allPlayers, which the rest of team building shares. Each
 * accepted tap raises the keeper's team counter and each unpick lowers it. newInstance supplies
 * the fromWhere argument that onCreate reads. When it is "fromEditTeam", onCreateView pre-checks
 * the keepers in Constant_store.edit_wicket_keeper before the click listener takes over.
 */
package com.lansarex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lansarex.R;
import com.lansarex.interfaces.ActivityCommunicator;
import com.lansarex.utility.Constant_store;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WicketKeeperFag extends Fragment {

    public Context context;
    private ActivityCommunicator activityCommunicator;
    LinearLayout ll_wk_frag_main;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ActivityCommunicator; otherwise this cast throws
        // ClassCastException when the fragment is attached.
        activityCommunicator = (ActivityCommunicator) getActivity();
    }

    ListView listview_bwicket_keeper_frag;
    /**
     * Row positions of accepted picks; on each unpick, every position held in wk_remove_position
     * is stripped from it.
     */
    ArrayList<Integer> selecteditems_wk_position = new ArrayList<Integer>();
    /**
     * Collects every position ever unpicked and is never cleared, so removeAll on an unpick drops
     * all of those positions from selecteditems_wk_position.
     */
    ArrayList<Integer> wk_remove_position = new ArrayList<Integer>();
    /**
     * Player ids currently picked here; its size drives the one-keeper limit, and its contents
     * decide whether a tap is a pick or an unpick.
     */
    ArrayList<String> selecteditems_wicketkeeper = new ArrayList<>();
    /**
     * Holds at most the one id being unpicked and is cleared before each report, so a pick is sent
     * with an empty list.
     */
    ArrayList<String> unselecteditems = new ArrayList<String>();
    ArrayList<String> tempSelected;
    /**
     * Wraps the shared Constant_store.wicket_keeper list itself, so row positions in the click
     * handler index the same JSONObjects the rows show.
     */
    WicketKeeperAdapter wicketKeeperAdapter = new WicketKeeperAdapter(getActivity(), Constant_store.wicket_keeper);
    String fromWhere;

    /**
     * Stores the caller's text under "fromWhere"; onCreate reads it back and onCreateView calls
     * equalsIgnoreCase on it, so the fragment needs this argument.
     */
    public static WicketKeeperFag newInstance(String text) {
        WicketKeeperFag home = new WicketKeeperFag();
        Bundle b = new Bundle();
        b.putString("fromWhere", text);
        home.setArguments(b);
        return home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromWhere = getArguments().getString("fromWhere");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_wicket_keeper_fag, container, false);

        listview_bwicket_keeper_frag = (ListView) view.findViewById(R.id.listview_bwicket_keeper_frag);
        ll_wk_frag_main = (LinearLayout)view.findViewById(R.id.ll_wk_frag_main);
        listview_bwicket_keeper_frag.setAdapter(wicketKeeperAdapter);

        // In edit mode each stored keeper is matched by player_id against every row; a match is
        // checked and its id recorded, so the next tap on it counts as an unpick. The team
        // counters and the position list are not touched here.
        if(fromWhere.equalsIgnoreCase("fromEditTeam"))
        {
            for(int e=0; e<Constant_store.edit_wicket_keeper.size();e++)
            {
                for(int et = 0;et<Constant_store.wicket_keeper.size();et++)
                {
                    // A row or edit entry lacking "player_id" only logs the exception, and the
                    // loop moves on to the next row.
                    try {
                        if(Constant_store.wicket_keeper.get(et).getString("player_id").equalsIgnoreCase(Constant_store.edit_wicket_keeper.get(e).getString("player_id")))
                        {
                            listview_bwicket_keeper_frag.setItemChecked(et, true);
                            selecteditems_wicketkeeper.add(Constant_store.wicket_keeper.get(et).getString("player_id"));
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }

        listview_bwicket_keeper_frag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Checks run in a fixed order: unpick if already picked, then the 11-player
                    // cap, then the one-keeper cap, then the 7-per-team caps. For example, with a
                    // keeper already picked and allPlayers at 11, tapping another row shows only
                    // the 11-player message.
                    if (selecteditems_wicketkeeper.contains(Constant_store.wicket_keeper.get(position).getString("player_id"))) {

                        unselecteditems.clear();
                        unselecteditems.add(Constant_store.wicket_keeper.get(position).getString("player_id"));
                        selecteditems_wicketkeeper.remove(Constant_store.wicket_keeper.get(position).getString("player_id"));
                        wk_remove_position.add(position);
                        selecteditems_wk_position.removeAll(wk_remove_position);
                        // Reports the full remaining selection plus the single removed id, so the
                        // activity can drop that player.
                        activityCommunicator.passDataToActivity(selecteditems_wicketkeeper, unselecteditems, "wk");

                        // Only the counter of the keeper's own team goes down; a team_name
                        // matching neither t1 nor t2 changes neither counter.
                        if(Constant_store.t1.equals(Constant_store.wicket_keeper.get(position).getString("team_name")))
                        {
                            Constant_store.tc1--;
                        }

                        else if(Constant_store.t2.equals(Constant_store.wicket_keeper.get(position).getString("team_name")))
                        {
                            Constant_store.tc2--;
                        }
                    }
                    else if(Constant_store.allPlayers.size()>=11)
                    {
                        Snackbar snackbar = Snackbar
                                .make(ll_wk_frag_main, "You can select only 11 players.", Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        sbView.setBackgroundResource(R.color.colorPrimary);
                        snackbar.show();

                        // Undoes the check the ListView applied on the tap, keeping the visible
                        // state in step with selecteditems_wicketkeeper.
                        listview_bwicket_keeper_frag.setItemChecked(position,false);
                    }

                    else if (selecteditems_wicketkeeper.size() >= 1) {
                        Snackbar snackbar = Snackbar
                                .make(ll_wk_frag_main, "You can select only 1 WicketKeeper.", Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        sbView.setBackgroundResource(R.color.colorPrimary);
                        snackbar.show();

                        listview_bwicket_keeper_frag.setItemChecked(position,false);
                    }

                    else if (Constant_store.tc1>=7)
                    {
                        if(Constant_store.t1.equals(Constant_store.wicket_keeper.get(position).getString("team_name")))
                        {
                            Snackbar snackbar = Snackbar
                                    .make(ll_wk_frag_main, "You can select only 7 players from one team.", Snackbar.LENGTH_LONG);
                            View sbView = snackbar.getView();
                            sbView.setBackgroundResource(R.color.colorPrimary);
                            snackbar.show();

                            listview_bwicket_keeper_frag.setItemChecked(position,false);
                        }
                        else
                        {
                            unselecteditems.clear();
                            // A fresh list carrying only the new id is sent, not the whole
                            // selection, together with an empty unselected list.
                            tempSelected = new ArrayList<String>();
                            tempSelected.clear();
                            selecteditems_wicketkeeper.add(Constant_store.wicket_keeper.get(position).getString("player_id"));
                            selecteditems_wk_position.add(position);

                            tempSelected.add(Constant_store.wicket_keeper.get(position).getString("player_id"));
                            activityCommunicator.passDataToActivity(tempSelected, unselecteditems, "wk");

                            if(Constant_store.t1.equals(Constant_store.wicket_keeper.get(position).getString("team_name")))
                            {
                                Constant_store.tc1++;
                            }

                            else if(Constant_store.t2.equals(Constant_store.wicket_keeper.get(position).getString("team_name")))
                            {
                                Constant_store.tc2++;
                            }
                        }
                    }

                    else if (Constant_store.tc2>=7)
                    {
                        if(Constant_store.t2.equals(Constant_store.wicket_keeper.get(position).getString("team_name")))
                        {
                            Snackbar snackbar = Snackbar
                                    .make(ll_wk_frag_main, "You can select only 7 players from one team.", Snackbar.LENGTH_LONG);
                            View sbView = snackbar.getView();
                            sbView.setBackgroundResource(R.color.colorPrimary);
                            snackbar.show();

                            listview_bwicket_keeper_frag.setItemChecked(position,false);
                        }
                        else
                        {
                            unselecteditems.clear();
                            tempSelected = new ArrayList<String>();
                            tempSelected.clear();
                            selecteditems_wicketkeeper.add(Constant_store.wicket_keeper.get(position).getString("player_id"));
                            selecteditems_wk_position.add(position);

                            tempSelected.add(Constant_store.wicket_keeper.get(position).getString("player_id"));
                            activityCommunicator.passDataToActivity(tempSelected, unselecteditems, "wk");

                            if(Constant_store.t1.equals(Constant_store.wicket_keeper.get(position).getString("team_name")))
                            {
                                Constant_store.tc1++;
                            }

                            else if(Constant_store.t2.equals(Constant_store.wicket_keeper.get(position).getString("team_name")))
                            {
                                Constant_store.tc2++;
                            }
                        }
                    }

                    else {
                        unselecteditems.clear();
                        tempSelected = new ArrayList<String>();
                        tempSelected.clear();
                        selecteditems_wicketkeeper.add(Constant_store.wicket_keeper.get(position).getString("player_id"));
                        selecteditems_wk_position.add(position);

                        tempSelected.add(Constant_store.wicket_keeper.get(position).getString("player_id"));
                        activityCommunicator.passDataToActivity(tempSelected, unselecteditems, "wk");

                        if(Constant_store.t1.equals(Constant_store.wicket_keeper.get(position).getString("team_name")))
                        {
                            Constant_store.tc1++;
                        }

                        else if(Constant_store.t2.equals(Constant_store.wicket_keeper.get(position).getString("team_name")))
                        {
                            Constant_store.tc2++;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    /**
     * Adapter over a list of player JSONObjects; getItemId returns the row position, matching how
     * the click handler indexes Constant_store.wicket_keeper.
     */
    public class WicketKeeperAdapter extends BaseAdapter {
        Context context;
        ArrayList<JSONObject> arrayList = new ArrayList<JSONObject>();
        // Constructor

        public WicketKeeperAdapter(Context context, ArrayList<JSONObject> arrayList) {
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            WicketKeeperAdapter.ViewWinnerHolder holder;

            // Inflates a row only when no recycled view is offered, caching its views in a
            // ViewWinnerHolder tag; recycled rows reuse that tag.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.listrow_frag_create_team, null);

                holder = new WicketKeeperAdapter.ViewWinnerHolder();
                holder.txt_listrow_frag_player_name = (TextView) convertView.findViewById(R.id.txt_listrow_frag_player_name);
                holder.txt_listrow_frag_player_points = (TextView) convertView.findViewById(R.id.txt_listrow_frag_player_points);
                holder.img_listrow_frag_teamflag = (ImageView) convertView.findViewById(R.id.img_listrow_frag_teamflag);
                convertView.setTag(holder);
            } else {
                holder = (WicketKeeperAdapter.ViewWinnerHolder) convertView.getTag();
            }

            try {
                // Fills the name and points from the row's JSON and has Picasso load the team_flag
                // value into the flag image. A missing key leaves the later fields as the recycled
                // view had them.
                holder.txt_listrow_frag_player_name.setText(arrayList.get(position).getString("player_name"));
                holder.txt_listrow_frag_player_points.setText(arrayList.get(position).getString("player_points"));
                Picasso.with(getActivity()).load(arrayList.get(position).getString("team_flag")).into(holder.img_listrow_frag_teamflag);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return convertView;
        }

        public class ViewWinnerHolder {
            public TextView txt_listrow_frag_player_name, txt_player_points, txt_player_credits, txt_listrow_frag_player_points;
            public ImageView img_listrow_frag_teamflag;
        }
    }
}
