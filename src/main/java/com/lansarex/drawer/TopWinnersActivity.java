/*
 * Shows a "Top Winners" list in a toolbar screen whose back arrow calls onBackPressed. onCreate
 * fills a fixed list of nine identical strings and binds it through TopWinnerAdapter. getView
 * inflates each row and sets the winner drawable on the first row only; the strings themselves are
 * never written into the rows.
 */
package com.lansarex.drawer;

import android.app.ProgressDialog;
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
import com.lansarex.utility.NetworkConnection;

import java.util.ArrayList;

public class TopWinnersActivity extends AppCompatActivity {
    Toolbar toolbar;
    TopWinnerAdapter topWinnerAdapter;
    ImageView img_homeasup, img_filter;
    TextView toolbar_title;
    private Boolean netConnection = false;
    private Boolean noData = false;
    private ProgressDialog prgDialog;
    private NetworkConnection nw;
    ListView listview_top_winner;
    ArrayList<String> arrayList_top_winner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_winners);
        nw = new NetworkConnection(this);
        prgDialog = new ProgressDialog(this);
        prgDialog.setCancelable(false);
        toolbar = (Toolbar)findViewById(R.id.toolbar_top_winner);
        img_homeasup=(ImageView)toolbar.findViewById(R.id.img_homeasup);
        img_filter =(ImageView)toolbar.findViewById(R.id.img_filter);
        toolbar_title=(TextView)toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Top Winners");
        listview_top_winner =(ListView)findViewById(R.id.listview_top_winner);

        img_homeasup.setVisibility(View.VISIBLE);
        img_homeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Nine entries, so the list shows nine rows; only the count matters, because getView does
        // not read the entry values.
        arrayList_top_winner =new ArrayList<>();
        arrayList_top_winner.add("hello");
        arrayList_top_winner.add("hello");
        arrayList_top_winner.add("hello");
        arrayList_top_winner.add("hello");
        arrayList_top_winner.add("hello");
        arrayList_top_winner.add("hello");
        arrayList_top_winner.add("hello");
        arrayList_top_winner.add("hello");
        arrayList_top_winner.add("hello");
        topWinnerAdapter =new TopWinnerAdapter(arrayList_top_winner);
        listview_top_winner.setAdapter(topWinnerAdapter);
    }

    public class TopWinnerAdapter extends BaseAdapter {
        ArrayList<String> arrayList;

        public TopWinnerAdapter(ArrayList<String> arrayList) {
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

        /**
         * The number of view types equals the number of entries, nine here, and getItemViewType
         * returns the position. As a result, a recycled view is handed back only to the position
         * it was first built for.
         */
        @Override
        public int getViewTypeCount() {
            return this.getCount();
        }

        @Override
        public int getItemViewType(int position) {
            // With one type per position, position 4 gets type 4 of 9 and never reuses a row built
            // for position 0. That keeps the first-rank image from appearing on other rows.
            return position;
        }

        /*
         *   ViewHolder
         */
        public class ViewHolder {
            ImageView img_profile_top, img_first_rank;
            TextView txt_team_name_top, txt_points_top, txt_rank_top;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The holder is built once per inflated row and kept in its tag; the row texts stay as
            // the listrow_top_winner layout defines them.
            if (convertView == null) {
                LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = LayoutInflater.from(TopWinnersActivity.this).inflate(R.layout.listrow_top_winner, null);
                holder = new ViewHolder();
                holder.txt_team_name_top =(TextView)convertView.findViewById(R.id.txt_team_name_top);
                holder.txt_points_top =(TextView)convertView.findViewById(R.id.txt_points_top);
                holder.txt_rank_top =(TextView)convertView.findViewById(R.id.txt_rank_top);
                holder.img_profile_top = (ImageView) convertView.findViewById(R.id.img_profile_top);
                holder.img_first_rank = (ImageView) convertView.findViewById(R.id.img_first_rank);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Only the first row, rank one, gets the top_winners drawable; the other rows keep
            // whatever image the layout gives img_first_rank.
            if(position==0){
                holder.img_first_rank.setImageResource(R.drawable.top_winners);
            }
            return convertView;
        }
    }
}
