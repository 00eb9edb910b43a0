/*
 * Shows the shared Constant_store.batsman entries as a tickable list and reports each pick or drop
 * to the host activity through ActivityCommunicator, tagged "bat". The fromWhere value, stored by
 * newInstance and read back in onCreate, decides whether onCreateView pre-checks the rows whose
 * player_id appears in Constant_store.edit_batsman. A new pick must pass three limits in turn: 11
 * in the shared allPlayers list, 5 batsmen picked here, then 7 per team, using the counters tc1
 * and tc2 held in Constant_store. The inner adapter renders each JSONObject row with a name, a
 * points value and a Picasso-loaded flag.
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

public class BatsmanFrag extends Fragment {

    /**
     * Row positions of accepted picks; on deselect, every position collected in
     * bat_remove_position is removed from it.
     */
    ArrayList<Integer> selecteditems_bat_position = new ArrayList<>();
    /**
     * Gathers each deselected position and only grows in this file.
     */
    ArrayList<Integer> bat_remove_position = new ArrayList<>();
    /**
     * tempSelected is replaced per accepted pick, so it holds only the new id; tempUnSelected is
     * not used in this file.
     */
    ArrayList<String> tempSelected, tempUnSelected;
    /**
     * player_id strings ticked here; membership decides between select and deselect, and the size
     * enforces the batsman limit of 5.
     */
    ArrayList<String> selecteditems_batsman = new ArrayList<>();
    public Context context;
    LinearLayout ll_batsmanfrag_main;
    /**
     * Holds at most the single id just deselected and is cleared before every send.
     */
    ArrayList<String> unselecteditems = new ArrayList<>();
    /**
     * Holds the same list reference as Constant_store.batsman, so the rows follow changes made to
     * that shared list.
     */
    BatsmanAdapter batsmanAdapter = new BatsmanAdapter(getActivity(), Constant_store.batsman);

    String fromWhere;
    ListView list_batman_frag;
    private ActivityCommunicator activityCommunicator;

    public BatsmanFrag() {

    }


    /**
     * Must be used to create the fragment, since fromWhere is read from these arguments and used
     * without a null check.
     */
    public static BatsmanFrag newInstance(String fromWhere) {
        BatsmanFrag home = new BatsmanFrag();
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
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity has to implement ActivityCommunicator, or this cast fails at attach
        // time.
        activityCommunicator = (ActivityCommunicator) getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_batsman, container, false);

        Log.e("ff", "ff" + fromWhere);
        list_batman_frag = (ListView) view.findViewById(R.id.list_batman_frag);
        ll_batsmanfrag_main = (LinearLayout) view.findViewById(R.id.ll_batsmanfrag_main);

        list_batman_frag.setAdapter(batsmanAdapter);
        // Asks the list to redraw from the shared list's current contents right after attaching
        // the adapter.
        batsmanAdapter.notifyDataSetChanged();

        // Edit mode compares every edit_batsman entry with every listed row by player_id, ignoring
        // case. Each match is checked in the list and added to selecteditems_batsman, so clicking
        // it later deselects it.
        if (fromWhere.equalsIgnoreCase("fromEditTeam")) {
            for (int e = 0; e < Constant_store.edit_batsman.size(); e++) {
                for (int et = 0; et < Constant_store.batsman.size(); et++) {
                    try {
                        if (Constant_store.batsman.get(et).getString("player_id").equalsIgnoreCase(Constant_store.edit_batsman.get(e).getString("player_id"))) {
                            list_batman_frag.setItemChecked(et, true);
                            selecteditems_batsman.add(Constant_store.batsman.get(et).getString("player_id"));
                        }

                    } catch (JSONException e1) {
                        // A row without player_id skips only that one comparison.
                        e1.printStackTrace();
                    }

                }
            }
        }


        list_batman_frag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    // Clicking an id already selected always removes it, and no limit is checked
                    // on removal.
                    if (selecteditems_batsman.contains(Constant_store.batsman.get(position).getString("player_id"))) {
                        unselecteditems.clear();
                        unselecteditems.add(Constant_store.batsman.get(position).getString("player_id"));
                        selecteditems_batsman.remove(Constant_store.batsman.get(position).getString("player_id"));
                        bat_remove_position.add(position);
                        selecteditems_bat_position.removeAll(bat_remove_position);
                        // The full remaining selection is sent on removal, along with the single
                        // removed id.
                        activityCommunicator.passDataToActivity(selecteditems_batsman, unselecteditems, "bat");
                        // Lowers tc1 or tc2, whichever has its t1 or t2 value equal to the row's
                        // team_name; if neither matches, both stay unchanged.
                        if (Constant_store.t1.equals(Constant_store.batsman.get(position).getString("team_name"))) {
                            Constant_store.tc1--;
                        } else if (Constant_store.t2.equals(Constant_store.batsman.get(position).getString("team_name"))) {
                            Constant_store.tc2--;
                        }
                    } else {
                        // First limit: once the shared allPlayers list has 11 entries, new picks
                        // are refused and the row is unchecked to match the lists.
                        if (Constant_store.allPlayers.size() >= 11) {
                            Snackbar snackbar = Snackbar.make(ll_batsmanfrag_main, "You can select maximum 11 players.", Snackbar.LENGTH_LONG);

                            snackbar.getView().setBackgroundResource(R.color.colorPrimary);

                            snackbar.show();
                            list_batman_frag.setItemChecked(position, false);
                        } else {
                            // Second limit: at most 5 batsmen here; with 5 ids selected, a sixth
                            // click shows the snackbar.
                            if (selecteditems_batsman.size() >= 5) {
                                Snackbar snackbar = Snackbar.make(ll_batsmanfrag_main, "You can select maximum 5 Batsmans.", Snackbar.LENGTH_LONG);

                                snackbar.getView().setBackgroundResource(R.color.colorPrimary);

                                snackbar.show();
                                list_batman_frag.setItemChecked(position, false);

                            } else {
                                // Team limit: while tc1 is 7 or more, rows whose team_name equals
                                // t1 are refused, and any other row is accepted.
                                if (Constant_store.tc1 >= 7) {

                                    if (Constant_store.t1.equals(Constant_store.batsman.get(position).getString("team_name"))) {
                                        Snackbar snackbar = Snackbar.make(ll_batsmanfrag_main, "You can  select maximum 7 players from one team.", Snackbar.LENGTH_LONG);

                                        snackbar.getView().setBackgroundResource(R.color.colorPrimary);

                                        snackbar.show();
                                        list_batman_frag.setItemChecked(position, false);
                                    } else {
                                        // Accepting: clear the removal buffer, record the id and
                                        // position, then send a one-element list holding only the
                                        // new id.
                                        unselecteditems.clear();
                                        tempSelected = new ArrayList<>();
                                        tempSelected.clear();
                                        selecteditems_batsman.add(Constant_store.batsman.get(position).getString("player_id"));
                                        selecteditems_bat_position.add(position);

                                        tempSelected.add(Constant_store.batsman.get(position).getString("player_id"));
                                        activityCommunicator.passDataToActivity(tempSelected, unselecteditems, "bat");
                                        Constant_store.tc2++;
                                    }

                                } else if (Constant_store.tc2 >= 7) {

                                    // Checked only while tc1 is below 7; it applies the same
                                    // refusal to rows matching t2 once tc2 reaches 7.
                                    if (Constant_store.t2.equals(Constant_store.batsman.get(position).getString("team_name"))) {
                                        Snackbar snackbar = Snackbar.make(ll_batsmanfrag_main, "You can select maximum 7 players from one team.", Snackbar.LENGTH_LONG);

                                        snackbar.getView().setBackgroundResource(R.color.colorPrimary);

                                        snackbar.show();
                                        list_batman_frag.setItemChecked(position, false);
                                    } else {
                                        unselecteditems.clear();
                                        tempSelected = new ArrayList<>();
                                        tempSelected.clear();
                                        selecteditems_batsman.add(Constant_store.batsman.get(position).getString("player_id"));
                                        selecteditems_bat_position.add(position);

                                        tempSelected.add(Constant_store.batsman.get(position).getString("player_id"));
                                        activityCommunicator.passDataToActivity(tempSelected, unselecteditems, "bat");
                                        Constant_store.tc1++;
                                    }

                                } else {
                                    // Neither counter has reached 7, so the pick is accepted and
                                    // the counter whose t1 or t2 value equals the row's team_name
                                    // goes up by one; for example, tc1 = 3 with a row matching t1
                                    // gives tc1 = 4.
                                    unselecteditems.clear();
                                    tempSelected = new ArrayList<>();
                                    tempSelected.clear();
                                    selecteditems_batsman.add(Constant_store.batsman.get(position).getString("player_id"));
                                    selecteditems_bat_position.add(position);

                                    tempSelected.add(Constant_store.batsman.get(position).getString("player_id"));
                                    activityCommunicator.passDataToActivity(tempSelected, unselecteditems, "bat");
                                    if (Constant_store.t1.equals(Constant_store.batsman.get(position).getString("team_name"))) {
                                        Constant_store.tc1++;
                                    } else if (Constant_store.t2.equals(Constant_store.batsman.get(position).getString("team_name"))) {
                                        Constant_store.tc2++;
                                    }
                                }
                            }

                        }

                    }
                } catch (JSONException e) {
                    // A missing JSON field aborts the click part-way, and any changes already made
                    // to the lists stay in place.
                    e.printStackTrace();
                }

            }
        });


        return view;
    }

    /**
     * Read-only adapter over the JSONObject rows; getItemId returns the position itself.
     */
    public class BatsmanAdapter extends BaseAdapter {


        Context context;
        ArrayList<JSONObject> arrayList = new ArrayList<>();

        public BatsmanAdapter(Context context, ArrayList<JSONObject> arrayList) {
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
            // A recycled row reuses the holder stored in its tag; only a newly inflated row looks
            // up its child views.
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
                // The flag loads asynchronously from the row's team_flag value into the reused
                // ImageView.
                Picasso.with(getActivity()).load(arrayList.get(i).getString("team_flag")).into(holder.img_listrow_frag_teamflag);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return view;
        }

        /**
         * Keeps a row's name, points and flag views, so binding skips repeated view lookups.
         */
        public class ViewWinnerHolder {
            public TextView txt_listrow_frag_player_name, txt_listrow_frag_player_points;
            public ImageView img_listrow_frag_teamflag;
        }


    }


}
