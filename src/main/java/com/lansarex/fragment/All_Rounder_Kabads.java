/*
 * Shows the shared Constant_store.all_round_kabads entries as a tickable list and reports each
 * pick or drop to the host activity through ActivityCommunicator, tagged "all_rounders_kabads".
 * newInstance puts a fromWhere argument in the Bundle, and onCreate reads it back. When that value
 * is "fromEditTeam", onCreateView pre-checks the rows whose player_id appears in
 * Constant_store.edit_all_round_kabads. A new pick must pass three limits in turn: 7 in the shared
 * allPlayers_kabads list, 2 picked in this fragment, then the per-team counters kc1 and kc2 held
 * in Constant_store. The inner adapter renders each JSONObject as a name, a points value and a
 * flag image.
 */
package com.lansarex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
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

public class All_Rounder_Kabads extends Fragment {
    public Context context;
    /**
     * Row positions of the picks made here; a position is added on each accepted pick and stripped
     * out on deselect.
     */
    ArrayList<Integer> selected_player_position = new ArrayList<>();
    /**
     * Collects every deselected position and only grows in this file, so the removeAll call drops
     * every position that has ever been deselected, not just the latest one.
     */
    ArrayList<Integer> player_remove_position = new ArrayList<>();
    /**
     * player_id strings currently ticked here; membership decides whether a click selects or
     * deselects, and the size enforces the limit of 2.
     */
    ArrayList<String> selected_player = new ArrayList<>();
    /**
     * Reused buffer holding at most the one player_id just deselected; it is cleared before each
     * send, so an add always reports an empty removal list.
     */
    ArrayList<String> unselected_player = new ArrayList<>();
    /**
     * Replaced by a fresh list on every accepted pick, so the activity receives only the newly
     * added id.
     */
    ArrayList<String> tempSelected_Player;
    ListView list_all_round_kabads_frag;
    LinearLayout ll_all_rounders_frag_main;
    String fromWhere;

    /**
     * The adapter keeps the same list reference it is given, so rows always reflect the current
     * contents of Constant_store.all_round_kabads.
     */
    All_Rounders_Kabadas_Adapter all_rounders_kabadas_adapter = new All_Rounders_Kabadas_Adapter(getActivity(), Constant_store.all_round_kabads);
    private ActivityCommunicator activityCommunicator;

    public All_Rounder_Kabads() {
        // Required empty public constructor
    }

    /**
     * Instances must be created here: onCreate and onCreateView dereference fromWhere without a
     * null check.
     */
    public static All_Rounder_Kabads newInstance(String fromWhere) {
        All_Rounder_Kabads home = new All_Rounder_Kabads();
        Bundle args = new Bundle();
        args.putString("fromWhere", fromWhere);
        home.setArguments(args);
        return home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set by newInstance; a fragment built only with the empty constructor
        // has no Bundle to read.
        fromWhere = getArguments().getString("fromWhere");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ActivityCommunicator, or this cast throws
        // ClassCastException during attach.
        activityCommunicator = (ActivityCommunicator) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_all__rounder__kabads, container, false);

        list_all_round_kabads_frag = (ListView) view.findViewById(R.id.list_all_round_kabads_frag);
        ll_all_rounders_frag_main = (LinearLayout) view.findViewById(R.id.ll_all_rounders_frag_main);

        list_all_round_kabads_frag.setAdapter(all_rounders_kabadas_adapter);


        // Edit mode compares every edit entry with every listed row by player_id, ignoring case;
        // with 2 edit entries and 10 rows that is 20 comparisons. Each match is checked in the
        // list and added to selected_player, so a later click on it takes the deselect path.
        if (fromWhere.equalsIgnoreCase("fromEditTeam")) {
            for (int e = 0; e < Constant_store.edit_all_round_kabads.size(); e++) {
                for (int et = 0; et < Constant_store.all_round_kabads.size(); et++) {
                    try {
                        if (Constant_store.all_round_kabads.get(et).getString("player_id").equalsIgnoreCase(Constant_store.edit_all_round_kabads.get(e).getString("player_id"))) {
                            list_all_round_kabads_frag.setItemChecked(et, true);
                            selected_player.add(Constant_store.all_round_kabads.get(et).getString("player_id"));
                        }

                    } catch (JSONException e1) {
                        // A row lacking player_id only skips that one comparison; both loops keep
                        // going.
                        e1.printStackTrace();
                    }

                }
            }
        }

        list_all_round_kabads_frag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                try {
                    // A click on an id already in selected_player always deselects, and no limit
                    // is checked on that path.
                    if (selected_player.contains(Constant_store.all_round_kabads.get(position).getString("player_id"))) {

                        // Clearing first makes the activity receive exactly the one id that was
                        // removed.
                        unselected_player.clear();
                        unselected_player.add(Constant_store.all_round_kabads.get(position).getString("player_id"));
                        selected_player.remove(Constant_store.all_round_kabads.get(position).getString("player_id"));
                        player_remove_position.add(position);
                        selected_player_position.removeAll(player_remove_position);
                        // On removal the whole remaining selected_player list is sent, whereas an
                        // add sends a one-element list.
                        activityCommunicator.passDataToActivity(selected_player, unselected_player, "all_rounders_kabads");
                        // The counter lowered is the one whose k1 or k2 value equals the row's
                        // team_name; if neither matches, no counter changes.
                        if (Constant_store.k1.equals(Constant_store.all_round_kabads.get(position).getString("team_name"))) {
                            Constant_store.kc1--;
                        } else if (Constant_store.k2.equals(Constant_store.all_round_kabads.get(position).getString("team_name"))) {
                            Constant_store.kc2--;
                        }
                    } else {
                        // First limit: once the shared allPlayers_kabads list holds 7 or more
                        // entries, any new pick is refused. Unchecking the row keeps the list
                        // display in step with selected_player.
                        if (Constant_store.allPlayers_kabads.size() >= 7) {
                            Snackbar snackbar = Snackbar.make(ll_all_rounders_frag_main, "You can select maximum 7 players.", Snackbar.LENGTH_LONG);

                            snackbar.getView().setBackgroundResource(R.color.colorPrimary);

                            snackbar.show();
                            list_all_round_kabads_frag.setItemChecked(position, false);
                        } else {
                            // Second limit: with 2 ids already in selected_player, a third pick
                            // shows the snackbar and is unchecked.
                            if (selected_player.size() >= 2) {
                                Snackbar snackbar = Snackbar.make(ll_all_rounders_frag_main, "You can select maximum 2 All-Rounders.", Snackbar.LENGTH_LONG);

                                snackbar.getView().setBackgroundResource(R.color.colorPrimary);

                                snackbar.show();
                                list_all_round_kabads_frag.setItemChecked(position, false);

                            } else {
                                // Team limit: while kc1 is 5 or more, rows whose team_name equals
                                // k1 are refused, but other rows are still accepted. For example,
                                // with kc1 = 5, kc2 = 3 and a row matching k2, the pick goes
                                // through and kc2 becomes 4.
                                if (Constant_store.kc1 >= 5) {

                                    if (Constant_store.k1.equals(Constant_store.all_round_kabads.get(position).getString("team_name"))) {

                                        Snackbar snackbar = Snackbar.make(ll_all_rounders_frag_main, "You can select maximum 5 players from one team.", Snackbar.LENGTH_LONG);

                                        snackbar.getView().setBackgroundResource(R.color.colorPrimary);

                                        snackbar.show();
                                        list_all_round_kabads_frag.setItemChecked(position, false);
                                    } else {
                                        // Accepting a pick: clear the removal buffer, record the
                                        // id and its position, send a one-element list to the
                                        // activity, then raise the matching team counter. The two
                                        // other accept branches repeat the same steps.
                                        unselected_player.clear();
                                        tempSelected_Player = new ArrayList<>();
                                        tempSelected_Player.clear();
                                        selected_player.add(Constant_store.all_round_kabads.get(position).getString("player_id"));
                                        selected_player_position.add(position);

                                        tempSelected_Player.add(Constant_store.all_round_kabads.get(position).getString("player_id"));
                                        activityCommunicator.passDataToActivity(tempSelected_Player, unselected_player, "all_rounders_kabads");
                                        if (Constant_store.k1.equals(Constant_store.all_round_kabads.get(position).getString("team_name"))) {
                                            Constant_store.kc1++;
                                        } else if (Constant_store.k2.equals(Constant_store.all_round_kabads.get(position).getString("team_name"))) {
                                            Constant_store.kc2++;
                                        }
                                    }

                                } else if (Constant_store.kc2 >= 5) {

                                    // Applies the same rule for k2 once kc2 has reached 5, and is
                                    // reached only while kc1 is below 5.
                                    if (Constant_store.k2.equals(Constant_store.all_round_kabads.get(position).getString("team_name"))) {
                                        Snackbar snackbar = Snackbar.make(ll_all_rounders_frag_main, "You can select only 5 players from one team.", Snackbar.LENGTH_LONG);

                                        snackbar.getView().setBackgroundResource(R.color.colorPrimary);

                                        snackbar.show();
                                        list_all_round_kabads_frag.setItemChecked(position, false);
                                    } else {
                                        unselected_player.clear();
                                        tempSelected_Player = new ArrayList<>();
                                        tempSelected_Player.clear();
                                        selected_player.add(Constant_store.all_round_kabads.get(position).getString("player_id"));
                                        selected_player_position.add(position);

                                        tempSelected_Player.add(Constant_store.all_round_kabads.get(position).getString("player_id"));
                                        activityCommunicator.passDataToActivity(tempSelected_Player, unselected_player, "all_rounders_kabads");
                                        if (Constant_store.k1.equals(Constant_store.all_round_kabads.get(position).getString("team_name"))) {
                                            Constant_store.kc1++;
                                        } else if (Constant_store.k2.equals(Constant_store.all_round_kabads.get(position).getString("team_name"))) {
                                            Constant_store.kc2++;
                                        }
                                    }

                                } else {
                                    // Neither counter has reached 5, so the pick is accepted once
                                    // the total and role limits have passed.
                                    unselected_player.clear();
                                    tempSelected_Player = new ArrayList<>();
                                    tempSelected_Player.clear();
                                    selected_player.add(Constant_store.all_round_kabads.get(position).getString("player_id"));
                                    selected_player_position.add(position);

                                    tempSelected_Player.add(Constant_store.all_round_kabads.get(position).getString("player_id"));
                                    activityCommunicator.passDataToActivity(tempSelected_Player, unselected_player, "all_rounders_kabads");
                                    if (Constant_store.k1.equals(Constant_store.all_round_kabads.get(position).getString("team_name"))) {
                                        Constant_store.kc1++;
                                    } else if (Constant_store.k2.equals(Constant_store.all_round_kabads.get(position).getString("team_name"))) {
                                        Constant_store.kc2++;
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A missing JSON field ends the click part-way, and any lists or counters
                    // already changed before the throw stay changed.
                    e.printStackTrace();
                }

                // Logs the whole shared list after every click, including refused ones.
                Log.e("al", "al" + Constant_store.all_round_kabads);
            }
        });


        return view;
    }

    /**
     * Read-only list adapter over JSONObject rows; each row's id is just its position.
     */
    public class All_Rounders_Kabadas_Adapter extends BaseAdapter {


        Context context;
        ArrayList<JSONObject> arrayList = new ArrayList<>();

        public All_Rounders_Kabadas_Adapter(Context context, ArrayList<JSONObject> arrayList) {
            this.context = context;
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses a recycled row and its tagged holder when one is given; only a fresh row is
            // inflated and has its child views looked up.
            ViewWinnerHolder holder;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = LayoutInflater.from(getActivity()).inflate(R.layout.listrow_frag_create_team, null);

                holder = new ViewWinnerHolder();
                holder.txt_listrow_frag_player_name = (TextView) view.findViewById(R.id.txt_listrow_frag_player_name);
                holder.txt_listrow_frag_player_points = (TextView) view.findViewById(R.id.txt_listrow_frag_player_points);
                holder.img_listrow_frag_teamflag = (ImageView) view.findViewById(R.id.img_listrow_frag_teamflag);

                view.setTag(holder);
            } else {
                holder = (ViewWinnerHolder) view.getTag();
            }

            try {
                holder.txt_listrow_frag_player_name.setText(arrayList.get(i).getString("player_name"));

                holder.txt_listrow_frag_player_points.setText(arrayList.get(i).getString("player_points"));
                // Picasso loads the team_flag value asynchronously into the holder's ImageView, so
                // a recycled row can show its previous flag until the new image arrives.
                Picasso.with(getActivity()).load(arrayList.get(i).getString("team_flag")).into(holder.img_listrow_frag_teamflag);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return view;
        }

        /**
         * Caches the three child views of a row, so findViewById runs once per inflated row rather
         * than on every bind.
         */
        public class ViewWinnerHolder {
            public TextView txt_listrow_frag_player_name, txt_listrow_frag_player_points;
            public ImageView img_listrow_frag_teamflag;
        }


    }


}
