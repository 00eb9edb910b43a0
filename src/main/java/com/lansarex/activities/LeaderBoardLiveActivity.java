/*
 * Shows one league's leaderboard for a match and, when a row is tapped, opens that team's
 * player-by-player points. onCreate reads the match and league identifiers from the launching
 * intent and fills the header from them. It then starts LeaderBoardOperation, which fills the rank
 * list, the caller's own rank line, the prize breakdown array and the winner count. Tapping a row
 * stores that row's team name and title in fields; PlayerOnGroundOpertion then fetches the team's
 * player points and opens the cricket or kabaddi ground dialog, depending on tour_type. The two
 * background tasks share the netConnection and noData flags and the loading dialog field: they set
 * these in onPreExecute or doInBackground and read them in onPostExecute. When fromWhere is
 * "fromPast", refresh is disabled, the share link shows, rows get rank images and an interstitial
 * ad shows once loaded; otherwise pull-to-refresh reruns the leaderboard load.
 */
package com.lansarex.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lansarex.R;
import com.lansarex.adapter.WinningInfoDialogAdapter;
import com.lansarex.model.LeaderboardPojo;
import com.lansarex.model.PlayerDataPojo;
import com.lansarex.model.WinnerlistPojo;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.NetworkConnection;
import com.lansarex.utility.ServiceHandler;
import com.lansarex.utility.Utility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderBoardLiveActivity extends AppCompatActivity
{

	/**
	 * Checked at the start of each task's doInBackground. When it reports no connection the
	 * request is skipped and only netConnection is set, so onPostExecute shows the no-internet
	 * snackbar and touches no data.
	 */
	private NetworkConnection nw;
	private ProgressDialog prgDialog;
	/**
	 * Shared by LeaderBoardOperation and PlayerOnGroundOpertion. doInBackground sets it true after
	 * any attempted request, even a failed one, and false only when nw reports no connection.
	 * onPostExecute checks it before anything else.
	 */
	private Boolean netConnection = false;
	/**
	 * Also shared by both tasks. It is reset to false in onPreExecute and set true only when a
	 * JSON or IO exception ends the request, which makes onPostExecute show responseMsg and skip
	 * the data branch.
	 */
	private Boolean noData = false;
	/**
	 * Replaced with a new empty list in each LeaderBoardOperation onPreExecute and filled in
	 * doInBackground. It reaches the screen only through a new LiveLeaderboardAdapter, and only
	 * when the response held at least one row.
	 */
	ArrayList<LeaderboardPojo> arrayList_leaderboard_live;
	/**
	 * Replaced in each PlayerOnGroundOpertion onPreExecute and filled with one entry per
	 * playerpoints item. It is then passed to the cricket or kabaddi ground dialog, which reads
	 * the entries in list order.
	 */
	ArrayList<PlayerDataPojo> arrayList_Player_data;


	/**
	 * Set by Dialog_Loading to the newest loading dialog. Each task dismisses whatever this field
	 * holds in its onPostExecute, and onDestroy dismisses it if it is still showing.
	 */
	Dialog loading;
	String match_id;
	String tour_type;
	String league_id;
	String league_team_id;
	String team1name,team2name,match_type_title;
	/**
	 * Apart from teamtotalpoints, these come straight from the launching intent and are shown as
	 * given. teamtotalpoints is written by PlayerOnGroundOpertion and read when the cricket ground
	 * dialog is built.
	 */
	String league_win_text,league_winners,league_pay,match_progress,C_team_id,total_teams,teamtotalpoints;
	String team_title_for_dialog,team_name_for_dialog;   //ye 2 veriable player on ground ka diolog call karte time ka team name or title hai.
	ListView listview_leaderboard_live;

	Toolbar toolbar;

	ImageView img_homeasup,img_filter;
	TextView toolbar_title;
	TextView txt_team_name;
	TextView txt_share_victory;
	TextView txt_total_winning;
	TextView txt_total_winner;
	TextView txt_entry_fee;
	TextView txt_user_points;
	TextView txt_user_rank;
	TextView txt_total_teams;
	TextView txt_leaderboard_live_match_progress;
	TextView txt_user_teamname;

	LiveLeaderboardAdapter liveLeaderboardAdapter;
	LinearLayout ll_winnerlist_dialog;

	SwipeRefreshLayout swipe_leader_board;

	String fromWhere; // "fromPast" shows the completed match view

	//isko leaderboard webservice se value me lene ke bad empty ArrayList<WinnerlistPojo> winnerlist me dalanege or phir diologbox me logo ke bich suru karenge.

	JSONArray priceDetailArray;

	/**
	 * Rebuilt from priceDetailArray on every tap of the winner-list header, so it matches the
	 * prize array the activity holds at the moment of the tap.
	 */
	ArrayList<WinnerlistPojo> winnerlist;

	/**
	 * The caller's own entry, from the myrank block of the leaderboard response. It fills the user
	 * line after a successful load, and the rank also goes into the share text.
	 */
	String host_cteam_title;
	String host_TOTALPOINTS;
	String host_uleagues_rank;
	/**
	 * Winner count from league_winners in the response, 0 until a load reads it. In past mode the
	 * adapter gives a cup image to positions from 3 up to one below this count.
	 */
	int total_winners;

	/**
	 * Banner of the cricket ground dialog. It is reassigned on every such dialog, so it refers to
	 * the newest one, and it is made visible only once its ad has loaded.
	 */
	AdView mAdView;
	/**
	 * Created only when fromWhere is "fromPast"; in live mode it stays null and nothing reads it.
	 */
	InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leader_board_live);

		nw = new NetworkConnection(this);
		prgDialog = new ProgressDialog(this);
		prgDialog.setCancelable(false);
		toolbar = (Toolbar) findViewById(R.id.toolbar_leaderboard_live);
		img_homeasup =(ImageView)toolbar.findViewById(R.id.img_homeasup);
		img_filter =(ImageView)toolbar.findViewById(R.id.img_filter);
		toolbar_title=(TextView)toolbar.findViewById(R.id.toolbar_title);
		toolbar_title.setText("Leaderboard");

		img_homeasup.setVisibility(View.VISIBLE);
		// The toolbar's up arrow runs the normal back handling, the same as the system back key.
		img_homeasup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		swipe_leader_board = (SwipeRefreshLayout)findViewById(R.id.swipe_leader_board);

		ll_winnerlist_dialog=(LinearLayout) findViewById(R.id.ll_winnerlist_dialog);
		listview_leaderboard_live = (ListView) findViewById(R.id.listview_leaderboard_live);
		txt_team_name = (TextView) findViewById(R.id.txt_team_name);
		txt_share_victory = (TextView) findViewById(R.id.txt_share_victory);
		txt_total_winning = (TextView) findViewById(R.id.txt_total_winning);
		txt_total_winner = (TextView) findViewById(R.id.txt_total_winner);
		txt_entry_fee = (TextView) findViewById(R.id.txt_entry_fee);
		txt_user_points = (TextView) findViewById(R.id.txt_user_points);
		txt_user_rank = (TextView) findViewById(R.id.txt_user_rank);
		txt_total_teams = (TextView) findViewById(R.id.txt_total_teams);
		txt_leaderboard_live_match_progress = (TextView) findViewById(R.id.txt_leaderboard_live_match_progress);
		txt_user_teamname = (TextView) findViewById(R.id.txt_user_teamname);

		// Every extra is read as a string. match_id, league_id and C_team_id go into the
		// leaderboard request; tour_type goes into the player request and also decides which
		// ground dialog opens.
		match_id =getIntent().getStringExtra("match_id");
		tour_type =getIntent().getStringExtra("tour_type");
		league_id =getIntent().getStringExtra("league_id");
		league_team_id =getIntent().getStringExtra("league_team_id");
		team1name =getIntent().getStringExtra("team1name");
		team2name =getIntent().getStringExtra("team2name");
		match_type_title =getIntent().getStringExtra("match_type_title");
		league_win_text =getIntent().getStringExtra("league_win_text");
		league_winners =getIntent().getStringExtra("league_winners");
		league_pay =getIntent().getStringExtra("league_pay");
		match_progress =getIntent().getStringExtra("match_progress");
		C_team_id =getIntent().getStringExtra("C_team_id");
		total_teams =getIntent().getStringExtra("total_teams");
		fromWhere = getIntent().getStringExtra("fromWhere");

		// For team1name "A", team2name "B" and match_type_title "T20", this shows "A vs B (T20)".
		txt_team_name.setText(team1name+" vs "+team2name+" ("+match_type_title+")");
		txt_leaderboard_live_match_progress.setText(match_progress);
		txt_total_winning.setText(league_win_text);
		txt_total_winner.setText(league_winners);
		txt_entry_fee.setText(league_pay);
		txt_total_teams.setText(total_teams);

		// First load of the list. It runs in both live and past modes, and its onPreExecute runs
		// here on the main thread before the listeners below are set.
		new LeaderBoardOperation().execute();

		listview_leaderboard_live.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked row is read from the adapter on screen, which keeps the rows of the
				// last load that returned some even after a later load fails or returns none.
				LeaderboardPojo listPojo = (LeaderboardPojo) parent.getItemAtPosition(position);
				team_name_for_dialog = listPojo.getCustomer_team_name();
				team_title_for_dialog = listPojo.getCteam_title();
				// The player request uses the ids of the tapped row, not C_team_id from the
				// intent, so any team in the list can be opened, not only the caller's own.
				new PlayerOnGroundOpertion(listPojo.getCteam_id(),listPojo.getCustomer_id()).execute();
			}
		});

		// Any fromWhere other than "fromPast" (case ignored) takes the live branch with
		// pull-to-refresh.
		if (fromWhere.equalsIgnoreCase("fromPast"))
		{
			txt_share_victory.setVisibility(View.VISIBLE);
			// With the refresh gesture disabled, a past leaderboard is loaded once, by the call
			// above.
			swipe_leader_board.setEnabled(false);

			mInterstitialAd = new InterstitialAd(this);
			// set the ad unit ID
			mInterstitialAd.setAdUnitId("");

			AdRequest adRequest = new AdRequest.Builder()
					.build();

			// Load ads into Interstitial Ads
			mInterstitialAd.loadAd(adRequest);

			// The listener shows the ad as soon as it loads, and showInterstitial checks isLoaded
			// again before calling show.
			mInterstitialAd.setAdListener(new AdListener() {
				public void onAdLoaded() {
					showInterstitial();
				}
			});

		}else {
			swipe_leader_board.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					new LeaderBoardOperation().execute();
					// setRefreshing(false) runs right after execute, so the swipe spinner stops at
					// once and the loading dialog from onPreExecute marks the request instead.
					swipe_leader_board.setRefreshing(false);
				}
			});
		}

		// The listener is set in both modes, but only past mode makes the share view visible.
		txt_share_victory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_SUBJECT, "CrickIt 11");
				// host_uleagues_rank holds whatever LeaderBoardOperation last stored at the time
				// of the tap; the text puts it after the two team names.
				String sAux = "My rank in "+team1name+" vs "+team2name+" Match is "+host_uleagues_rank+"\n";
				// The referral code is read from shared preferences on each tap, so it follows the
				// customer data stored at that moment.
				sAux = sAux + "Here's 100 coins to play cricket leagues to earn more with me on Lansarex. click here to download lansarex https://play.google.com/store/apps/details?id=com.example.fantasyleague , use my refer code "+ Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_REFRE_CODE)+" at time of registration";

				i.putExtra(Intent.EXTRA_TEXT,sAux );
				// The chooser lets the user pick any app that accepts plain-text sends, instead of
				// one fixed app.
				startActivity(Intent.createChooser(i, "choose one"));
			}
		});

		ll_winnerlist_dialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
					// A fresh list for each tap keeps entries from piling up across repeated taps.
					winnerlist = new ArrayList<>();
					for(int i=0 ; i<priceDetailArray.length() ;i++)
					{
						JSONObject jsonObject = null;
						try {
							jsonObject = priceDetailArray.getJSONObject(i);
							WinnerlistPojo winnerlistPojo = new WinnerlistPojo(jsonObject.getString("winning_position"),jsonObject.getString("winning_price"));
							winnerlist.add(winnerlistPojo);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					Dialog_Winning_Info(winnerlist);
			}
		});
	}

	/**
	 * Called from the interstitial's onAdLoaded. The isLoaded check means a call with no ready ad
	 * does nothing.
	 */
	private void showInterstitial() {
		// show interstitial ads when an ad is ready to be shown
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	/**
	 * Fills the cricket ground layout from the team's player list. Each entry with a player id
	 * goes into the next free slot of its type: five Bat, five Bowl, three AR, or the single slot
	 * for any other type. Each entry with an empty id hides one slot of its type, counting from
	 * the end. The header uses the name and title stored by the row click and the teamtotalpoints
	 * stored by PlayerOnGroundOpertion, so this must run after that task succeeds.
	 */
	private void Player_On_Ground(ArrayList<PlayerDataPojo> arrayList)
	{
		final Dialog onGround = new Dialog(LeaderBoardLiveActivity.this);
		onGround.requestWindowFeature(Window.FEATURE_NO_TITLE);
		onGround.setContentView(R.layout.player_on_ground);
		onGround.getWindow().setBackgroundDrawableResource(R.color.tranparent_color);
		// The temp counters count filled slots per type and pick the next one. The hide counters
		// count empty entries per type and pick which slot to hide.
		int temp_bat_c =0,temp_bowl_c =0,temp_all_c =0,hide_bat_c =0,hide_bowl_c =0,hide_all_c =0;
		TextView txt_player_on_ground_close = (TextView)onGround.findViewById(R.id.txt_player_on_ground_close);
		TextView txt_player_on_ground_team_name= (TextView)onGround.findViewById(R.id.txt_player_on_ground_team_name);
		TextView txt_player_on_ground_edit= (TextView)onGround.findViewById(R.id.txt_player_on_ground_edit);
		TextView txt_total_points_preview= (TextView)onGround.findViewById(R.id.txt_total_points_preview);

		txt_player_on_ground_team_name.setText(team_name_for_dialog+"("+team_title_for_dialog+")");
		// The edit view gets the total but is hidden straight after, so the total shows only
		// through txt_total_points_preview.
		txt_player_on_ground_edit.setText(teamtotalpoints);
		txt_player_on_ground_edit.setVisibility(View.GONE);
		txt_total_points_preview.setText("Total Points : "+teamtotalpoints);


		// A banner request is made for every dialog, and the listener reveals the view only after
		// an ad loads.
		mAdView = (AdView)onGround.findViewById(R.id.adView);
		AdRequest adRequestbanner = new AdRequest.Builder().build();
		mAdView.loadAd(adRequestbanner);
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				mAdView.setVisibility(View.VISIBLE);
			}
		});

		// Badge views keep the state set by the layout and are made visible below only for a
		// captain or vice-captain.
		ImageView img_bat_1_c_vc=(ImageView)onGround.findViewById(R.id.img_bat_1_c_vc);
		ImageView img_bat_2_c_vc=(ImageView)onGround.findViewById(R.id.img_bat_2_c_vc);
		ImageView img_bat_3_c_vc=(ImageView)onGround.findViewById(R.id.img_bat_3_c_vc);
		ImageView img_bat_4_c_vc=(ImageView)onGround.findViewById(R.id.img_bat_4_c_vc);
		ImageView img_bat_5_c_vc=(ImageView)onGround.findViewById(R.id.img_bat_5_c_vc);

		ImageView img_bowl_1_c_vc=(ImageView)onGround.findViewById(R.id.img_bowl_1_c_vc);
		ImageView img_bowl_2_c_vc=(ImageView)onGround.findViewById(R.id.img_bowl_2_c_vc);
		ImageView img_bowl_3_c_vc=(ImageView)onGround.findViewById(R.id.img_bowl_3_c_vc);
		ImageView img_bowl_4_c_vc=(ImageView)onGround.findViewById(R.id.img_bowl_4_c_vc);
		ImageView img_bowl_5_c_vc=(ImageView)onGround.findViewById(R.id.img_bowl_5_c_vc);

		ImageView img_all_1_c_vc=(ImageView)onGround.findViewById(R.id.img_all_1_c_vc);
		ImageView img_all_2_c_vc=(ImageView)onGround.findViewById(R.id.img_all_2_c_vc);
		ImageView img_all_3_c_vc=(ImageView)onGround.findViewById(R.id.img_all_3_c_vc);

		ImageView img_wk_c_vc=(ImageView)onGround.findViewById(R.id.img_wk_c_vc);

		TextView txt_bat_1= (TextView)onGround.findViewById(R.id.txt_bat_1);
		TextView txt_bat_2= (TextView)onGround.findViewById(R.id.txt_bat_2);
		TextView txt_bat_3= (TextView)onGround.findViewById(R.id.txt_bat_3);
		TextView txt_bat_4= (TextView)onGround.findViewById(R.id.txt_bat_4);
		TextView txt_bat_5= (TextView)onGround.findViewById(R.id.txt_bat_5);

		TextView txt_bowl_1= (TextView)onGround.findViewById(R.id.txt_bowl_1);
		TextView txt_bowl_2= (TextView)onGround.findViewById(R.id.txt_bowl_2);
		TextView txt_bowl_3= (TextView)onGround.findViewById(R.id.txt_bowl_3);
		TextView txt_bowl_4= (TextView)onGround.findViewById(R.id.txt_bowl_4);
		TextView txt_bowl_5= (TextView)onGround.findViewById(R.id.txt_bowl_5);

		TextView txt_all_1= (TextView)onGround.findViewById(R.id.txt_all_1);
		TextView txt_all_2= (TextView)onGround.findViewById(R.id.txt_all_2);
		TextView txt_all_3= (TextView)onGround.findViewById(R.id.txt_all_3);

		TextView txt_wk= (TextView)onGround.findViewById(R.id.txt_wk);

		ImageView img_bat_1= (ImageView)onGround.findViewById(R.id.img_bat_1);
		ImageView img_bat_2= (ImageView)onGround.findViewById(R.id.img_bat_2);
		ImageView img_bat_3= (ImageView)onGround.findViewById(R.id.img_bat_3);
		ImageView img_bat_4= (ImageView)onGround.findViewById(R.id.img_bat_4);
		ImageView img_bat_5= (ImageView)onGround.findViewById(R.id.img_bat_5);

		ImageView img_bowl_1= (ImageView)onGround.findViewById(R.id.img_bowl_1);
		ImageView img_bowl_2= (ImageView)onGround.findViewById(R.id.img_bowl_2);
		ImageView img_bowl_3= (ImageView)onGround.findViewById(R.id.img_bowl_3);
		ImageView img_bowl_4= (ImageView)onGround.findViewById(R.id.img_bowl_4);
		ImageView img_bowl_5= (ImageView)onGround.findViewById(R.id.img_bowl_5);

		ImageView img_all_1= (ImageView)onGround.findViewById(R.id.img_all_1);
		ImageView img_all_2= (ImageView)onGround.findViewById(R.id.img_all_2);
		ImageView img_all_3= (ImageView)onGround.findViewById(R.id.img_all_3);

		ImageView img_wk= (ImageView)onGround.findViewById(R.id.img_wk);



		// Entries are handled in list order, so the order the server sends decides which slot each
		// player of a type takes.
		for (int i=0; i<arrayList.size() ; i++)
		{

			if (!arrayList.get(i).getPlayer_id().equalsIgnoreCase(""))
			{
				if (arrayList.get(i).getPlayer_type().equalsIgnoreCase("Bat"))
				{
					// The counter picks the slot: the first Bat player goes to slot 1 and the
					// third to slot 3. A sixth Bat player matches no branch and is not shown,
					// though the counter still grows.
					if(temp_bat_c == 0)
					{
						txt_bat_1.setText(arrayList.get(i).getPlayer_name()+"("+arrayList.get(i).getTotalpoints()+")");
						Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_bat_1);
						// The vice-captain check runs second, so a player flagged as both ends up
						// showing the vice-captain badge.
						if(arrayList.get(i).getIs_captain().equalsIgnoreCase("1"))
						{
							img_bat_1_c_vc.setVisibility(View.VISIBLE);
							img_bat_1_c_vc.setImageResource(R.drawable.c_batch);
						}
						if(arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1"))
						{
							img_bat_1_c_vc.setVisibility(View.VISIBLE);
							img_bat_1_c_vc.setImageResource(R.drawable.vc_batch);
						}

					}else if(temp_bat_c == 1){
						txt_bat_2.setText(arrayList.get(i).getPlayer_name()+"("+arrayList.get(i).getTotalpoints()+")");
						Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_bat_2);
						if(arrayList.get(i).getIs_captain().equalsIgnoreCase("1"))
						{
							img_bat_2_c_vc.setVisibility(View.VISIBLE);
							img_bat_2_c_vc.setImageResource(R.drawable.c_batch);
						}
						if(arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1"))
						{
							img_bat_2_c_vc.setVisibility(View.VISIBLE);
							img_bat_2_c_vc.setImageResource(R.drawable.vc_batch);
						}
					}
					else if(temp_bat_c == 2){
						txt_bat_3.setText(arrayList.get(i).getPlayer_name()+"("+arrayList.get(i).getTotalpoints()+")");
						Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_bat_3);
						if(arrayList.get(i).getIs_captain().equalsIgnoreCase("1"))
						{
							img_bat_3_c_vc.setVisibility(View.VISIBLE);
							img_bat_3_c_vc.setImageResource(R.drawable.c_batch);
						}
						if(arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1"))
						{
							img_bat_3_c_vc.setVisibility(View.VISIBLE);
							img_bat_3_c_vc.setImageResource(R.drawable.vc_batch);
						}
					}
					else if(temp_bat_c == 3){
						txt_bat_4.setText(arrayList.get(i).getPlayer_name()+"("+arrayList.get(i).getTotalpoints()+")");
						Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_bat_4);
						if(arrayList.get(i).getIs_captain().equalsIgnoreCase("1"))
						{
							img_bat_4_c_vc.setVisibility(View.VISIBLE);
							img_bat_4_c_vc.setImageResource(R.drawable.c_batch);
						}
						if(arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1"))
						{
							img_bat_4_c_vc.setVisibility(View.VISIBLE);
							img_bat_4_c_vc.setImageResource(R.drawable.vc_batch);
						}
					}
					else if(temp_bat_c == 4){
						txt_bat_5.setText(arrayList.get(i).getPlayer_name()+"("+arrayList.get(i).getTotalpoints()+")");
						Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_bat_5);
						if(arrayList.get(i).getIs_captain().equalsIgnoreCase("1"))
						{
							img_bat_5_c_vc.setVisibility(View.VISIBLE);
							img_bat_5_c_vc.setImageResource(R.drawable.c_batch);
						}
						if(arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1"))
						{
							img_bat_5_c_vc.setVisibility(View.VISIBLE);
							img_bat_5_c_vc.setImageResource(R.drawable.vc_batch);
						}
					}
					temp_bat_c += 1;
				}else if(arrayList.get(i).getPlayer_type().equalsIgnoreCase("Bowl")){
					if(temp_bowl_c == 0){
						txt_bowl_1.setText(arrayList.get(i).getPlayer_name()+"("+arrayList.get(i).getTotalpoints()+")");
						Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_bowl_1);
						if(arrayList.get(i).getIs_captain().equalsIgnoreCase("1"))
						{
							img_bowl_1_c_vc.setVisibility(View.VISIBLE);
							img_bowl_1_c_vc.setImageResource(R.drawable.c_batch);
						}
						if(arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1"))
						{
							img_bowl_1_c_vc.setVisibility(View.VISIBLE);
							img_bowl_1_c_vc.setImageResource(R.drawable.vc_batch);
						}
					}else if(temp_bowl_c == 1){
						txt_bowl_2.setText(arrayList.get(i).getPlayer_name()+"("+arrayList.get(i).getTotalpoints()+")");
						Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_bowl_2);
						if(arrayList.get(i).getIs_captain().equalsIgnoreCase("1"))
						{
							img_bowl_2_c_vc.setVisibility(View.VISIBLE);
							img_bowl_2_c_vc.setImageResource(R.drawable.c_batch);
						}
						if(arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1"))
						{
							img_bowl_2_c_vc.setVisibility(View.VISIBLE);
							img_bowl_2_c_vc.setImageResource(R.drawable.vc_batch);
						}
					}
					else if(temp_bowl_c == 2){
						txt_bowl_3.setText(arrayList.get(i).getPlayer_name()+"("+arrayList.get(i).getTotalpoints()+")");
						Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_bowl_3);
						if(arrayList.get(i).getIs_captain().equalsIgnoreCase("1"))
						{
							img_bowl_3_c_vc.setVisibility(View.VISIBLE);
							img_bowl_3_c_vc.setImageResource(R.drawable.c_batch);
						}
						if(arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1"))
						{
							img_bowl_3_c_vc.setVisibility(View.VISIBLE);
							img_bowl_3_c_vc.setImageResource(R.drawable.vc_batch);
						}
					}
					else if(temp_bowl_c == 3){
						txt_bowl_4.setText(arrayList.get(i).getPlayer_name()+"("+arrayList.get(i).getTotalpoints()+")");
						Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_bowl_4);
						if(arrayList.get(i).getIs_captain().equalsIgnoreCase("1"))
						{
							img_bowl_4_c_vc.setVisibility(View.VISIBLE);
							img_bowl_4_c_vc.setImageResource(R.drawable.c_batch);
						}
						if(arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1"))
						{
							img_bowl_4_c_vc.setVisibility(View.VISIBLE);
							img_bowl_4_c_vc.setImageResource(R.drawable.vc_batch);
						}
					}
					else if(temp_bowl_c == 4){
						txt_bowl_5.setText(arrayList.get(i).getPlayer_name()+"("+arrayList.get(i).getTotalpoints()+")");
						Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_bowl_5);
						if(arrayList.get(i).getIs_captain().equalsIgnoreCase("1"))
						{
							img_bowl_5_c_vc.setVisibility(View.VISIBLE);
							img_bowl_5_c_vc.setImageResource(R.drawable.c_batch);
						}
						if(arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1"))
						{
							img_bowl_5_c_vc.setVisibility(View.VISIBLE);
							img_bowl_5_c_vc.setImageResource(R.drawable.vc_batch);
						}
					}

					temp_bowl_c += 1;
				}else if(arrayList.get(i).getPlayer_type().equalsIgnoreCase("AR")){
					// AR has three slots; a fourth AR player matches no branch and is not shown.
					if (temp_all_c == 0)
					{
						txt_all_1.setText(arrayList.get(i).getPlayer_name()+"("+arrayList.get(i).getTotalpoints()+")");
						Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_all_1);
						if(arrayList.get(i).getIs_captain().equalsIgnoreCase("1"))
						{
							img_all_1_c_vc.setVisibility(View.VISIBLE);
							img_all_1_c_vc.setImageResource(R.drawable.c_batch);
						}
						if(arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1"))
						{
							img_all_1_c_vc.setVisibility(View.VISIBLE);
							img_all_1_c_vc.setImageResource(R.drawable.vc_batch);
						}
					}
					else if (temp_all_c == 1)
					{
						txt_all_2.setText(arrayList.get(i).getPlayer_name()+"("+arrayList.get(i).getTotalpoints()+")");
						Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_all_2);
						if(arrayList.get(i).getIs_captain().equalsIgnoreCase("1"))
						{
							img_all_2_c_vc.setVisibility(View.VISIBLE);
							img_all_2_c_vc.setImageResource(R.drawable.c_batch);
						}
						if(arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1"))
						{
							img_all_2_c_vc.setVisibility(View.VISIBLE);
							img_all_2_c_vc.setImageResource(R.drawable.vc_batch);
						}
					}
					else if (temp_all_c == 2)
					{
						txt_all_3.setText(arrayList.get(i).getPlayer_name()+"("+arrayList.get(i).getTotalpoints()+")");
						Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_all_3);
						if(arrayList.get(i).getIs_captain().equalsIgnoreCase("1"))
						{
							img_all_3_c_vc.setVisibility(View.VISIBLE);
							img_all_3_c_vc.setImageResource(R.drawable.c_batch);
						}
						if(arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1"))
						{
							img_all_3_c_vc.setVisibility(View.VISIBLE);
							img_all_3_c_vc.setImageResource(R.drawable.vc_batch);
						}
					}

					temp_all_c += 1;
				}else{
					// Any type other than Bat, Bowl or AR lands in the single wicket-keeper slot.
					// If several such players arrive, each overwrites the last, and only the final
					// one shows.
					txt_wk.setText(arrayList.get(i).getPlayer_name()+"("+arrayList.get(i).getTotalpoints()+")");
					Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_wk);
					if(arrayList.get(i).getIs_captain().equalsIgnoreCase("1"))
					{
						img_wk_c_vc.setVisibility(View.VISIBLE);
						img_wk_c_vc.setImageResource(R.drawable.c_batch);
					}
					if(arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1"))
					{
						img_wk_c_vc.setVisibility(View.VISIBLE);
						img_wk_c_vc.setImageResource(R.drawable.vc_batch);
					}
				}
			}
			else
			{
				// an empty player id marks an unused slot of that player type, so hide one slot

				if (arrayList.get(i).getPlayer_type().equalsIgnoreCase("Bat"))
				{
					// Empty Bat entries hide slots from the end: the first hides slot 5 and the
					// second slot 4; later empties hide nothing. With three players and two empty
					// entries, slots 1 to 3 show and slots 4 and 5 are gone.
					if (hide_bat_c == 0)
					{
						txt_bat_5.setVisibility(View.GONE);
						img_bat_5.setVisibility(View.GONE);
					}else if (hide_bat_c == 1)
					{
						txt_bat_4.setVisibility(View.GONE);
						img_bat_4.setVisibility(View.GONE);
					}
					hide_bat_c += 1;
				}
				else if(arrayList.get(i).getPlayer_type().equalsIgnoreCase("Bowl"))
				{
					// Bowl follows the same rule as Bat, hiding slot 5 and then slot 4.
					if (hide_bowl_c == 0)
					{
						txt_bowl_5.setVisibility(View.GONE);
						img_bowl_5.setVisibility(View.GONE);
					}else if (hide_bowl_c == 1)
					{
						txt_bowl_4.setVisibility(View.GONE);
						img_bowl_4.setVisibility(View.GONE);
					}
					hide_bowl_c += 1;
				}
				else if(arrayList.get(i).getPlayer_type().equalsIgnoreCase("AR"))
				{
					// Empty AR entries hide slot 3 and then slot 2. Empty entries of any type
					// other than Bat, Bowl or AR are ignored.
					if (hide_all_c == 0)
					{
						txt_all_3.setVisibility(View.GONE);
						img_all_3.setVisibility(View.GONE);
					}else if (hide_all_c == 1)
					{
						txt_all_2.setVisibility(View.GONE);
						img_all_2.setVisibility(View.GONE);
					}
					hide_all_c += 1;
				}
			}

		}


		txt_player_on_ground_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onGround.dismiss();
			}
		});
		Window window = onGround.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		// Layout and gravity are applied after setContentView and before show, so the dialog opens
		// full width, as tall as its content, and centered.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		wlp.gravity = Gravity.CENTER;
		window.setAttributes(wlp);
		onGround.show();
	}

	/**
	 * Kabaddi version of Player_On_Ground, with four DEF, two ALL and three RAI slots. Player
	 * types outside these three are neither shown nor used to hide slots. This dialog hides both
	 * the total-points view and the edit view, so teamtotalpoints is not shown here.
	 */
	private void Player_On_Ground_Kabaddi(ArrayList<PlayerDataPojo> arrayList)
	{
		final Dialog onKabaddiGround = new Dialog(LeaderBoardLiveActivity.this);
		onKabaddiGround.requestWindowFeature(Window.FEATURE_NO_TITLE);
		onKabaddiGround.setContentView(R.layout.kabaddi_player_on_ground);
		onKabaddiGround.getWindow().setBackgroundDrawableResource(R.color.tranparent_color);
		int temp_def_c =0,temp_all_c =0,temp_rai_c =0,hide_def_c =0,hide_all_c =0,hide_rai_c =0;


		TextView txt_player_on_ground_close = (TextView)onKabaddiGround.findViewById(R.id.txt_player_on_ground_close);
		TextView txt_player_on_ground_team_name = (TextView)onKabaddiGround.findViewById(R.id.txt_player_on_ground_team_name);
		TextView txt_player_on_ground_edit= (TextView)onKabaddiGround.findViewById(R.id.txt_player_on_ground_edit);
		TextView txt_total_points_preview= (TextView)onKabaddiGround.findViewById(R.id.txt_total_points_preview);

		txt_total_points_preview.setVisibility(View.GONE);
		txt_player_on_ground_edit.setVisibility(View.GONE);
		txt_player_on_ground_team_name.setText(team_name_for_dialog+"("+team_title_for_dialog+")");

		// A local banner is used here, so the mAdView field keeps pointing at the banner of the
		// last cricket dialog.
		AdView mAdView = (AdView)onKabaddiGround.findViewById(R.id.adView);
		AdRequest adRequestbanner = new AdRequest.Builder().
				build();
		mAdView.loadAd(adRequestbanner);
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				mAdView.setVisibility(View.VISIBLE);
			}
		});

		ImageView img_def_1= (ImageView)onKabaddiGround.findViewById(R.id.img_def_1);
		ImageView img_def_2= (ImageView)onKabaddiGround.findViewById(R.id.img_def_2);
		ImageView img_def_3= (ImageView)onKabaddiGround.findViewById(R.id.img_def_3);
		ImageView img_def_4= (ImageView)onKabaddiGround.findViewById(R.id.img_def_4);

		ImageView img_all_1= (ImageView)onKabaddiGround.findViewById(R.id.img_all_1);
		ImageView img_all_2= (ImageView)onKabaddiGround.findViewById(R.id.img_all_2);

		ImageView img_rai_1= (ImageView)onKabaddiGround.findViewById(R.id.img_rai_1);
		ImageView img_rai_2= (ImageView)onKabaddiGround.findViewById(R.id.img_rai_2);
		ImageView img_rai_3= (ImageView)onKabaddiGround.findViewById(R.id.img_rai_3);

		TextView txt_def_1= (TextView)onKabaddiGround.findViewById(R.id.txt_def_1);
		TextView txt_def_2= (TextView)onKabaddiGround.findViewById(R.id.txt_def_2);
		TextView txt_def_3= (TextView)onKabaddiGround.findViewById(R.id.txt_def_3);
		TextView txt_def_4= (TextView)onKabaddiGround.findViewById(R.id.txt_def_4);

		TextView txt_all_1= (TextView)onKabaddiGround.findViewById(R.id.txt_all_1);
		TextView txt_all_2= (TextView)onKabaddiGround.findViewById(R.id.txt_all_2);

		TextView txt_rai_1= (TextView)onKabaddiGround.findViewById(R.id.txt_rai_1);
		TextView txt_rai_2= (TextView)onKabaddiGround.findViewById(R.id.txt_rai_2);
		TextView txt_rai_3= (TextView)onKabaddiGround.findViewById(R.id.txt_rai_3);

		ImageView img_def_1_c_vc= (ImageView)onKabaddiGround.findViewById(R.id.img_def_1_c_vc);
		ImageView img_def_2_c_vc= (ImageView)onKabaddiGround.findViewById(R.id.img_def_2_c_vc);
		ImageView img_def_3_c_vc= (ImageView)onKabaddiGround.findViewById(R.id.img_def_3_c_vc);
		ImageView img_def_4_c_vc= (ImageView)onKabaddiGround.findViewById(R.id.img_def_4_c_vc);

		ImageView img_all_1_c_vc= (ImageView)onKabaddiGround.findViewById(R.id.img_all_1_c_vc);
		ImageView img_all_2_c_vc= (ImageView)onKabaddiGround.findViewById(R.id.img_all_2_c_vc);

		ImageView img_rai_1_c_vc= (ImageView)onKabaddiGround.findViewById(R.id.img_rai_1_c_vc);
		ImageView img_rai_2_c_vc= (ImageView)onKabaddiGround.findViewById(R.id.img_rai_2_c_vc);
		ImageView img_rai_3_c_vc= (ImageView)onKabaddiGround.findViewById(R.id.img_rai_3_c_vc);


		for (int i=0; i<arrayList.size() ; i++)
		{
			if (!arrayList.get(i).getPlayer_id().equalsIgnoreCase(""))
			{
				// Slots fill as in the cricket dialog: DEF players take slots 1 to 4 in list
				// order, and a fifth DEF player is not shown.
				if (arrayList.get(i).getPlayer_type().equalsIgnoreCase("DEF"))
				{
					if(temp_def_c == 0)
					{
						txt_def_1.setText(arrayList.get(i).getPlayer_name()+"("+arrayList.get(i).getTotalpoints()+")");
						Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_def_1);
						if(arrayList.get(i).getIs_captain().equalsIgnoreCase("1"))
						{
							img_def_1_c_vc.setVisibility(View.VISIBLE);
							img_def_1_c_vc.setImageResource(R.drawable.c_batch);
						}
						if(arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1"))
						{
							img_def_1_c_vc.setVisibility(View.VISIBLE);
							img_def_1_c_vc.setImageResource(R.drawable.vc_batch);
						}
					}else if(temp_def_c == 1){
						txt_def_2.setText(arrayList.get(i).getPlayer_name()+"("+arrayList.get(i).getTotalpoints()+")");
						Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_def_2);
						if(arrayList.get(i).getIs_captain().equalsIgnoreCase("1"))
						{
							img_def_2_c_vc.setVisibility(View.VISIBLE);
							img_def_2_c_vc.setImageResource(R.drawable.c_batch);
						}
						if(arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1"))
						{
							img_def_2_c_vc.setVisibility(View.VISIBLE);
							img_def_2_c_vc.setImageResource(R.drawable.vc_batch);
						}
					}
					else if(temp_def_c == 2){
						txt_def_3.setText(arrayList.get(i).getPlayer_name()+"("+arrayList.get(i).getTotalpoints()+")");
						Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_def_3);
						if(arrayList.get(i).getIs_captain().equalsIgnoreCase("1"))
						{
							img_def_3_c_vc.setVisibility(View.VISIBLE);
							img_def_3_c_vc.setImageResource(R.drawable.c_batch);
						}
						if(arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1"))
						{
							img_def_3_c_vc.setVisibility(View.VISIBLE);
							img_def_3_c_vc.setImageResource(R.drawable.vc_batch);
						}
					}
					else if(temp_def_c == 3){
						txt_def_4.setText(arrayList.get(i).getPlayer_name()+"("+arrayList.get(i).getTotalpoints()+")");
						Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_def_4);
						if(arrayList.get(i).getIs_captain().equalsIgnoreCase("1"))
						{
							img_def_4_c_vc.setVisibility(View.VISIBLE);
							img_def_4_c_vc.setImageResource(R.drawable.c_batch);
						}
						if(arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1"))
						{
							img_def_4_c_vc.setVisibility(View.VISIBLE);
							img_def_4_c_vc.setImageResource(R.drawable.vc_batch);
						}
					}

					temp_def_c += 1;
				}else if(arrayList.get(i).getPlayer_type().equalsIgnoreCase("ALL")){
					if (temp_all_c == 0)
					{
						txt_all_1.setText(arrayList.get(i).getPlayer_name()+"("+arrayList.get(i).getTotalpoints()+")");
						Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_all_1);
						if(arrayList.get(i).getIs_captain().equalsIgnoreCase("1"))
						{
							img_all_1_c_vc.setVisibility(View.VISIBLE);
							img_all_1_c_vc.setImageResource(R.drawable.c_batch);
						}
						if(arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1"))
						{
							img_all_1_c_vc.setVisibility(View.VISIBLE);
							img_all_1_c_vc.setImageResource(R.drawable.vc_batch);
						}
					}
					else if (temp_all_c == 1)
					{
						txt_all_2.setText(arrayList.get(i).getPlayer_name()+"("+arrayList.get(i).getTotalpoints()+")");
						Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_all_2);
						if(arrayList.get(i).getIs_captain().equalsIgnoreCase("1"))
						{
							img_all_2_c_vc.setVisibility(View.VISIBLE);
							img_all_2_c_vc.setImageResource(R.drawable.c_batch);
						}
						if(arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1"))
						{
							img_all_2_c_vc.setVisibility(View.VISIBLE);
							img_all_2_c_vc.setImageResource(R.drawable.vc_batch);
						}
					}
					temp_all_c += 1;
				}else if(arrayList.get(i).getPlayer_type().equalsIgnoreCase("RAI")){
					// RAI has three slots, filled in list order like the others.
					if(temp_rai_c == 0){
						txt_rai_1.setText(arrayList.get(i).getPlayer_name()+"("+arrayList.get(i).getTotalpoints()+")");
						Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_rai_1);
						if(arrayList.get(i).getIs_captain().equalsIgnoreCase("1"))
						{
							img_rai_1_c_vc.setVisibility(View.VISIBLE);
							img_rai_1_c_vc.setImageResource(R.drawable.c_batch);
						}
						if(arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1"))
						{
							img_rai_1_c_vc.setVisibility(View.VISIBLE);
							img_rai_1_c_vc.setImageResource(R.drawable.vc_batch);
						}
					}else if(temp_rai_c == 1){
						txt_rai_2.setText(arrayList.get(i).getPlayer_name()+"("+arrayList.get(i).getTotalpoints()+")");
						Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_rai_2);
						if(arrayList.get(i).getIs_captain().equalsIgnoreCase("1"))
						{
							img_rai_2_c_vc.setVisibility(View.VISIBLE);
							img_rai_2_c_vc.setImageResource(R.drawable.c_batch);
						}
						if(arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1"))
						{
							img_rai_2_c_vc.setVisibility(View.VISIBLE);
							img_rai_2_c_vc.setImageResource(R.drawable.vc_batch);
						}
					}
					else if(temp_rai_c == 2){
						txt_rai_3.setText(arrayList.get(i).getPlayer_name()+"("+arrayList.get(i).getTotalpoints()+")");
						Picasso.with(getApplicationContext()).load(arrayList.get(i).getPlayer_image_url()).into(img_rai_3);
						if(arrayList.get(i).getIs_captain().equalsIgnoreCase("1"))
						{
							img_rai_3_c_vc.setVisibility(View.VISIBLE);
							img_rai_3_c_vc.setImageResource(R.drawable.c_batch);
						}
						if(arrayList.get(i).getIs_vccaptain().equalsIgnoreCase("1"))
						{
							img_rai_3_c_vc.setVisibility(View.VISIBLE);
							img_rai_3_c_vc.setImageResource(R.drawable.vc_batch);
						}
					}
					temp_rai_c += 1;
				}
			}else{
				// an empty player id marks an unused slot of that player type, so hide one slot

				if (arrayList.get(i).getPlayer_type().equalsIgnoreCase("DEF"))
				{
					// Empty DEF entries hide slot 4 and then slot 3.
					if (hide_def_c == 0)
					{
						txt_def_4.setVisibility(View.GONE);
						img_def_4.setVisibility(View.GONE);
					}else if (hide_def_c == 1)
					{
						txt_def_3.setVisibility(View.GONE);
						img_def_3.setVisibility(View.GONE);
					}
					hide_def_c += 1;
				}else if(arrayList.get(i).getPlayer_type().equalsIgnoreCase("ALL"))
				{
					// Only one ALL slot, slot 2, can be hidden; a second empty ALL entry changes
					// nothing on screen.
					if (hide_all_c == 0)
					{
						txt_all_2.setVisibility(View.GONE);
						img_all_2.setVisibility(View.GONE);
					}
					hide_all_c += 1;
				}
				else if(arrayList.get(i).getPlayer_type().equalsIgnoreCase("RAI"))
				{
					// Empty RAI entries hide slot 3 and then slot 2.
					if (hide_rai_c == 0)
					{
						txt_rai_3.setVisibility(View.GONE);
						img_rai_3.setVisibility(View.GONE);
					}else if (hide_rai_c == 1)
					{
						txt_rai_2.setVisibility(View.GONE);
						img_rai_2.setVisibility(View.GONE);
					}
					hide_rai_c += 1;
				}
			}
		}

		txt_player_on_ground_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onKabaddiGround.dismiss();
			}
		});
		Window window = onKabaddiGround.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		// This dialog sits at the bottom of the screen, unlike the centered cricket and prize
		// dialogs.
		wlp.gravity = Gravity.BOTTOM;
		window.setAttributes(wlp);
		onKabaddiGround.show();


	}

	/**
	 * Shows the prize breakdown list. The header shows league_win_text from the launching intent,
	 * not a value from the response.
	 */
	private void Dialog_Winning_Info(ArrayList<WinnerlistPojo> arrayList)
	{
		final Dialog dialog_winning_info = new Dialog(LeaderBoardLiveActivity.this);
		dialog_winning_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_winning_info.setContentView(R.layout.dialog_winning_info);
		dialog_winning_info.getWindow().setBackgroundDrawableResource(R.color.tranparent_color);


		TextView txt_winning_info_dialog_total_prize_money= (TextView)dialog_winning_info.findViewById(R.id.txt_winning_info_dialog_total_prize_money);
		TextView txt_winning_info_dialog_ok= (TextView)dialog_winning_info.findViewById(R.id.txt_winning_info_dialog_ok);
		ListView listview_winning_info_dialog= (ListView) dialog_winning_info.findViewById(R.id.listview_winning_info_dialog);

		// The adapter gets the list built in the tap handler, one row per prize position.
		WinningInfoDialogAdapter winningInfoDialogAdapter = new WinningInfoDialogAdapter(getApplicationContext(),arrayList);
		listview_winning_info_dialog.setAdapter(winningInfoDialogAdapter);

		txt_winning_info_dialog_total_prize_money.setText(league_win_text);

		txt_winning_info_dialog_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_winning_info.dismiss();
			}
		});
		Window window = dialog_winning_info.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		wlp.gravity = Gravity.CENTER;
		window.setAttributes(wlp);
		dialog_winning_info.show();

	}

	/**
	 * Builds, stores in loading and shows a new loading dialog on each call. Both tasks call it
	 * from onPreExecute, so it appears before the request starts and stays until that task's
	 * onPostExecute dismisses it.
	 */
	private void Dialog_Loading() {
		 loading = new Dialog(LeaderBoardLiveActivity.this);
			loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			loading.setContentView(R.layout.dialog_loading);
			// Not cancelable, so back presses cannot close it while a request is running.
			loading.setCancelable(false);
			loading.getWindow().setBackgroundDrawableResource(R.color.tranparent_color);
		Window window = loading.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		wlp.gravity = Gravity.CENTER;
		window.setAttributes(wlp);
			loading.show();
	}

	/**
	 * Dismissing any dialog still on screen when the activity is destroyed keeps a dialog window
	 * from outliving its activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (prgDialog != null && prgDialog.isShowing()) {
			prgDialog.dismiss();
		}
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
	}


	/**
	 * List adapter over one task's row list. Each successful non-empty load builds a new instance
	 * rather than changing the list inside an existing one.
	 */
	public class LiveLeaderboardAdapter extends BaseAdapter {

		ArrayList<LeaderboardPojo> arrayList;

		public LiveLeaderboardAdapter(ArrayList<LeaderboardPojo> arrayList_data) {
			super();
			arrayList = arrayList_data;

		}

		@Override
		public int getCount() {
			// A null list counts as empty, so an adapter built over null shows no rows.
			return (arrayList == null) ? 0 : arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			// The row click handler reaches this through parent.getItemAtPosition, so a click gets
			// the LeaderboardPojo shown at that position.
			return arrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {

			// Each position is its own view type; an empty list still reports one type because a
			// list needs at least one.
			return (getCount() == 0) ? 1 : getCount();
		}

		@Override
		public int getItemViewType(int position) {
			// With the position as the type, a recycled row is reused only for the same position,
			// so a rank image set for one position never shows up on another.
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;
			// New rows are inflated and get their ViewHolder stored as the tag; reused rows read
			// the holder back, so findViewById runs once per row.
			if (convertView == null)
			{
				LayoutInflater vi = (LayoutInflater) getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				convertView = LayoutInflater.from(LeaderBoardLiveActivity.this).inflate(R.layout.listrow_upcoming_leaderboard, null);
				holder = new ViewHolder();
				holder.txt_team_name_lead_board = (TextView) convertView.findViewById(R.id.txt_team_name_lead_board);
				holder.txt_points = (TextView) convertView.findViewById(R.id.txt_points);
				holder.txt_rank = (TextView) convertView.findViewById(R.id.txt_rank);
				holder.img_rank = (ImageView) convertView.findViewById(R.id.img_rank);

				convertView.setTag(holder);
			} else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			// The text fields are set on every call, so a reused row always shows the pojo for its
			// current position.
			final LeaderboardPojo pojo = arrayList.get(position);
			holder.txt_team_name_lead_board.setText(pojo.getCustomer_team_name());
			holder.txt_points.setText(pojo.getTOTALPOINTS());
			holder.txt_rank.setText(pojo.getUleagues_rank());
			// Rank images are set only in past mode. With total_winners 5, positions 0, 1 and 2
			// get the first, second and third images, positions 3 and 4 get the cup, and position
			// 5 onward keeps the layout's image. Positions 0 to 2 get their images even when
			// total_winners is smaller.
			if (fromWhere.equalsIgnoreCase("fromPast")){
				if (position == 0) {
					holder.img_rank.setImageResource(R.drawable.first);
				} else if (position == 1) {
					holder.img_rank.setImageResource(R.drawable.second);
				} else if (position == 2) {
					holder.img_rank.setImageResource(R.drawable.third);
				} else if (position<total_winners) {
					holder.img_rank.setImageResource(R.drawable.cup);
				}
			}

			return convertView;
		}

		public class ViewHolder
		{
			TextView txt_team_name_lead_board;
			TextView txt_points;
			TextView txt_rank;
			ImageView img_rank;
		}
	}


	/**
	 * Loads the league leaderboard in the background. It fills the row list, the prize breakdown,
	 * the caller's own rank line and the winner count read by the list adapter. Each successful run
	 * replaces all of these, so a refresh never mixes rows from two responses.
	 */
	private class LeaderBoardOperation extends AsyncTask<String, Void, Void>
	{
		/**
		 * status stays null unless the response got as far as the type field. responseMsg keeps
		 * this default unless the server's own message is read.
		 */
		String response = null, status, responseMsg = "Something went wrong..!!";

		@Override
		protected void onPreExecute() {
			// These are set before the request starts. They run on the main thread inside
			// execute(), so the winner-list tap handler always sees a non-null array, even before
			// the first response. Until data arrives it shows an empty dialog; after that a failed
			// refresh keeps the prizes of the last load.
			arrayList_leaderboard_live = new ArrayList<>();
			if (priceDetailArray == null) priceDetailArray = new JSONArray();
			noData = false;
			Dialog_Loading();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... urls) {
			// Runs off the main thread and writes only fields; all view changes wait for
			// onPostExecute.
			if (nw.isConnectingToInternet()) {
				JSONObject json_main = new JSONObject();
				JSONArray jsFinal;
				try {
					// The request carries the client key and secret from Constant_store, the
					// match, league and team ids from the intent, and the customer id from shared
					// preferences.
					json_main.put("c_key", Constant_store.c_Key);
					json_main.put("c_secret", Constant_store.c_Secret);

					json_main.put("match_id", match_id);
					json_main.put("league_id", league_id);
					json_main.put("cteam_id", C_team_id);
					json_main.put("customer_id", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_ID));

					ServiceHandler sh = new ServiceHandler();
					// A network failure throws IOException and malformed JSON throws
					// JSONException; both land in the catch below and set noData.
					response = sh.callToServer(Constant_store.API_URL + "leaderboard.php", ServiceHandler.POST, json_main);
					JSONObject jsmain = new JSONObject(response);

					jsmain = jsmain.getJSONObject("response");
					status = jsmain.getString("type");
					// Data is parsed only when the type field contains "true"; otherwise only the
					// server's responseMsg is kept for the snackbar.
					if (status.contains("true")) {
						jsFinal = jsmain.getJSONObject("responseData").getJSONArray("teamsdetail");
						// Values are read in order: league_winners, then myrank, then
						// priceDetails, then the rows. If a key is missing, the values read before
						// it keep their new contents, the later ones keep the previous load's, and
						// noData is set.
						total_winners=jsmain.getJSONObject("responseData").getInt("league_winners");
						host_cteam_title = jsmain.getJSONObject("responseData").getJSONObject("myrank").getString("cteam_title");
						host_TOTALPOINTS = jsmain.getJSONObject("responseData").getJSONObject("myrank").getString("TOTALPOINTS");
						host_uleagues_rank = jsmain.getJSONObject("responseData").getJSONObject("myrank").getString("uleagues_rank");
						priceDetailArray = jsmain.getJSONObject("responseData").getJSONObject("leagueDetail").getJSONArray("priceDetails");
						// An empty teamsdetail leaves the row list empty, and onPostExecute then
						// keeps the adapter already on screen.
						if (jsFinal.length() != 0) {
							for (int i = 0; i < jsFinal.length(); i++) {
								JSONObject jFinal = jsFinal.getJSONObject(i);
								LeaderboardPojo leaderboardPojo = new LeaderboardPojo(jFinal.getString("uleagues_id"),
										jFinal.getString("customer_id"), jFinal.getString("customer_team_name"),
										jFinal.getString("cteam_title"), jFinal.getString("cteam_id"),
										jFinal.getString("TOTALPOINTS"), jFinal.getString("uleagues_rank"));

								arrayList_leaderboard_live.add(leaderboardPojo);
							}
						}
					} else {
						responseMsg = jsmain.getString("responseMsg");
					}
				} catch (JSONException | IOException e) {
					e.printStackTrace();
					noData = true;
				}
				// netConnection is set true even when the request failed, because failure is
				// reported through noData instead.
				netConnection = true;
			} else {
				netConnection = false;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The loading dialog is dismissed first, whatever the outcome.
			if (loading != null && loading.isShowing()) {
				loading.dismiss();
			}
			// The order matters: no connection first, then a failed request, then the type check.
			// status is read only after the first two checks, because it can still be null when
			// the request failed.
			if (!netConnection) {
				Snackbar snackbar = Snackbar
						.make(txt_team_name, "Internet is not available. Please turn on and try again.", Toast.LENGTH_SHORT);
				// Changing background color
				View snackbarView = snackbar.getView();
				snackbarView.setBackgroundResource(R.color.colorPrimary);
				// Show Snackbar
				snackbar.show();
			} else if (noData) {
				// responseMsg here is the default text unless the server's responseMsg was read
				// before the exception.
				Snackbar snackbar = Snackbar
						.make(txt_team_name, responseMsg, Toast.LENGTH_SHORT);
				// Changing background color
				View snackbarView = snackbar.getView();
				snackbarView.setBackgroundResource(R.color.colorPrimary);
				// Show Snackbar
				snackbar.show();
			} else if (status.equalsIgnoreCase("true")) {

				// Only a non-empty row list replaces the adapter, but the user line below is
				// updated either way.
				if (arrayList_leaderboard_live.size() > 0)
				{
					liveLeaderboardAdapter = new LiveLeaderboardAdapter(arrayList_leaderboard_live);
					listview_leaderboard_live.setAdapter(liveLeaderboardAdapter);
				}
				// The team name comes from shared preferences and the title from the response; a
				// team name Kings with title T1 shows as Kings(T1).
				txt_user_teamname.setText(Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_TEAMNAME)+"("+host_cteam_title+")");
				txt_user_rank.setText( host_uleagues_rank);
				txt_user_points.setText( host_TOTALPOINTS);

			} else {
				// A response whose type is not "true" shows the server's responseMsg and leaves
				// the list and user line unchanged.
				Snackbar snackbar = Snackbar
						.make(txt_team_name, responseMsg, Toast.LENGTH_SHORT);

				// Changing background color
				View snackbarView = snackbar.getView();
				snackbarView.setBackgroundResource(R.color.colorPrimary);

				// Show Snackbar
				snackbar.show();
			}
			super.onPostExecute(result);
		}

	}


	/**
	 * Loads one team's player points for the tapped row and opens the matching ground dialog. It
	 * shares netConnection, noData and the loading dialog with LeaderBoardOperation.
	 */
	private class PlayerOnGroundOpertion extends AsyncTask<String, Void, Void> {

		String response = null, status, responseMsg = "Something went wrong..!!";
		String cteam_id, c_id;
		/**
		 * Both ids come from the tapped leaderboard row, not from the launching intent.
		 */
		public PlayerOnGroundOpertion(String cteam_id, String c_id) {
			this.cteam_id=cteam_id;
			this.c_id=c_id;
		}

		@Override
		protected void onPreExecute() {
			// A new list per request keeps the players of an earlier team out of this dialog.
			arrayList_Player_data = new ArrayList<>();
			noData = false;
			Dialog_Loading();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... urls) {
			if (nw.isConnectingToInternet()) {
				JSONObject json_main = new JSONObject();
				JSONArray jsFinal;
				try {
					json_main.put("c_key", Constant_store.c_Key);
					json_main.put("c_secret", Constant_store.c_Secret);
					json_main.put("match_id", match_id);
					json_main.put("tour_type", tour_type);
					// tour_type from the intent goes into the request and also chooses the dialog
					// in onPostExecute.
					json_main.put("cteam_id", cteam_id);
					json_main.put("customer_id", c_id);

					ServiceHandler sh = new ServiceHandler();
					response = sh.callToServer(Constant_store.API_URL + "getpointsbycustomerteam.php", ServiceHandler.POST, json_main);
					JSONObject jsmain = new JSONObject(response);

					jsmain = jsmain.getJSONObject("response");
					status = jsmain.getString("type");
					if (status.contains("true")) {
						jsFinal = jsmain.getJSONObject("responseData").getJSONArray("playerpoints");
						// teamtotalpoints is stored in a field because the cricket dialog reads it
						// from there, not from the player list.
						teamtotalpoints=jsmain.getJSONObject("responseData").getString("teamtotalpoints");
						if (jsFinal.length() != 0) {
							for (int i = 0; i < jsFinal.length(); i++) {
								JSONObject jFinal = jsFinal.getJSONObject(i);
								// Every listed key is required. One missing key stops parsing and
								// sets noData, so no dialog opens for that tap.
								PlayerDataPojo playerDataPojo = new PlayerDataPojo(jFinal.getString("player_id"),
										jFinal.getString("player_name"),jFinal.getString("player_lid"),
										jFinal.getString("player_image"), jFinal.getString("player_image_url"),
										jFinal.getString("player_type"), jFinal.getString("player_country"),
										jFinal.getString("is_captain"),jFinal.getString("is_vccaptain"),
										jFinal.getString("totalpoints"));

								arrayList_Player_data.add(playerDataPojo);
							}
						}
					} else {
						responseMsg = jsmain.getString("responseMsg");
					}
				} catch (JSONException | IOException e) {
					e.printStackTrace();
					// Players parsed before the failure stay in the list but are never shown,
					// because onPostExecute takes the noData branch.
					noData = true;
				}
				netConnection = true;
			} else {
				netConnection = false;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (loading != null && loading.isShowing()) {
				loading.dismiss();
			}
			// The branch order matches LeaderBoardOperation, so status is read only when the
			// request completed.
			if (!netConnection) {
				Snackbar snackbar = Snackbar
						.make(txt_team_name, "Internet is not available. Please turn on and try again.", Toast.LENGTH_SHORT);
				// Changing background color
				View snackbarView = snackbar.getView();
				snackbarView.setBackgroundResource(R.color.colorPrimary);
				// Show Snackbar
				snackbar.show();
			} else if (noData) {
				Snackbar snackbar = Snackbar
						.make(txt_team_name, responseMsg, Toast.LENGTH_SHORT);
				// Changing background color
				View snackbarView = snackbar.getView();
				snackbarView.setBackgroundResource(R.color.colorPrimary);
				// Show Snackbar
				snackbar.show();
			} else if (status.equalsIgnoreCase("true")) {
				// A tour_type of "cricket" (case ignored) opens the cricket layout; any other
				// value opens the kabaddi one.
				if(tour_type.equalsIgnoreCase("cricket"))
				{
					Player_On_Ground(arrayList_Player_data);
				}else{
					Player_On_Ground_Kabaddi(arrayList_Player_data);
				}
			} else {
				// A type other than "true" shows the server's message, and no ground dialog opens.
				Snackbar snackbar = Snackbar
						.make(txt_team_name, responseMsg, Toast.LENGTH_SHORT);

				// Changing background color
				View snackbarView = snackbar.getView();
				snackbarView.setBackgroundResource(R.color.colorPrimary);

				// Show Snackbar
				snackbar.show();
			}
			super.onPostExecute(result);
		}

	}

}
