/*
 * Shows a screen titled "My Leagues" whose list is built from six fixed match labels created in
 * onCreate. The inner adapter turns each label into one row: it inflates the row layout once,
 * keeps the looked-up child views in a ViewHolder stored as the view's tag, and reuses them when
 * the ListView recycles a row. Every row's leaderboard icon starts LeaderBoardCompleted. No
 * network or saved state is involved; the list exists only while this activity instance lives.
 */
package com.lansarex.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lansarex.R;

import java.util.ArrayList;

public class MyLeagueActivity extends AppCompatActivity {

    Toolbar toolbar;
    ImageView img_homeasup,img_filter;
    TextView toolbar_title;
    ListView listview_myleague;
    /**
     * Filled in onCreate and handed by reference to the adapter, so its size is exactly the number
     * of rows the ListView asks for.
     */
    ArrayList<String> arrayList_myleague;
    MyLeagueAdapter myLeagueAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_league);
        toolbar = (Toolbar) findViewById(R.id.toolbar_my_league);
        img_homeasup = (ImageView) toolbar.findViewById(R.id.img_homeasup);
        img_filter = (ImageView) toolbar.findViewById(R.id.img_filter);
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("My Leagues");
        listview_myleague = (ListView) findViewById(R.id.listview_myleague);
        arrayList_myleague = new ArrayList<>();
        // Duplicate labels are kept as separate entries, so six rows are produced, five of them
        // from the same string.
        arrayList_myleague.add("Eng v/s Aus");
        arrayList_myleague.add("IND v/s PAK");
        arrayList_myleague.add("IND v/s PAK");
        arrayList_myleague.add("IND v/s PAK");
        arrayList_myleague.add("IND v/s PAK");
        arrayList_myleague.add("IND v/s PAK");
        // The adapter must be attached after the list is filled, because getCount reads the list
        // size whenever the ListView lays out.
        myLeagueAdapter = new MyLeagueAdapter(arrayList_myleague);
        listview_myleague.setAdapter(myLeagueAdapter);
    }


    public class MyLeagueAdapter extends BaseAdapter
    {
        ArrayList<String> arrayList;

        /**
         * Stores the caller's list itself, so later changes to arrayList_myleague show up in
         * getCount without creating a new adapter.
         */
        public MyLeagueAdapter(ArrayList<String> arrayList) {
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
            // The row id is just the position, e.g. the third row has id 2.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            // A null convertView means the ListView has no recycled row to offer, so a new row is
            // inflated and its child views are looked up once; otherwise the cached ViewHolder is
            // read back from the tag.
            if(convertView==null)
            {
                LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = LayoutInflater.from(MyLeagueActivity.this).inflate(R.layout.listrow_my_leagues,null);
                holder = new ViewHolder();
                holder.txt_team_name = (TextView)convertView.findViewById(R.id.txt_team_name);
                holder.txt_completed = (TextView)convertView.findViewById(R.id.txt_completed);
                holder.txt_total_winning = (TextView)convertView.findViewById(R.id.txt_total_winning);
                holder.txt_total_winner = (TextView)convertView.findViewById(R.id.txt_total_winner);
                holder.txt_entry_fee = (TextView)convertView.findViewById(R.id.txt_entry_fee);

                holder.txt_joinedwith_team = (TextView)convertView.findViewById(R.id.txt_joinedwith_team);
                holder.txt_points = (TextView)convertView.findViewById(R.id.txt_points);
                holder.txt_rank = (TextView)convertView.findViewById(R.id.txt_rank);
                holder.txt_your_winning = (TextView)convertView.findViewById(R.id.txt_your_winning);
                holder.img_show_leaderboard = (ImageView)convertView.findViewById(R.id.img_show_leaderboard);
                // Saving the holder as the tag lets the else branch skip the findViewById lookups
                // for recycled rows.
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder)convertView.getTag();
            }

            // The listener is set on every call, so a recycled row gets a new listener that
            // replaces the old one. Every row opens the same screen whatever its position.
            holder.img_show_leaderboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MyLeagueActivity.this,LeaderBoardCompleted.class));
                }
            });

            return convertView;
        }

        /**
         * Holds references to one row's child views so a recycled row can be rebound without
         * searching the view tree again.
         */
        public class ViewHolder
        {
            TextView txt_team_name, txt_completed, txt_total_winning, txt_total_winner, txt_entry_fee, txt_joinedwith_team, txt_points, txt_rank, txt_your_winning;
            ImageView img_show_leaderboard;
        }
    }
}
