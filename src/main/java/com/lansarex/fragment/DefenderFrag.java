/*
 * Shows the shared defender list as a checkable list and lets the user pick defenders for a team,
 * enforcing selection limits before each pick is reported. The host activity, reached through
 * ActivityCommunicator, receives every change under the "Defenders" label. Selected ids live in
 * this fragment, while the overall player list, the per-team counters kc1 and kc2 and the team
 * names k1 and k2 are static fields of Constant_store. A row tap either removes a selected
 * defender or adds one after checking, in order, a seven-player total, a four-defender cap and a
 * five-per-team cap. When the fragment is opened for editing, defenders already in the team start
 * checked.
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

public class DefenderFrag extends Fragment {
    private ActivityCommunicator activityCommunicator;
    public Context context;
    LinearLayout ll_defenderfrag_main;
    ListView list_defenders_frag;
    /**
     * Mode passed in through newInstance; "fromEditTeam", compared ignoring case, turns on
     * pre-selection in onCreateView.
     */
    String fromWhere;
    /**
     * Row positions of defenders added in this fragment; on a deselect, every position held in
     * player_remove_position is removed from it.
     */
    ArrayList<Integer> selected_player_position = new ArrayList<>();
    /**
     * Positions of deselected rows, appended on each deselect; nothing in this class clears it.
     */
    ArrayList<Integer> player_remove_position = new ArrayList<>();
    /**
     * player_id values currently selected here; its size drives the four-defender cap, and on a
     * deselect the whole list is sent to the activity.
     */
    ArrayList<String> selected_player = new ArrayList<>();
    /**
     * Holds at most one player_id: it is cleared before each report and filled only when a
     * defender is deselected, so an add sends it empty.
     */
    ArrayList<String> unselected_player = new ArrayList<>();
    /**
     * tempSelected_Player is rebuilt for each add as a one-element list holding just the newly
     * added player_id.
     */
    ArrayList<String> tempSelected_Player,tempUnSelected;
    /**
     * Wraps Constant_store.defenders directly, so the rows are those shared JSON objects in stored
     * order and a row position indexes that list.
     */
    DefendersAdapter adapter = new DefendersAdapter(getActivity(), Constant_store.defenders);

    /**
     * onCreate reads fromWhere from the arguments set here and onCreateView calls equalsIgnoreCase
     * on it, so a fragment built without these arguments fails in one of those two methods.
     */
    public static DefenderFrag newInstance(String from) {
        DefenderFrag myFragment = new DefenderFrag();
        Bundle args = new Bundle();
        args.putString("fromWhere", from);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromWhere = getArguments().getString("fromWhere");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ActivityCommunicator, or this cast throws
        // ClassCastException.
        activityCommunicator = (ActivityCommunicator) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_defender, container, false);
        list_defenders_frag = (ListView) root.findViewById(R.id.list_defenders_frag);
        ll_defenderfrag_main = (LinearLayout) root.findViewById(R.id.ll_defenderfrag_main);
        list_defenders_frag.setAdapter(adapter);

        // Edit mode compares every pair of edit_defenders and defenders entries by player_id, so 3
        // edit entries against 20 defenders means 60 comparisons; each match checks its row and
        // records the id in selected_player, while kc1 and kc2 are left as they are.
        if (fromWhere.equalsIgnoreCase("fromEditTeam")) {
            for (int e = 0; e < Constant_store.edit_defenders.size(); e++) {
                for (int et = 0; et < Constant_store.defenders.size(); et++) {
                    try {
                        if (Constant_store.defenders.get(et).getString("player_id").equalsIgnoreCase(Constant_store.edit_defenders.get(e).getString("player_id"))) {
                            list_defenders_frag.setItemChecked(et, true);
                            selected_player.add(Constant_store.defenders.get(et).getString("player_id"));

                        }
                    } catch (JSONException e1) {
                        // A missing or non-string player_id in either object only prints the
                        // trace, and the loops carry on with the next pair.
                        e1.printStackTrace();
                    }
                }
            }
        }
        list_defenders_frag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The tap toggles by player_id rather than by the row's checked state: an id
                    // already in selected_player means deselect, and any other id goes through the
                    // add checks.
                    if (selected_player.contains(Constant_store.defenders.get(position).getString("player_id"))) {
                        // On a deselect the activity gets the full remaining selection plus a
                        // one-element unselected list.
                        unselected_player.clear();
                        unselected_player.add(Constant_store.defenders.get(position).getString("player_id"));
                        selected_player.remove(Constant_store.defenders.get(position).getString("player_id"));
                        player_remove_position.add(position);
                        selected_player_position.removeAll(player_remove_position);
                        activityCommunicator.passDataToActivity(selected_player, unselected_player, "Defenders");
                        // The counter whose team name matches the row's team_name goes down by
                        // one; a team_name equal to neither k1 nor k2 changes no counter.
                        if(Constant_store.k1.equals(Constant_store.defenders.get(position).getString("team_name"))){
                            Constant_store.kc1--;
                        }
                        else if(Constant_store.k2.equals(Constant_store.defenders.get(position).getString("team_name"))) {
                            Constant_store.kc2--;
                        }
                    } else {
                        // The add checks run in this order, and the first that fails shows a
                        // Snackbar and unchecks the tapped row, leaving the lists and counters
                        // untouched: seven entries already in Constant_store.allPlayers_kabads,
                        // then four defenders in selected_player, then the per-team cap. For
                        // example, with 6 players overall and 4 defenders chosen here, a fifth
                        // defender is refused by the second check.
                        if (Constant_store.allPlayers_kabads.size() >= 7) {
                            Snackbar snackbar = Snackbar
                                    .make(ll_defenderfrag_main, "You can select maximum 7 players.", Snackbar.LENGTH_LONG);
                            View sbView = snackbar.getView();
                            sbView.setBackgroundResource(R.color.colorPrimary);
                            snackbar.show();
                            list_defenders_frag.setItemChecked(position, false);
                        } else {
                            if (selected_player.size() >= 4) {
                                Snackbar snackbar = Snackbar
                                        .make(ll_defenderfrag_main, "You can select maximum 4 Defenders.", Snackbar.LENGTH_LONG);
                                View sbView = snackbar.getView();
                                sbView.setBackgroundResource(R.color.colorPrimary);
                                snackbar.show();
                                list_defenders_frag.setItemChecked(position, false);
                            } else {
                                // Once kc1 reaches 5, a player whose team_name equals k1 is
                                // refused; any other player is added and counted in kc2.
                                if (Constant_store.kc1>=5){
                                    if(Constant_store.k1.equals(Constant_store.defenders.get(position).getString("team_name"))){

                                        Snackbar snackbar = Snackbar
                                                .make(ll_defenderfrag_main, "You can  select maximum 5 players from one team.", Snackbar.LENGTH_LONG);
                                        View sbView = snackbar.getView();
                                        sbView.setBackgroundResource(R.color.colorPrimary);
                                        snackbar.show();
                                        list_defenders_frag.setItemChecked(position, false);
                                    }
                                    else {
                                        unselected_player.clear();
                                        tempSelected_Player = new ArrayList<>();
                                        tempSelected_Player.clear();
                                        selected_player.add(Constant_store.defenders.get(position).getString("player_id"));
                                        selected_player_position.add(position);
                                        tempSelected_Player.add(Constant_store.defenders.get(position).getString("player_id"));
                                        activityCommunicator.passDataToActivity(tempSelected_Player,unselected_player, "Defenders");
                                        Constant_store.kc2++;
                                    }
                                }
                                else if (Constant_store.kc2>=5){
                                    if(Constant_store.k2.equals(Constant_store.defenders.get(position).getString("team_name"))){
                                        Snackbar snackbar = Snackbar
                                                .make(ll_defenderfrag_main, "You can select maximum 5 players from one team.", Snackbar.LENGTH_LONG);
                                        View sbView = snackbar.getView();
                                        sbView.setBackgroundResource(R.color.colorPrimary);
                                        snackbar.show();
                                        list_defenders_frag.setItemChecked(position, false);
                                    }else {
                                        unselected_player.clear();
                                        tempSelected_Player = new ArrayList<>();
                                        tempSelected_Player.clear();
                                        selected_player.add(Constant_store.defenders.get(position).getString("player_id"));
                                        selected_player_position.add(position);
                                        tempSelected_Player.add(Constant_store.defenders.get(position).getString("player_id"));
                                        activityCommunicator.passDataToActivity(tempSelected_Player,unselected_player, "Defenders");
                                        Constant_store.kc1++;
                                    }
                                }
                                else {
                                    // When neither counter has reached 5, the player is added, the
                                    // activity gets only the new id, and the counter whose team
                                    // name matches the row goes up by one.
                                    unselected_player.clear();
                                    tempSelected_Player = new ArrayList<>();
                                    tempSelected_Player.clear();
                                    selected_player.add(Constant_store.defenders.get(position).getString("player_id"));
                                    selected_player_position.add(position);
                                    tempSelected_Player.add(Constant_store.defenders.get(position).getString("player_id"));
                                    activityCommunicator.passDataToActivity(tempSelected_Player,unselected_player, "Defenders");

                                    if(Constant_store.k1.equals(Constant_store.defenders.get(position).getString("team_name"))){
                                        Constant_store.kc1++;
                                    }
                                    else if(Constant_store.k2.equals(Constant_store.defenders.get(position).getString("team_name"))) {
                                        Constant_store.kc2++;
                                    }

                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A JSON error ends the tap where it occurs, so any list or counter changes
                    // already made in that tap remain.
                    e.printStackTrace();
                }

            }
        });

        return root;
    }

    /**
     * Each row shows the player_name, player_points and a team flag image loaded from the
     * team_flag value of one defender JSON object.
     */
    public class DefendersAdapter extends BaseAdapter {
        Context context;
        ArrayList<JSONObject> arrayList = new ArrayList<>();

        public DefendersAdapter(Context context, ArrayList<JSONObject> arrayList) {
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
            // The row position doubles as the id.
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewWinnerHolder vh;
            // Holder pattern: a new row is inflated once and its views are cached in the tag, a
            // recycled row reuses them, and every field is set again below.
            if (view == null) {
                LayoutInflater vi = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = LayoutInflater.from(getActivity()).inflate(
                        R.layout.listrow_frag_create_team, null);
                vh = new ViewWinnerHolder();
                vh.txt_listrow_frag_player_name = (TextView) view.findViewById(R.id.txt_listrow_frag_player_name);
                vh.txt_listrow_frag_player_points = (TextView) view.findViewById(R.id.txt_listrow_frag_player_points);
                vh.img_listrow_frag_teamflag = (ImageView) view.findViewById(R.id.img_listrow_frag_teamflag);

                view.setTag(vh);
            } else {
                vh = (ViewWinnerHolder) view.getTag();
            }
            try {
                vh.txt_listrow_frag_player_name.setText(arrayList.get(position).getString("player_name"));
                vh.txt_listrow_frag_player_points.setText(arrayList.get(position).getString("player_points"));
                // Picasso fetches the team_flag URL in the background and sets the image when it
                // has loaded.
                Picasso.with(getActivity()).load(arrayList.get(position).getString("team_flag")).into(vh.img_listrow_frag_teamflag);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return view;
        }

        /**
         * Caches the three row views so findViewById runs only when a row is first inflated.
         */
        public class ViewWinnerHolder {
            public TextView txt_listrow_frag_player_name,txt_listrow_frag_player_points;
            public ImageView img_listrow_frag_teamflag;

        }
    }
}
