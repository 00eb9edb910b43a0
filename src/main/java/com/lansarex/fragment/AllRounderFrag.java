/*
 * Shows the all-rounder players from Constant_store.all_rounder as a list and turns each tap into
 * a select or deselect, checking the team-building limits before accepting a selection. onCreate
 * reads the launch mode from the arguments, onAttach binds the host as an ActivityCommunicator,
 * and onCreateView attaches the adapter, pre-checks rows in edit mode and installs the click
 * handler. Selection state lives partly in this fragment's lists and partly in static fields on
 * Constant_store (allPlayers, tc1, tc2, t1, t2), which the handler reads and, for the counters,
 * updates. Each accepted change is reported to the host through passDataToActivity with the tag
 * "all".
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

public class AllRounderFrag extends Fragment {

    public Context context;
    String fromWhere;

    /**
     * onCreate reads "fromWhere" back from these arguments, so the fragment has to be built here;
     * with no arguments set, getArguments() is null and onCreate throws.
     */
    public static AllRounderFrag newInstance(String fromWhere) {
        AllRounderFrag home = new AllRounderFrag();
        Bundle args = new Bundle();
        args.putString("fromWhere", fromWhere);
        home.setArguments(args);
        return home;
    }

    /**
     * The framework uses this empty constructor when it recreates the fragment, and it restores
     * the arguments bundle, so fromWhere survives recreation.
     */
    public AllRounderFrag() {
    }

    /**
     * Positions of the rows picked in this fragment; entries are dropped through
     * all_remove_position when a row is deselected.
     */
    ArrayList<Integer> selecteditems_all_position = new ArrayList<>();
    /**
     * Collects every position ever deselected and is never cleared, so each deselect removes all
     * of them from selecteditems_all_position.
     */
    ArrayList<Integer> all_remove_position = new ArrayList<>();
    /**
     * player_id values currently selected here; its size is what the three-all-rounder limit is
     * checked against.
     */
    ArrayList<String> selecteditems_allrounder = new ArrayList<>();
    /**
     * Holds at most the one id being deselected by the current tap, and is emptied before each
     * report to the host.
     */
    ArrayList<String> unselecteditems = new ArrayList<>();
    /**
     * Rebuilt for each accepted selection and holds only the newly added id.
     */
    ArrayList<String> tempSelected;

    /**
     * The adapter reads its rows directly from the shared Constant_store.all_rounder list; its
     * getView uses getActivity() at draw time rather than the context passed here.
     */
    AllRounderAdapter allRounderAdapter = new AllRounderAdapter(getActivity(), Constant_store.all_rounder);

    ListView listview_all_rounders_frag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromWhere = getArguments().getString("fromWhere");
    }

    LinearLayout ll_all_round_frag_main;

    private ActivityCommunicator activityCommunicator;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ActivityCommunicator, otherwise this cast throws
        // ClassCastException during attach.
        activityCommunicator = (ActivityCommunicator) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_rounder, container, false);

        listview_all_rounders_frag = (ListView) view.findViewById(R.id.listview_all_rounders_frag);
        ll_all_round_frag_main = (LinearLayout) view.findViewById(R.id.ll_all_round_frag_main);

        listview_all_rounders_frag.setAdapter(allRounderAdapter);
        allRounderAdapter.notifyDataSetChanged();

        // In edit mode, rows for players already in the team being edited start out checked.
        if (fromWhere.equalsIgnoreCase("fromEditTeam")) {

            for (int e = 0; e < Constant_store.edit_all_rounder.size(); e++) {

                for (int et = 0; et < Constant_store.all_rounder.size(); et++) {

                    try {
                        // Nested scan matching players by player_id; for n edit entries and m
                        // all-rounders this costs n times m comparisons.
                        if (Constant_store.all_rounder.get(et).getString("player_id").equalsIgnoreCase(Constant_store.edit_all_rounder.get(e).getString("player_id"))) {

                            // Only the row check and the local id list are set; tc1, tc2 and the
                            // host are left untouched here.
                            listview_all_rounders_frag.setItemChecked(et, true);
                            selecteditems_allrounder.add(Constant_store.all_rounder.get(et).getString("player_id"));

                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                }
            }
        }

        listview_all_rounders_frag.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // A tap toggles: an id already in the selected list is removed, otherwise it
                    // goes through the limit checks.
                    if (selecteditems_allrounder.contains(Constant_store.all_rounder.get(position).getString("player_id"))) {  //in arraylist
                        unselecteditems.clear();
                        unselecteditems.add(Constant_store.all_rounder.get(position).getString("player_id"));
                        // Removes by object, so the id string itself is taken out, not an index.
                        selecteditems_allrounder.remove(Constant_store.all_rounder.get(position).getString("player_id"));
                        all_remove_position.add(position);
                        selecteditems_all_position.removeAll(all_remove_position);
                        // On deselect the host gets the full remaining list, while a selection
                        // sends only the new id.
                        activityCommunicator.passDataToActivity(selecteditems_allrounder,unselecteditems,"all");
                        // The team counter is found by comparing team_name with t1 or t2; a name
                        // matching neither changes no counter.
                        if (Constant_store.t1.equals(Constant_store.all_rounder.get(position).getString("team_name"))) {
                            Constant_store.tc1--;
                        } else if (Constant_store.t2.equals(Constant_store.all_rounder.get(position).getString("team_name"))) {
                            Constant_store.tc2--;
                        }

                    } else  //not array list
                    {

                        // The overall eleven-player cap comes first and uses the shared allPlayers
                        // list, which spans every role, not only this one.
                        if (Constant_store.allPlayers.size() >= 11) {

                            Snackbar snackbar = Snackbar.make(ll_all_round_frag_main, "You can select only 11 players.", Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundResource(R.color.colorPrimary);
                            snackbar.show();

                            // Clears the check the tap may have put on the row, so the list keeps
                            // matching the selection.
                            listview_all_rounders_frag.setItemChecked(position, false);

                        } else {

                            // Example: with three ids already selected, a fourth tap shows this
                            // message and leaves all lists unchanged.
                            if (selecteditems_allrounder.size() >= 3) {

                                Snackbar snackbar = Snackbar.make(ll_all_round_frag_main, "You can select only 3 All Rounders.", Snackbar.LENGTH_LONG);
                                snackbar.getView().setBackgroundResource(R.color.colorPrimary);
                                snackbar.show();
                                listview_all_rounders_frag.setItemChecked(position, false);
                            } else {
                                // Example: tc1 is 7 and the tapped player is from t1, so it is
                                // refused; a player from t2 is accepted and tc2 goes up by one.
                                // When tc1 is under 7, the tc2 branch below runs instead.
                                if (Constant_store.tc1 >= 7) {
                                    if (Constant_store.t1.equals(Constant_store.all_rounder.get(position).getString("team_name"))) {

                                        Snackbar snackbar = Snackbar.make(ll_all_round_frag_main, "You can select only 7 players from one team.", Snackbar.LENGTH_LONG);
                                        snackbar.getView().setBackgroundResource(R.color.colorPrimary);
                                        snackbar.show();

                                        listview_all_rounders_frag.setItemChecked(position, false);


                                    } else {
                                        unselecteditems.clear();
                                        // A new list is made for each accepted tap, so the list
                                        // handed to the host earlier is not changed afterwards.
                                        tempSelected = new ArrayList<>();
                                        tempSelected.clear();
                                        selecteditems_allrounder.add(Constant_store.all_rounder.get(position).getString("player_id"));
                                        selecteditems_all_position.add(position);
                                        tempSelected.add(Constant_store.all_rounder.get(position).getString("player_id"));
                                        activityCommunicator.passDataToActivity(tempSelected,unselecteditems,"all");
                                        if (Constant_store.t1.equals(Constant_store.all_rounder.get(position).getString("team_name"))) {
                                            Constant_store.tc1++;
                                        } else if (Constant_store.t2.equals(Constant_store.all_rounder.get(position).getString("team_name"))) {
                                            Constant_store.tc2++;
                                        }

                                    }


                                } else {
                                    // Same rule for the second team: once tc2 reaches 7, players
                                    // whose team_name equals t2 are refused.
                                    if (Constant_store.tc2 >= 7) {

                                        if (Constant_store.t2.equals(Constant_store.all_rounder.get(position).getString("team_name"))) {

                                            Snackbar snackbar = Snackbar.make(ll_all_round_frag_main, "You can select only 7 players from one team.", Snackbar.LENGTH_LONG);
                                            snackbar.getView().setBackgroundResource(R.color.colorPrimary);
                                            snackbar.show();

                                            listview_all_rounders_frag.setItemChecked(position, false);


                                        } else {
                                            unselecteditems.clear();
                                            tempSelected = new ArrayList<>();
                                            tempSelected.clear();
                                            selecteditems_allrounder.add(Constant_store.all_rounder.get(position).getString("player_id"));
                                            selecteditems_all_position.add(position);
                                            tempSelected.add(Constant_store.all_rounder.get(position).getString("player_id"));
                                            activityCommunicator.passDataToActivity(tempSelected,unselecteditems,"all");
                                            if (Constant_store.t1.equals(Constant_store.all_rounder.get(position).getString("team_name"))) {
                                                Constant_store.tc1++;
                                            } else if (Constant_store.t2.equals(Constant_store.all_rounder.get(position).getString("team_name"))) {
                                                Constant_store.tc2++;
                                            }

                                        }
                                    } else {
                                        // Neither team has reached 7, so the player is accepted
                                        // without any team check.
                                        unselecteditems.clear();
                                        tempSelected = new ArrayList<>();
                                        tempSelected.clear();
                                        selecteditems_allrounder.add(Constant_store.all_rounder.get(position).getString("player_id"));
                                        selecteditems_all_position.add(position);
                                        tempSelected.add(Constant_store.all_rounder.get(position).getString("player_id"));
                                        activityCommunicator.passDataToActivity(tempSelected,unselecteditems,"all");
                                        if (Constant_store.t1.equals(Constant_store.all_rounder.get(position).getString("team_name"))) {
                                            Constant_store.tc1++;
                                        } else if (Constant_store.t2.equals(Constant_store.all_rounder.get(position).getString("team_name"))) {
                                            Constant_store.tc2++;
                                        }

                                    }
                                }


                            }


                        }


                    }
                } catch (JSONException e) {
                    // A missing JSON key ends the handler here; steps already run before the
                    // failing getString stay in effect.
                    e.printStackTrace();
                }
            }
        });

        return view;
    }


    public class AllRounderAdapter extends BaseAdapter {

        ArrayList<JSONObject> arrayList = new ArrayList<>();
        Context context;

        public AllRounderAdapter(Context context, ArrayList<JSONObject> arrayList) {
            this.context = context;
            this.arrayList = arrayList;
        }

        @Override
        public int getCount() {
            // The row count follows the shared list at the time of each call, so changes to that
            // list show after notifyDataSetChanged.
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position is used as the id, so ids are not stable if the list is reordered.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewWinnerHolder holder = null;
            // Inflates a new row only when none can be reused, and keeps the child views in a
            // holder set as the tag so reused rows skip findViewById.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.listrow_frag_create_team, null);

                holder = new ViewWinnerHolder();

                holder.txt_listrow_frag_player_name = (TextView) convertView.findViewById(R.id.txt_listrow_frag_player_name);
                holder.txt_listrow_frag_player_points = (TextView) convertView.findViewById(R.id.txt_listrow_frag_player_points);
                holder.img_listrow_frag_teamflag = (ImageView) convertView.findViewById(R.id.img_listrow_frag_teamflag);

                convertView.setTag(holder);
            } else {
                holder = (ViewWinnerHolder) convertView.getTag();
            }

            try {
                // Each row reads player_name, player_points and team_flag; if one is missing, the
                // fields already set keep their values, which may come from a reused row.
                holder.txt_listrow_frag_player_name.setText(arrayList.get(position).getString("player_name"));
                holder.txt_listrow_frag_player_points.setText(arrayList.get(position).getString("player_points"));
                // Picasso loads the team_flag value into the flag image asynchronously.
                Picasso.with(getActivity()).load(arrayList.get(position).getString("team_flag")).into(holder.img_listrow_frag_teamflag);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return convertView;
        }

        /**
         * Holds the looked-up child views of one row; getView assigns only the name, points and
         * flag views.
         */
        public class ViewWinnerHolder {
            public TextView txt_listrow_frag_player_name;
            public TextView txt_listrow_frag_player_points;
            public TextView txt_player_points;
            public TextView txt_player_credits;
            public ImageView img_listrow_frag_teamflag;

        }
    }

}
