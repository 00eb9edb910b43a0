/*
 * Shows a leaderboard screen for completed matches: onCreate titles the toolbar, fills
 * arrayList_leaderboard_completed with six fixed match labels and binds it to
 * CompletedLeaderboardAdapter, which renders one label per row.
 */
package com.lansarex.activities;

import android.content.Context;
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

public class LeaderBoardCompleted extends AppCompatActivity {

    Toolbar toolbar;
    ImageView img_homeasup,img_filter;
    TextView toolbar_title;
    ListView listview_leaderboard_completed;
    /**
     * This list is filled once in onCreate, and the adapter reads this same list instance.
     */
    ArrayList<String> arrayList_leaderboard_completed;
    CompletedLeaderboardAdapter completedLeaderboardAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_board_completed);

        toolbar=(Toolbar)findViewById(R.id.toolbar_leaderboard_completed);
        img_homeasup = (ImageView) toolbar.findViewById(R.id.img_homeasup);
        img_filter = (ImageView) toolbar.findViewById(R.id.img_filter);
        toolbar_title=(TextView)toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Leaderboard");

        listview_leaderboard_completed=(ListView)findViewById(R.id.listview_leaderboard_completed);
        arrayList_leaderboard_completed=new ArrayList<>();
        // These six labels are the only data shown; no network request feeds this screen.
        arrayList_leaderboard_completed.add("Eng v/s Aus");
        arrayList_leaderboard_completed.add("IND v/s PAK");
        arrayList_leaderboard_completed.add("IND v/s PAK");
        arrayList_leaderboard_completed.add("IND v/s PAK");
        arrayList_leaderboard_completed.add("IND v/s PAK");
        arrayList_leaderboard_completed.add("IND v/s PAK");

        completedLeaderboardAdapter=new CompletedLeaderboardAdapter(arrayList_leaderboard_completed);
        listview_leaderboard_completed.setAdapter(completedLeaderboardAdapter);

    }


    /**
     * Adapts a list of match labels to listrow_upcoming_leaderboard rows. Each row's views are
     * cached in a ViewHolder held in the row's tag.
     */
    public class CompletedLeaderboardAdapter extends BaseAdapter {
        ArrayList<String>  arrayList;

        public CompletedLeaderboardAdapter(ArrayList<String> arrayList) {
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
            ViewHolder holder;
            // A row is inflated only when the ListView passes no recycled view. Otherwise the
            // cached holder is reused, which avoids repeated findViewById lookups.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.from(LeaderBoardCompleted.this).inflate(R.layout.listrow_upcoming_leaderboard, null);
                holder=new ViewHolder();
                holder.txt_team_name_lead_board=(TextView)convertView.findViewById(R.id.txt_team_name_lead_board);
                holder.txt_points = (TextView) convertView.findViewById(R.id.txt_points);
                holder.txt_rank = (TextView) convertView.findViewById(R.id.txt_rank);
                holder.img_rank = (ImageView) convertView.findViewById(R.id.img_rank);
                convertView.setTag(holder);
            }
            else {
                holder=(ViewHolder)convertView.getTag();
            }
            // Only the team name is set per row. Points, rank and the rank image keep whatever the
            // layout defines.
            holder.txt_team_name_lead_board.setText(arrayList.get(position));

            return convertView;
        }
        /**
         * Holds the row's three text views and rank image so that recycled rows can be rebound
         * without searching the view tree again.
         */
        public class ViewHolder{
            TextView txt_team_name_lead_board,txt_points,txt_rank;
            ImageView img_rank;

        }
    }
}
