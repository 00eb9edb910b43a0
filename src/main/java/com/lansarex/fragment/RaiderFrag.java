/*
 * Shows the raider list from the shared Constant_store.raiders data and lets the user pick raiders
 * under several limits. Each tap is checked against a total of 7 players across
 * Constant_store.allPlayers_kabads, 3 raiders in this list and 5 players per team, using the
 * counters Constant_store.kc1 and kc2 for the teams named k1 and k2. Every accepted change is sent
 * to the host activity through ActivityCommunicator under the tag "Raiders". When opened for
 * editing, it first checks the raiders already in Constant_store.edit_raiders. The fragment must
 * be created through newInstance so that onCreate can read its argument.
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

/**
 * Show fragment for Raiders section
 */
public class RaiderFrag extends Fragment {

    ListView list_raiders_frag;
    LinearLayout ll_raidersfrag_main;
    /**
     * Positions of rows picked in this fragment, added on each accepted pick.
     */
    ArrayList<Integer> selected_player_position = new ArrayList<>();
    ArrayList<Integer> player_remove_position = new ArrayList<>();
    /**
     * Player ids currently picked here; whether a tapped id is in this list decides between
     * deselecting and trying to select.
     */
    ArrayList<String> selected_player = new ArrayList<>();
    /**
     * Reused holder that is cleared before each send, so it carries at most one deselected id.
     */
    ArrayList<String> unselected_player = new ArrayList<>();
    /**
     * Rebuilt on every accepted pick so the activity receives only the newly added id.
     */
    ArrayList<String> tempSelected_Player;
    /**
     * Rows follow the order of Constant_store.raiders, so an adapter position is also an index
     * into that list in the click handler.
     */
    RaidersAdapter raidersAdapter = new RaidersAdapter(getActivity(), Constant_store.raiders);

    public Context context;
    String fromWhere;
    /**
     * Set in onAttach; the click handler reports every change through it.
     */
    private ActivityCommunicator activityCommunicator;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // ActivityCommunicator.
        activityCommunicator = (ActivityCommunicator) getActivity();
    }

    public RaiderFrag() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment RaiderFrag.
     */
    public static RaiderFrag newInstance(String fromWhere) {
        RaiderFrag fragment = new RaiderFrag();

        Bundle args = new Bundle();
        args.putString("fromWhere", fromWhere);


        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws NullPointerException if the fragment was built without newInstance, because
        // getArguments() is then null.
        fromWhere = getArguments().getString("fromWhere");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_raider, container, false);


        list_raiders_frag = (ListView) v.findViewById(R.id.list_raiders_frag);

        ll_raidersfrag_main = (LinearLayout) v.findViewById(R.id.ll_raidersfrag_main);

        list_raiders_frag.setAdapter(raidersAdapter);

        // Edit mode restores the earlier picks; a null fromWhere would throw here.
        if (fromWhere.equalsIgnoreCase("fromEditTeam")) {

            for(int e =0 ;e<Constant_store.edit_raiders.size();e++) {


                for (int et = 0; et < Constant_store.raiders.size(); et++) {

                    try {

                        // Matches by player_id, comparing each saved raider with every listed
                        // raider; for example, 3 saved and 10 listed means 30 comparisons.
                        if (Constant_store.raiders.get(et).getString("player_id").equalsIgnoreCase(
                                Constant_store.edit_raiders.get(e).getString("player_id"))) {
                            list_raiders_frag.setItemChecked(et, true);
                            // Seeding selected_player here makes a later tap on a restored row
                            // count as a deselect.
                            selected_player.add(Constant_store.raiders.get(et).getString("player_id"));

                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                }

            }

        }

        list_raiders_frag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // A JSONException from any getString here is caught at the bottom and the tap
                    // is ignored after the stack trace is printed.
                    if (selected_player.contains(Constant_store.raiders.get(position).getString("player_id")))
                    {
                        unselected_player.clear();
                        unselected_player.add(Constant_store.raiders.get(position).getString("player_id"));

                        selected_player.remove(Constant_store.raiders.get(position).getString("player_id"));
                        // Positions removed from selected_player_position are taken from
                        // player_remove_position, which keeps every position deselected so far.
                        player_remove_position.add(position);
                        selected_player_position.removeAll(player_remove_position);
                        // On deselect the activity gets the full remaining selection plus the one
                        // removed id.
                        activityCommunicator.passDataToActivity(selected_player, unselected_player, "Raiders");
                        // The team counter drops only when the raider's team_name equals k1 or k2;
                        // any other team leaves both counters unchanged.
                        if (Constant_store.k1.equals(Constant_store.raiders.get(position).getString("team_name"))) {
                            Constant_store.kc1--;
                        } else if (Constant_store.k2.equals(Constant_store.raiders.get(position).getString("team_name"))){
                            Constant_store.kc2--;
                        }
                    } else {

                        // The checks run in this order and the first one that fails rejects the
                        // tap: 7 players overall, then 3 raiders here, then the per-team limit.
                        // For example, with 6 players overall and 3 raiders already picked, the
                        // raider rule is the one that rejects.
                        if (Constant_store.allPlayers_kabads.size() >= 7)
                        {
                            Snackbar snackbar = Snackbar.make(ll_raidersfrag_main, "You can select only 7 players.", Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundResource(R.color.colorPrimary);
                            snackbar.show();
                            // Clears the checked mark so the rejected row is not shown as chosen.
                            list_raiders_frag.setItemChecked(position, false);
                        }

                        else  if (selected_player.size() >= 3)
                        {
                            Snackbar snackbar = Snackbar.make(ll_raidersfrag_main, "You can select only 3 Raiders.", Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundResource(R.color.colorPrimary);
                            snackbar.show();
                            list_raiders_frag.setItemChecked(position, false);
                        }
                        else if (Constant_store.kc1 >= 5)
                        {
                            // A full first team blocks only raiders from k1. The kc2 branch is
                            // reached only while kc1 is below 5. With kc1 = 5 and kc2 = 2, a k2
                            // raider is still added and kc2 becomes 3.
                            if(Constant_store.k1.equals(Constant_store.raiders.get(position).getString("team_name")))
                            {
                                Snackbar snackbar = Snackbar.make(ll_raidersfrag_main, "You can select only 5 players from one team.", Snackbar.LENGTH_LONG);
                                snackbar.getView().setBackgroundResource(R.color.colorPrimary);
                                snackbar.show();
                                list_raiders_frag.setItemChecked(position, false);
                            }
                            else
                            {
                                unselected_player.clear();
                                // Same pick steps as the general case below, reached when the team
                                // limit applies only to the other team.
                                tempSelected_Player = new ArrayList<>();
                                tempSelected_Player.clear();
                                selected_player.add(Constant_store.raiders.get(position).getString("player_id"));
                                selected_player_position.add(position);
                                tempSelected_Player.add(Constant_store.raiders.get(position).getString("player_id"));
                                activityCommunicator.passDataToActivity(tempSelected_Player, unselected_player, "Raiders");
                                if (Constant_store.k1.equals(Constant_store.raiders.get(position).getString("team_name")))
                                {
                                    Constant_store.kc1++;
                                }
                                else if (Constant_store.k2.equals(Constant_store.raiders.get(position).getString("team_name")))
                                {
                                    Constant_store.kc2++;
                                }

                            }
                        } else if (Constant_store.kc2 >= 5) {
                            // Mirrors the kc1 case: when kc2 has reached 5, only raiders from k2
                            // are refused.
                            if(Constant_store.k2.equals(Constant_store.raiders.get(position).getString("team_name")))
                            {
                                Snackbar snackbar = Snackbar.make(ll_raidersfrag_main, "You can select only 5 players from one team.", Snackbar.LENGTH_LONG);
                                snackbar.getView().setBackgroundResource(R.color.colorPrimary);
                                snackbar.show();
                                list_raiders_frag.setItemChecked(position, false);
                            }
                            else
                            {
                                unselected_player.clear();
                                tempSelected_Player = new ArrayList<>();
                                tempSelected_Player.clear();
                                selected_player.add(Constant_store.raiders.get(position).getString("player_id"));
                                selected_player_position.add(position);
                                tempSelected_Player.add(Constant_store.raiders.get(position).getString("player_id"));
                                activityCommunicator.passDataToActivity(tempSelected_Player, unselected_player, "Raiders");
                                if (Constant_store.k1.equals(Constant_store.raiders.get(position).getString("team_name")))
                                {
                                    Constant_store.kc1++;
                                }
                                else if (Constant_store.k2.equals(Constant_store.raiders.get(position).getString("team_name")))
                                {
                                    Constant_store.kc2++;
                                }

                            }

                        } else {
                            // Records the id and its position, sends only the new id to the
                            // activity, then raises the counter of the raider's team.
                            unselected_player.clear();
                            tempSelected_Player = new ArrayList<>();
                            tempSelected_Player.clear();
                            selected_player.add(Constant_store.raiders.get(position).getString("player_id"));
                            selected_player_position.add(position);
                            tempSelected_Player.add(Constant_store.raiders.get(position).getString("player_id"));
                            activityCommunicator.passDataToActivity(tempSelected_Player, unselected_player, "Raiders");
                            if (Constant_store.k1.equals(Constant_store.raiders.get(position).getString("team_name")))
                            {
                                Constant_store.kc1++;
                            }
                            else if (Constant_store.k2.equals(Constant_store.raiders.get(position).getString("team_name")))
                            {
                                Constant_store.kc2++;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });


        return v;
    }


    /**
     * Binds raider JSON objects to rows. getView reads player_name, player_points and team_flag,
     * and a missing key only prints a stack trace for that row.
     */
    public class RaidersAdapter extends BaseAdapter {
        ArrayList<JSONObject> arrayList = new ArrayList<>();
        Context context;


        public RaidersAdapter(Context context, ArrayList<JSONObject> arrayList) {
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
            // The position doubles as the id, since the rows carry no separate key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewWinnerHolder vholder;
            // Inflates a row only when there is none to reuse, storing its views in a holder tag
            // so recycled rows skip findViewById.
            if (convertView == null) {
                LayoutInflater lInflater = (LayoutInflater) getActivity().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);

                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.listrow_frag_create_team, null);

                vholder = new ViewWinnerHolder();
                vholder.txt_listrow_frag_player_name = (TextView) convertView.findViewById(R.id.txt_listrow_frag_player_name);
                vholder.txt_listrow_frag_player_points = (TextView) convertView.findViewById(R.id.txt_listrow_frag_player_points);
                vholder.img_listrow_frag_teamflag = (ImageView) convertView.findViewById(R.id.img_listrow_frag_teamflag);
                convertView.setTag(vholder);

            } else {
                vholder = (ViewWinnerHolder) convertView.getTag();
            }
            try {


                // Every field is set again on each call, because a recycled row still shows the
                // previous player.
                vholder.txt_listrow_frag_player_name.setText(arrayList.get(position).getString("player_name"));
                vholder.txt_listrow_frag_player_points.setText(arrayList.get(position).getString("player_points"));

                // The adapter is built before the fragment is attached, so its own context is null
                Picasso.with(getActivity())
                        .load(arrayList.get(position).getString("team_flag"))
                        .into(vholder.img_listrow_frag_teamflag);


            } catch (JSONException e) {
                e.printStackTrace();
            }

            return convertView;

        }

        /**
         * Holds the three views of one row, attached to it as its tag.
         */
        public class ViewWinnerHolder {
            public TextView txt_listrow_frag_player_name;
            public TextView txt_listrow_frag_player_points;
            public ImageView img_listrow_frag_teamflag;

        }

    }
}
