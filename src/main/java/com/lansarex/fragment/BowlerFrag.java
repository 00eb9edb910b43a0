/*
 * Lets the user pick bowlers from the shared Constant_store.bowler list of player JSON objects,
 * refusing picks past 11 players in allPlayers, 5 bowlers here, or 7 from one team. The hosting
 * activity must implement ActivityCommunicator, and each accepted pick or removal is reported to
 * it through passDataToActivity tagged "bowl". Selection state is split between this fragment
 * (chosen ids and row positions) and the static counters tc1 and tc2, which are matched against
 * team names t1 and t2 and updated here on each accepted change. When created with "fromEditTeam",
 * rows whose player_id appears in Constant_store.edit_bowler start checked.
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

public class BowlerFrag extends Fragment {
    ListView listview_bowlers_frag;
    /**
     * Holds the player_id strings of the bowlers chosen here; its size drives the 5-bowler limit,
     * and whether it contains an id decides if a tap selects or deselects.
     */
    ArrayList<String> selecteditems_bowler = new ArrayList<>();
    ArrayList<Integer> selecteditems_bowl_position = new ArrayList<>();
    /**
     * Holds positions of deselected rows; entries are only ever added, so each removeAll below
     * drops every position ever deselected from selecteditems_bowl_position.
     */
    ArrayList<Integer> bowl_remove_position = new ArrayList<>();
    ArrayList<String> unselecteditems = new ArrayList<>();
    ArrayList<String> tempSelected;
    /**
     * Built when the fragment object is constructed, holding the list Constant_store.bowler refers
     * to at that moment; a later reassignment of that static field does not reach this adapter.
     */
    BowlerAdapter bowlerAdapter = new BowlerAdapter(getActivity(), Constant_store.bowler);
    LinearLayout ll_bowler_frag_main;
    String fromWhere;
    private ActivityCommunicator activityCommunicator;
    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the hosting activity implements ActivityCommunicator.
        activityCommunicator = (ActivityCommunicator) getActivity();
    }

    public BowlerFrag() {
        // Required empty public constructor
    }

    /**
     * Use this factory to create the fragment, because onCreate reads "fromWhere" from the
     * arguments, which a fragment made only with the empty constructor would not have.
     */
    public static BowlerFrag newInstance(String fromWhere) {
        //To pass any values to this fragment
        BowlerFrag home = new BowlerFrag();
        Bundle args = new Bundle();
        args.putString("fromWhere", fromWhere);
        home.setArguments(args);
        return home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromWhere = getArguments().getString("fromWhere");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bowler, container, false);

        listview_bowlers_frag = (ListView) view.findViewById(R.id.listview_bowlers_frag);
        ll_bowler_frag_main = (LinearLayout) view.findViewById(R.id.ll_bowler_frag_main);
        listview_bowlers_frag.setAdapter(bowlerAdapter);
        bowlerAdapter.notifyDataSetChanged();


        // Compares every edit_bowler entry with every bowler entry by player_id, ignoring case.
        // Only the row check state and selecteditems_bowler are set; tc1, tc2 and the activity are
        // left unchanged. A missing player_id makes getString throw, which skips just that pair.
        if (fromWhere.equalsIgnoreCase("fromEditTeam")) {

            for (int e = 0; e < Constant_store.edit_bowler.size(); e++) {
                for (int et = 0; et < Constant_store.bowler.size(); et++) {
                    try {
                        if (Constant_store.bowler.get(et).getString("player_id").equalsIgnoreCase(Constant_store.edit_bowler.get(e).getString("player_id"))) {
                            listview_bowlers_frag.setItemChecked(et, true);
                            selecteditems_bowler.add(Constant_store.bowler.get(et).getString("player_id"));
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }

            }
        }


        listview_bowlers_frag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // The already-selected test comes first, so a chosen bowler can always be
                    // removed even when a limit below is reached. For example, with 11 entries in
                    // allPlayers, tapping a checked bowler deselects it, while tapping an
                    // unchecked one is refused.
                    if (selecteditems_bowler.contains(Constant_store.bowler.get(i).getString("player_id"))) {
                        unselecteditems.clear();
                        unselecteditems.add(Constant_store.bowler.get(i).getString("player_id"));

                        selecteditems_bowler.remove(Constant_store.bowler.get(i).getString("player_id"));
                        //To remember the position of the deselected item
                        bowl_remove_position.add(i);
                        selecteditems_bowl_position.removeAll(bowl_remove_position);
                        // On removal the activity receives the whole remaining selection plus a
                        // one-item list holding the removed id, whereas the add branches below
                        // send only the newly added id.
                        activityCommunicator.passDataToActivity(selecteditems_bowler, unselecteditems, "bowl");
                        // Counters are matched by exact team_name, so a bowler whose team equals
                        // neither t1 nor t2 changes no counter.
                        if (Constant_store.t1.equals(Constant_store.bowler.get(i).getString("team_name"))) {
                            Constant_store.tc1--;
                        } else if (Constant_store.t2.equals(Constant_store.bowler.get(i).getString("team_name"))) {
                            Constant_store.tc2--;
                        }
                    }
                    //To show only maxinum 11 players can select(from both batsman and bowlers)
                    else if (Constant_store.allPlayers.size() >= 11) {
                        Snackbar snackbar = Snackbar.make(ll_bowler_frag_main, "You can select maximum 11 players.", Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundResource(R.color.colorPrimary);
                        snackbar.show();

                        // Clears the row's checked state so a refused pick is not left shown as
                        // chosen.
                        listview_bowlers_frag.setItemChecked(i, false);
                    }
                    //To show only maxinum 5 bowlers can select(from both bowlers)
                    else if (selecteditems_bowler.size() >= 5) {
                        Snackbar snackbar = Snackbar.make(ll_bowler_frag_main, "You can select maximum 5 Bowlers.", Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundResource(R.color.colorPrimary);
                        snackbar.show();

                        listview_bowlers_frag.setItemChecked(i, false);
                    }
                    //To show only maximum 7 players from one team
                    else if (Constant_store.tc1 >= 7) {

                        if (Constant_store.t1.equals(Constant_store.bowler.get(i).getString("team_name"))) {
                            Snackbar snackbar = Snackbar.make(ll_bowler_frag_main, "You can select maximum 7 players from one team.", Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundResource(R.color.colorPrimary);
                            snackbar.show();

                            listview_bowlers_frag.setItemChecked(i, false);
                        } else {
                            unselecteditems.clear();
                            // A new one-item list is sent, so the activity receives just this id
                            // and not the whole selection.
                            tempSelected = new ArrayList<String>();
                            tempSelected.clear();
                            selecteditems_bowler.add(Constant_store.bowler.get(i).getString("player_id"));
                            selecteditems_bowl_position.add(i);
                            tempSelected.add(Constant_store.bowler.get(i).getString("player_id"));
                            activityCommunicator.passDataToActivity(tempSelected, unselecteditems, "bowl");
                            if (Constant_store.t1.equals(Constant_store.bowler.get(i).getString("team_name"))) {
                                Constant_store.tc1++;
                            } else if (Constant_store.t2.equals(Constant_store.bowler.get(i).getString("team_name"))) {
                                Constant_store.tc2++;
                            }
                        }

                    }
                    //To show only maximum 7 players from one team
                    else if (Constant_store.tc2 >= 7) {
                        if (Constant_store.t2.equals(Constant_store.bowler.get(i).getString("team_name"))) {
                            Snackbar snackbar = Snackbar.make(ll_bowler_frag_main, "You can select only 7 players from one team.", Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundResource(R.color.colorPrimary);
                            snackbar.show();

                            listview_bowlers_frag.setItemChecked(i, false);
                        } else {
                            unselecteditems.clear();
                            tempSelected = new ArrayList<String>();
                            tempSelected.clear();
                            selecteditems_bowler.add(Constant_store.bowler.get(i).getString("player_id"));
                            selecteditems_bowl_position.add(i);
                            tempSelected.add(Constant_store.bowler.get(i).getString("player_id"));
                            activityCommunicator.passDataToActivity(tempSelected, unselecteditems, "bowl");
                            if (Constant_store.t1.equals(Constant_store.bowler.get(i).getString("team_name"))) {
                                Constant_store.tc1++;
                            } else if (Constant_store.t2.equals(Constant_store.bowler.get(i).getString("team_name"))) {
                                Constant_store.tc2++;
                            }


                        }

                    } else {


                        // No limit applies here: the id and row position are recorded, the
                        // activity is told, and the matching team counter goes up by one.
                        unselecteditems.clear();
                        tempSelected = new ArrayList<String>();
                        tempSelected.clear();
                        selecteditems_bowler.add(Constant_store.bowler.get(i).getString("player_id"));
                        selecteditems_bowl_position.add(i);
                        tempSelected.add(Constant_store.bowler.get(i).getString("player_id"));
                        activityCommunicator.passDataToActivity(tempSelected, unselecteditems, "bowl");
                        if (Constant_store.t1.equals(Constant_store.bowler.get(i).getString("team_name"))) {
                            Constant_store.tc1++;
                        } else if (Constant_store.t2.equals(Constant_store.bowler.get(i).getString("team_name"))) {
                            Constant_store.tc2++;
                        }


                    }


                } catch (JSONException e) {
                    // A missing key stops the branch at the point where it throws, so steps
                    // already done, such as removing the id or notifying the activity, are not
                    // undone.
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    /**
     * Binds each bowler JSON object to a row showing name, points and team flag; getItemId is just
     * the row position.
     */
    public class BowlerAdapter extends BaseAdapter {

        ArrayList<JSONObject> arrayList = new ArrayList<>();


        Context context;

        public BowlerAdapter(Context mContext, ArrayList<JSONObject> arrayList) {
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
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                view = LayoutInflater.from(getActivity()).inflate(R.layout.listrow_frag_create_team, null);
                holder = new ViewWinnerHolder();

                holder.txt_listrow_frag_player_name = (TextView) view.findViewById(R.id.txt_listrow_frag_player_name);
                holder.txt_listrow_frag_player_points = (TextView) view.findViewById(R.id.txt_listrow_frag_player_points);
                holder.img_listrow_frag_teamflag = (ImageView) view.findViewById(R.id.img_listrow_frag_teamflag);


                view.setTag(holder);

            } else {

                holder = (ViewWinnerHolder) view.getTag();
            }

            // getString throws on a missing key, which leaves the rest of this row unset, so a
            // recycled row can keep an earlier bowler's points or flag.
            try {
                holder.txt_listrow_frag_player_name.setText(arrayList.get(i).getString("player_name"));
                holder.txt_listrow_frag_player_points.setText(arrayList.get(i).getString("player_points"));

                // Picasso loads the flag asynchronously into the ImageView, and a new load for the
                // same view replaces any load still pending from the row's earlier use.
                Picasso.with(getActivity())
                        .load(arrayList.get(i).getString("team_flag"))
                        .into(holder.img_listrow_frag_teamflag);


            } catch (JSONException e) {
                e.printStackTrace();
            }

            return view;
        }


        /**
         * Holds a row's views so findViewById runs only when the row is inflated.
         */
        public class ViewWinnerHolder {
            public ImageView img_listrow_frag_teamflag;

            public TextView txt_listrow_frag_player_name, txt_listrow_frag_player_points;

        }
    }
}
