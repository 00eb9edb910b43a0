/*
 * Shows the list of upcoming matches fetched from a server and routes a tapped match to team
 * creation or to its leagues. onCreate binds the views and stores the match type and image
 * preferences. It builds the navigation drawer from the CONTEST_TYPE preference, then starts
 * UpcomingMatchListOperation. That task posts the customer id, match type and the Firebase token
 * read by displayFirebaseRegId, stores the returned balances, fills list_Upcoming_Match and hands
 * it to UpcomingMatchesAdapter, whose rows each run a CountDownTimer to the match start. A local
 * broadcast receiver is registered in onResume and removed in onPause, and onDestroy dismisses
 * dialogs and cancels every row timer.
 */
package com.lansarex.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.lansarex.R;
import com.lansarex.adapter.GameAdapter;
import com.lansarex.adapter.NavDrawerListAdapter;
import com.lansarex.drawer.AboutUsActivity;
import com.lansarex.drawer.ChatActivity;
import com.lansarex.drawer.ContactUsActivity;
import com.lansarex.drawer.HowToPlayActivity;
import com.lansarex.drawer.InviteFriendsActivity;
import com.lansarex.drawer.MyWalletActivity;
import com.lansarex.drawer.MyWalletCashActivity;
import com.lansarex.drawer.PointSystemActivity;
import com.lansarex.drawer.ProfileActivity;
import com.lansarex.drawer.ShopActivity;
import com.lansarex.model.UpcomingMatchModel;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.Functions;
import com.lansarex.utility.NetworkConnection;
import com.lansarex.utility.ServiceHandler;
import com.lansarex.utility.Utility;
import com.lansarex.utils.NotificationUtils;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpcomingMatchesActivity extends AppCompatActivity {
    private static final String TAG = CreateTeamActivity.class.getSimpleName();
    String type, photos;
    TextView toolbar_title, txt_live_matches, txt_past_matches;
    ListView listview_upcoming_matches;
    TextView txt_name, txt_verify_account;
    ImageView img_homeasup, img_filter, img_avatar;
    ProgressDialog prgs_dialog;
    Toolbar toolbar_upcoming_matches;
    LinearLayout ll_live_matches_no_matches;
    /**
     * Stays null until the list task gets a response whose type is "true". onDestroy checks it
     * before walking its holders.
     */
    UpcomingMatchesAdapter upcomingMatchesAdapter;
    LinearLayout ll_wallet;
    ListView lv_drawer_listview;
    DrawerLayout drawer;
    /**
     * Menu labels and icons used only by the coin drawer; the real-money drawer reads its own
     * arrays from Constant_store.
     */
    String[] drawer_menu = Constant_store.drawer_menu;
    NavDrawerListAdapter navAdapter;
    int[] drawer_menu_icon = Constant_store.drawer_menu_icon;
    /**
     * Set by Dialog_Loading when the list task starts, and dismissed either in onPostExecute or in
     * onDestroy, whichever runs first.
     */
    Dialog loading;
    FrameLayout frame;
    RelativeLayout relative_text;
    RecyclerView mRecyclerView;
    /**
     * Created non-cancelable in onCreate; dismissProgressDialog only dismisses it if it is
     * currently showing.
     */
    private ProgressDialog prgDialog;
    private NetworkConnection nw;
    /**
     * Both flags are written by doInBackground on the worker thread and read by onPostExecute
     * afterwards to pick which message or list to show.
     */
    private Boolean netConnection = false;
    private Boolean noData = false;
    /**
     * Replaced with a fresh list in onPreExecute and filled in the background. The adapter shows
     * the same instance, and item clicks index into it by row position.
     */
    private ArrayList<UpcomingMatchModel> list_Upcoming_Match;
    /**
     * Read from the "ah_firebase" preferences and sent as the "token" field of the match list
     * request; null when no id has been stored.
     */
    String firebaseregId;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Static, so the timestamp survives activity recreation and is shared by all instances; it
     * starts at 0.
     */
    private static long back_pressed;
    TextView txt_toolbar_balance;
    ImageView img_vlt;
    AnimationDrawable loadingViewAnim;
    ImageView img_loader;
    Animation animation;
    /**
     * Overwritten by getView for each row it binds, so they only hold the values of the most
     * recently bound row.
     */
    Date start_date, current_date;
    String str_start_date;

    @Override
    public void onBackPressed() {

        // Exits only when the previous press was less than 2000 ms ago: a press at 10000 then one
        // at 11500 exits because 12000 > 11500, while a second press at 12500 only shows the toast
        // again. With the initial value 0 the first press always toasts.
        if (back_pressed + 2000 > System.currentTimeMillis()) super.onBackPressed();
        else
            Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT).show();
        // Recorded in both branches, so each toast starts a new two-second window.
        back_pressed = System.currentTimeMillis();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upcoming_matches);

        try {
            // Logs a Base64 SHA digest of each signing certificate under the tag "KeyHash:".
            // Lookup or algorithm failures are swallowed so the rest of onCreate still runs.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }


        // Crashlytics is started through Fabric before the rest of the screen is set up.
        Fabric.with(this, new Crashlytics());
        // Created here but only registered in onResume. On "registrationComplete" it subscribes to
        // the "global" topic and re-reads the stored registration id so later requests carry the
        // new token.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter


                if (intent.getAction().equals("registrationComplete")) {

                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                    displayFirebaseRegId();

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received

                    String message = intent.getStringExtra("message");

                }
            }
        };

        // CONTEST_TYPE is written on every creation of this screen. The drawer branch near the end
        // of onCreate, the wallet icon and showPopup all read or rewrite this key.
        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.CONTEST_TYPE, "real");


        // Both extras are null when the screen is started without them, as showPopup and the
        // drawer menus do; the preference block below decides whether they are stored.
        type = getIntent().getStringExtra("type");
        photos = getIntent().getStringExtra("photos");
        // The id must be read before the list task starts, because doInBackground sends
        // firebaseregId as the request token.
        displayFirebaseRegId();
        nw = new NetworkConnection(UpcomingMatchesActivity.this);
        prgDialog = new ProgressDialog(this);
        // Set Cancelable as False
        prgDialog.setCancelable(false);

        toolbar_upcoming_matches = (Toolbar) findViewById(R.id.toolbar_upcoming_matches);
        ll_wallet = (LinearLayout) toolbar_upcoming_matches.findViewById(R.id.ll_wallet);
        ll_live_matches_no_matches = (LinearLayout) findViewById(R.id.ll_live_matches_no_matches);

        img_homeasup = (ImageView) toolbar_upcoming_matches.findViewById(R.id.img_homeasup);
        img_filter = (ImageView) toolbar_upcoming_matches.findViewById(R.id.img_filter);
        toolbar_title = (TextView) toolbar_upcoming_matches.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Upcoming Matches");

        listview_upcoming_matches = (ListView) findViewById(R.id.listview_upcoming_matches);
        txt_live_matches = (TextView) findViewById(R.id.txt_live_matches);
        txt_past_matches = (TextView) findViewById(R.id.txt_past_matches);
        img_vlt = (ImageView) findViewById(R.id.img_vlt);


        img_homeasup.setImageResource(R.drawable.ic_drawer);
        img_homeasup.setVisibility(View.VISIBLE);

        lv_drawer_listview = (ListView) findViewById(R.id.lv_drawer_listview);
        drawer = (DrawerLayout) findViewById(R.id.drawer);
        relative_text = (RelativeLayout) findViewById(R.id.relative_text);
        frame = (FrameLayout) findViewById(R.id.frame);

        // The games strip scrolls horizontally and is filled from the shared
        // Constant_store.arrayList_Game list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(UpcomingMatchesActivity.this, LinearLayout.HORIZONTAL, false);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycleview);
        mRecyclerView.setLayoutManager(layoutManager);
        GameAdapter gameAdapter = new GameAdapter(getApplicationContext(), Constant_store.arrayList_Game);
        mRecyclerView.setAdapter(gameAdapter);


        // Stored values are kept when a match type is already saved and either no image is saved
        // or this launch carries no "type" extra (the coin and cash menu relaunch this screen
        // without extras). Otherwise both keys are overwritten with this launch's "type" and
        // "photos" extras.
        if (!Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.Match_type).equals("") && (Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.match_image).equals("") || type == null)) {
            Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.Match_type);
            Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.match_image);
        } else {
            Utility.setStringSharedPreference(getApplicationContext(), Constant_store.Match_type, type);
            Utility.setStringSharedPreference(getApplicationContext(), Constant_store.match_image, photos);
        }

        // The stored match image, not the raw extra, decides the toolbar picture, so a relaunch
        // without extras still shows the last saved image. The circular drawable covers both
        // loading and failure.
        if (!Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.match_image).equals("")) {
            Picasso.with(getApplicationContext()).load(Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.match_image)).placeholder(R.drawable.lansarex_circular).error(R.drawable.lansarex_circular).into(img_filter);
        }

        // Inflated without a parent. It is added as a list header below, which makes it drawer
        // position 0 and shifts every menu entry down by one.
        View header = getLayoutInflater().inflate(R.layout.drawer_header, null);

        txt_verify_account = (TextView) header.findViewById(R.id.txt_verify_account);
        txt_name = (TextView) header.findViewById(R.id.txt_name);
        img_avatar = (ImageView) header.findViewById(R.id.img_profile);

        // The verification prompt is hidden only when both the email flag and the phone flag equal
        // "1"; any other value keeps it visible.
        if (Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_EMAILVERIFY).equals("1") && Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_PHONEVERIFY).equals("1")) {
            txt_verify_account.setVisibility(View.GONE);
        }

        if (!Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_AVATAR).equals("")) {
            Picasso.with(getApplicationContext()).load(Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_AVATAR)).placeholder(R.drawable.lansarex_circular).error(R.drawable.lansarex_circular).into(img_avatar);
        }
        txt_name.setText(Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_FNAME) + " " + Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_LNAME));

        lv_drawer_listview.addHeaderView(header);

        // Tapping the wallet shows the overlay text together with its backing frame. Tapping the
        // frame hides both again.
        ll_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relative_text.setVisibility(View.VISIBLE);
                frame.setVisibility(View.VISIBLE);
            }
        });

        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relative_text.setVisibility(View.GONE);
                frame.setVisibility(View.GONE);
            }
        });

        img_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Profile replaces this screen, since finish removes it from the back stack.
                startActivity(new Intent(UpcomingMatchesActivity.this, ProfileActivity.class));
                finish();
            }
        });


        txt_verify_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stores "7" under Constant_store.value before opening verification. Unlike the
                // drawer invite entry, it passes the stored match type and image rather than this
                // launch's extras.
                Utility.setStringSharedPreference(getApplicationContext(), Constant_store.value, "7");
                Intent intent = new Intent(getApplicationContext(), VerifyAccountActivity.class);
                intent.putExtra("type", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.Match_type));
                intent.putExtra("photos", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.match_image));
                startActivity(intent);

            }
        });


        txt_past_matches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UpcomingMatchesActivity.this, PastMatchesActivity.class));
            }
        });

        txt_live_matches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UpcomingMatchesActivity.this, LiveMatchesActivity.class));
            }
        });

        img_vlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.setStringSharedPreference(UpcomingMatchesActivity.this.getApplicationContext(), Constant_store.CONTEST_TYPE, "real");
                startActivity(new Intent(UpcomingMatchesActivity.this, MyWalletCashActivity.class));

            }
        });


        // Positions index list_Upcoming_Match directly because this list has no header. A
        // totalTeam of "0" opens kabaddi or general team creation by tour_type. Any other count,
        // for example "2", opens LeaguesActivity with total_C_team "2".
        listview_upcoming_matches.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                final UpcomingMatchModel intentPojo = list_Upcoming_Match.get(position);
                if (intentPojo.getTotalTeam().equalsIgnoreCase("0")) {

                    if (intentPojo.getTour_type().equalsIgnoreCase("kabaddi")) {
                        Intent intent = new Intent(getApplicationContext(), CreateKabaddiTeamActivity.class);
                        intent.putExtra("match_id", intentPojo.getMatch_id());
                        intent.putExtra("tour_id", intentPojo.getMatch_tour());
                        intent.putExtra("tour_type", intentPojo.getTour_type());
                        // A JSONException on any team field skips the remaining team extras, but
                        // the intent is still started with the extras already set.
                        try {
                            intent.putExtra("team1name", intentPojo.getMatch_team1().getString("team_name"));
                            intent.putExtra("team2name", intentPojo.getMatch_team2().getString("team_name"));
                            intent.putExtra("team1Id", intentPojo.getMatch_team1().getString("team_id"));
                            intent.putExtra("team2Id", intentPojo.getMatch_team2().getString("team_id"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("startTime", intentPojo.getMatch_starttime());
                        intent.putExtra("match_type_title", intentPojo.getMatch_type_title());
                        intent.putExtra("fromWhere", "fromUpcoming");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), CreateTeamActivity.class);
                        intent.putExtra("match_id", intentPojo.getMatch_id());
                        intent.putExtra("tour_id", intentPojo.getMatch_tour());
                        intent.putExtra("tour_type", intentPojo.getTour_type());
                        try {
                            intent.putExtra("team1name", intentPojo.getMatch_team1().getString("team_name"));
                            intent.putExtra("team2name", intentPojo.getMatch_team2().getString("team_name"));
                            intent.putExtra("team1Id", intentPojo.getMatch_team1().getString("team_id"));
                            intent.putExtra("team2Id", intentPojo.getMatch_team2().getString("team_id"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("startTime", intentPojo.getMatch_starttime());
                        intent.putExtra("match_type_title", intentPojo.getMatch_type_title());
                        intent.putExtra("fromWhere", "fromUpcoming");
                        startActivity(intent);
                    }

                } else {

                    // Only this branch also finishes the current screen; the team creation
                    // branches leave it on the back stack.
                    Intent intent = new Intent(getApplicationContext(), LeaguesActivity.class);
                    intent.putExtra("match_id", intentPojo.getMatch_id());
                    intent.putExtra("tour_id", intentPojo.getMatch_tour());
                    intent.putExtra("tour_type", intentPojo.getTour_type());
                    try {
                        intent.putExtra("team1name", intentPojo.getMatch_team1().getString("team_name"));
                        intent.putExtra("team2name", intentPojo.getMatch_team2().getString("team_name"));
                        intent.putExtra("team1Id", intentPojo.getMatch_team1().getString("team_id"));
                        intent.putExtra("team2Id", intentPojo.getMatch_team2().getString("team_id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("startTime", intentPojo.getMatch_starttime());
                    intent.putExtra("match_type_title", intentPojo.getMatch_type_title());
                    intent.putExtra("total_C_team", intentPojo.getTotalTeam());
                    intent.putExtra("fromWhere", "fromUpcoming");
                    startActivity(intent);
                    finish();
                }

            }
        });


        // The drawer button opens the drawer list itself, which is the panel the DrawerLayout
        // slides in.
        img_homeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(lv_drawer_listview);
            }
        });

        // Runs asynchronously. Its results reach the list in onPostExecute on the UI thread,
        // independently of the drawer setup that follows.
        new UpcomingMatchListOperation().execute();

        // The drawer layout is chosen by CONTEST_TYPE as read at this point. The coin menu maps
        // positions 1 to 9 to screens, and the real-money menu below maps 1 to 8.
        if (Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CONTEST_TYPE).equalsIgnoreCase("coin")) {

            img_filter.setImageResource(R.drawable.c11_coin);
            navAdapter = new NavDrawerListAdapter(UpcomingMatchesActivity.this, drawer_menu_icon, drawer_menu);
            lv_drawer_listview.setAdapter(navAdapter);

            lv_drawer_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the profile header added above, so tapping it only closes the
                    // drawer.
                    if (position == 0) {
                        drawer.closeDrawer(lv_drawer_listview);
                    } else if (position == 1) {
                        startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
                        drawer.closeDrawer(lv_drawer_listview);
                    } else if (position == 2) {
                        startActivity(new Intent(getApplicationContext(), MyWalletActivity.class));
                        drawer.closeDrawer(lv_drawer_listview);
                    } else if (position == 3) {
                        startActivity(new Intent(getApplicationContext(), HowToPlayActivity.class));
                        drawer.closeDrawer(lv_drawer_listview);
                    } else if (position == 4) {
                        startActivity(new Intent(getApplicationContext(), ChatActivity.class));
                        drawer.closeDrawer(lv_drawer_listview);
                    } else if (position == 5) {
                        startActivity(new Intent(getApplicationContext(), PointSystemActivity.class));
                        drawer.closeDrawer(lv_drawer_listview);
                    } else if (position == 6) {
                        // Stores "8" under Constant_store.value before opening invites, and
                        // forwards this launch's type and photos extras, which may be null.
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.value, "8");
                        Intent intent = new Intent(getApplicationContext(), InviteFriendsActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("photos", photos);
                        startActivity(intent);
                        drawer.closeDrawer(lv_drawer_listview);
                    } else if (position == 7) {
                        startActivity(new Intent(getApplicationContext(), ShopActivity.class));
                        drawer.closeDrawer(lv_drawer_listview);
                    } else if (position == 8) {
                        startActivity(new Intent(getApplicationContext(), AboutUsActivity.class));
                        drawer.closeDrawer(lv_drawer_listview);
                    } else if (position == 9) {
                        startActivity(new Intent(getApplicationContext(), ContactUsActivity.class));
                        drawer.closeDrawer(lv_drawer_listview);
                    } else {
                        // Every position past the mapped entries logs out: IS_LOGIN becomes "no"
                        // and skip becomes "2", then the splash screen opens and this screen
                        // finishes.
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.IS_LOGIN, "no");
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.skip, "2");
                        startActivity(new Intent(getApplicationContext(), SplashActivity.class));
                        finish();
                    }
                }

            });
        } else {
            navAdapter = new NavDrawerListAdapter(UpcomingMatchesActivity.this, Constant_store.drawer_menu_icon_real, Constant_store.drawer_menu_real);
            lv_drawer_listview.setAdapter(navAdapter);
            lv_drawer_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        drawer.closeDrawer(lv_drawer_listview);
                    } else if (position == 1) {
                        startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
                        drawer.closeDrawer(lv_drawer_listview);
                    } else if (position == 2) {
                        // The cash wallet entry forces CONTEST_TYPE back to "real" before opening,
                        // as the toolbar wallet icon does.
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.CONTEST_TYPE, "real");
                        startActivity(new Intent(getApplicationContext(), MyWalletCashActivity.class));
                        drawer.closeDrawer(lv_drawer_listview);
                    } else if (position == 3) {
                        startActivity(new Intent(getApplicationContext(), HowToPlayActivity.class));
                        drawer.closeDrawer(lv_drawer_listview);
                    } else if (position == 4) {
                        startActivity(new Intent(getApplicationContext(), ChatActivity.class));
                        drawer.closeDrawer(lv_drawer_listview);
                    } else if (position == 5) {
                        startActivity(new Intent(getApplicationContext(), PointSystemActivity.class));
                        drawer.closeDrawer(lv_drawer_listview);
                    } else if (position == 6) {
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.value, "8");
                        Intent intent = new Intent(getApplicationContext(), InviteFriendsActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("photos", photos);
                        startActivity(intent);
                        drawer.closeDrawer(lv_drawer_listview);
                    } else if (position == 7) {
                        startActivity(new Intent(getApplicationContext(), AboutUsActivity.class));
                        drawer.closeDrawer(lv_drawer_listview);
                    } else if (position == 8) {
                        startActivity(new Intent(getApplicationContext(), ContactUsActivity.class));
                        drawer.closeDrawer(lv_drawer_listview);
                    } else {
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.IS_LOGIN, "no");
                        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.skip, "2");
                        startActivity(new Intent(getApplicationContext(), SplashActivity.class));
                        finish();
                    }
                }
            });


        }

    }

    @Override
    protected void onResume() {
        // One receiver is registered for two actions. The single unregisterReceiver call in
        // onPause removes it from both filters.
        super.onResume();

        // register registration complete receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("registrationComplete"));

        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("pushNotification"));

        // clear the notification area when the app is opened
        NotificationUtils.clearNotifications(getApplicationContext());
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause, so no broadcast reaches this screen while it is not
        // in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }


    // Reads the Firebase registration id from shared preferences
    private void displayFirebaseRegId() {
        // Mode 0 is private mode. The id is null when the "regId" key is absent, and only its
        // presence, not its value, is logged.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", 0);
        firebaseregId = pref.getString("regId", null);

        Log.e(TAG, "Firebase reg id available: " + !TextUtils.isEmpty(firebaseregId));

        if (!TextUtils.isEmpty(firebaseregId)) {
        }
    }

    @Override
    public void onDestroy() {
        // Both dialogs are dismissed here if still showing, so neither outlives the activity
        // window, and the rows' countdown timers are cancelled.
        dismissProgressDialog();
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        if (upcomingMatchesAdapter != null) {
            for (UpcomingMatchesAdapter.ViewHolder holder : upcomingMatchesAdapter.holders) {
                holder.timer.cancel();
            }
        }
        super.onDestroy();
    }

    /**
     * Guarding on isShowing avoids dismissing a dialog that was never shown or is already gone.
     */
    private void dismissProgressDialog() {
        if (prgDialog != null && prgDialog.isShowing()) {
            prgDialog.dismiss();
        }
    }

    /**
     * Anchors a popup to the toolbar at the right edge. Reflection finds PopupMenu's private
     * "mPopup" helper and calls its setForceShowIcon(true). Any reflection failure is only
     * printed, and the menu then shows without icons.
     */
    public void showPopup() {
        View menuItemView = findViewById(R.id.toolbar_upcoming_matches);
        PopupMenu popup = new PopupMenu(this, menuItemView, Gravity.RIGHT);

        MenuInflater inflate = popup.getMenuInflater();
        inflate.inflate(R.menu.menu, popup.getMenu());

        // force the popup to show item icons
        try {
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class
                            .forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(
                            "setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Hiding works by menu index, so it relies on the coin entry being item 1 and the cash
        // entry item 0 in R.menu.menu; an option value of "0" hides that entry.
        if (Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.IS_COIN_OPTION).equalsIgnoreCase("0")) {
            popup.getMenu().getItem(1).setVisible(false);
        }
        if (Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.IS_REAL_OPTION).equalsIgnoreCase("0")) {
            popup.getMenu().getItem(0).setVisible(false);
        }

        popup.show();
        // The listener is attached after show, which still works because clicks can only arrive
        // after the menu appears.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.menu_coin:
                        // The choice is saved before the screen finishes and starts itself again,
                        // so the new onCreate sees the written CONTEST_TYPE when it runs.
                        Utility.setStringSharedPreference(UpcomingMatchesActivity.this.getApplicationContext(), Constant_store.CONTEST_TYPE, "coin");

                        finish();
                        startActivity(new Intent(UpcomingMatchesActivity.this, UpcomingMatchesActivity.class));

                        break;

                    case R.id.menu_cash:
                        Utility.setStringSharedPreference(UpcomingMatchesActivity.this.getApplicationContext(), Constant_store.CONTEST_TYPE, "real");

                        finish();
                        startActivity(new Intent(UpcomingMatchesActivity.this, UpcomingMatchesActivity.class));

                        break;

                    default:
                        return false;
                }
                return true;
            }
        });

    }


    /**
     * Builds a cancelable, untitled dialog sized to its content and pinned to the top-right of the
     * window.
     */
    private void dialog_select_wallet() {
        Dialog dialog_select_wallet = new Dialog(UpcomingMatchesActivity.this);
        dialog_select_wallet.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_select_wallet.setContentView(R.layout.dialog_select_wallet);
        dialog_select_wallet.setCancelable(true);

        TextView txt_cash_balance = (TextView) dialog_select_wallet.findViewById(R.id.txt_cash_balance);
        TextView txt_coin_balance = (TextView) dialog_select_wallet.findViewById(R.id.txt_coin_balance);
        RelativeLayout rl_cash = (RelativeLayout) dialog_select_wallet.findViewById(R.id.rl_cash);
        RelativeLayout rl_coin = (RelativeLayout) dialog_select_wallet.findViewById(R.id.rl_coin);

        Window window = dialog_select_wallet.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        wlp.gravity = Gravity.TOP | Gravity.RIGHT;
        window.setAttributes(wlp);
        dialog_select_wallet.show();
    }


    /**
     * Non-cancelable, so back cannot close it. It spans the width with a transparent background
     * and is kept in loading so both onPostExecute and onDestroy can close it.
     */
    private void Dialog_Loading() {
        loading = new Dialog(UpcomingMatchesActivity.this);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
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
     * Runs with no parameters. The result is passed through fields: response, status, responseMsg
     * and the activity's netConnection, noData and list_Upcoming_Match.
     */
    private class UpcomingMatchListOperation extends AsyncTask<String, Void, Void> {
        String response = null;
        String status;
        /**
         * Default text shown when parsing or I/O fails, since only a non-"true" server response
         * replaces it.
         */
        String responseMsg = "Something went wrong..!!";

        @Override
        protected void onPreExecute() {
            // The list is created on the UI thread before the background work starts, so
            // doInBackground always has a non-null list to add to.
            list_Upcoming_Match = new ArrayList<>();
            Dialog_Loading();
        }

        @Override
        protected Void doInBackground(String... params) {

            // When offline no request is made, netConnection stays false and onPostExecute only
            // shows the connectivity snackbar.
            if (nw.isConnectingToInternet()) {

                JSONObject json_main = new JSONObject();
                try {
                    // The request carries the client key and secret, the stored customer id and
                    // match type, and the Firebase token, which may be null.
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("customer_id", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_ID));
                    json_main.put("match_type", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.Match_type));
                    json_main.put("token", firebaseregId);

                    ServiceHandler sh = new ServiceHandler();
                    // POSTs the JSON to matchlist.php under the configured API URL. Any missing
                    // key from here on throws JSONException and sets noData.
                    response = sh.callToServer(Constant_store.API_URL + "matchlist.php", ServiceHandler.POST, json_main);

                    JSONObject js = new JSONObject(response);
                    JSONObject jsmain = js.getJSONObject("response");

                    status = jsmain.getString("type");
                    // Balances are stored before the status check, so both success and failure
                    // responses must include coin_balance and real_balance. A missing one turns
                    // the whole call into a noData result.
                    Utility.setStringSharedPreference(getApplicationContext(), Constant_store.CUSTOMER_COIN_BALANCE, jsmain.getString("coin_balance"));
                    Utility.setStringSharedPreference(getApplicationContext(), Constant_store.CUSTOMER_REAL_BALANCE, jsmain.getString("real_balance"));
                    // The list is filled whenever the type equals "true" (any case). An empty
                    // upcommingDetail array leaves the list empty without raising an error.
                    if (status.equalsIgnoreCase("true")) {
                        JSONObject jResult = jsmain.getJSONObject("responseData");
                        JSONArray jsFinal = jResult.getJSONArray("upcommingDetail");

                        if (jsFinal.length() != 0) {
                            for (int i = 0; i < jsFinal.length(); i++) {
                                JSONObject jFinal = jsFinal.getJSONObject(i);
                                // Every element must carry all listed keys and both team objects.
                                // One missing key stops the loop, leaving earlier matches in the
                                // list, and noData then hides the list entirely.
                                UpcomingMatchModel upcoming_match = new UpcomingMatchModel(jFinal.getString("match_id"),
                                        jFinal.getString("match_tour"), jFinal.getString("match_type"),
                                        jFinal.getString("match_type_title"), jFinal.getString("match_title"),
                                        jFinal.getString("match_lid"), jFinal.getString("match_starttime"),
                                        jFinal.getString("match_endtime"), jFinal.getString("match_date"),
                                        jFinal.getString("match_venue"), jFinal.getString("match_status"), jFinal.getString("totalTeam"),
                                        jFinal.getJSONObject("match_team1"), jFinal.getJSONObject("match_team2"),jFinal.getString("tour_type"));

                                list_Upcoming_Match.add(upcoming_match);
                            }
                        }
                    } else {
                        // The server's message replaces the default so onPostExecute can show it
                        // with the no-matches layout.
                        responseMsg = jsmain.getString("responseMsg");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    noData = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    noData = true;
                }
                // Set whenever the device was online, even if the request failed; noData is what
                // tells a failed call apart.
                netConnection = true;
            } else {
                netConnection = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The loading dialog closes first so the following snackbar or list is not covered.
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            if (!netConnection) {
                Snackbar snackbar = Snackbar.make(toolbar_upcoming_matches, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            } else {
                // With noData the list is not attached and responseMsg, usually the default text,
                // is shown.
                if (noData) {
                    Snackbar snackbar = Snackbar.make(toolbar_upcoming_matches, responseMsg, Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();
                } else {
                    // A "true" status attaches the adapter even when the list is empty, which
                    // shows no rows without revealing the no-matches layout. Any other status
                    // shows that layout plus the server message.
                    if (status.equalsIgnoreCase("true")) {

                        upcomingMatchesAdapter = new UpcomingMatchesAdapter(list_Upcoming_Match);
                        listview_upcoming_matches.setAdapter(upcomingMatchesAdapter);

                        if (Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CONTEST_TYPE).equalsIgnoreCase("coin")) {
                        }
                    } else {
                        ll_live_matches_no_matches.setVisibility(View.VISIBLE);
                        Snackbar snackbar = Snackbar.make(toolbar_upcoming_matches, responseMsg, Snackbar.LENGTH_LONG);
                        View snackbarView = snackbar.getView();
                        snackbarView.setBackgroundResource(R.color.colorPrimary);
                        snackbar.show();
                    }
                }
            }
            super.onPostExecute(result);
        }
    }


    /**
     * holders collects every ViewHolder this adapter has created, so onDestroy can stop their
     * timers.
     */
    public class UpcomingMatchesAdapter extends BaseAdapter {

        ArrayList<UpcomingMatchModel> arrayList;
        ArrayList<ViewHolder> holders = new ArrayList<>();

        public UpcomingMatchesAdapter(ArrayList<UpcomingMatchModel> arrayList) {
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
            return position;
        }

        /**
         * Returning the position as the view type, with one type per list entry, means ListView
         * only reuses a row for its own position. For example, five matches give five types, so no
         * row view is shared between matches.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // At least one type is reported because an empty list would otherwise report zero.
            return getCount() == 0 ? 1 : getCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;

            // Views are inflated only on first use of a position; each new holder is recorded in
            // holders before its timer is created.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = LayoutInflater.from(UpcomingMatchesActivity.this).inflate(R.layout.listrow_upcoming_matches, null);
                viewHolder = new ViewHolder();
                viewHolder.img_upcoming_matches_listrow_teamflag1 = (ImageView) convertView.findViewById(R.id.img_upcoming_matches_listrow_teamflag1);
                viewHolder.img_upcoming_matches_listrow_teamflag2 = (ImageView) convertView.findViewById(R.id.img_upcoming_matches_listrow_teamflag2);
                viewHolder.txt_upcoming_matches_listrow_title = (TextView) convertView.findViewById(R.id.txt_upcoming_matches_listrow_title);
                viewHolder.txt_upcoming_matches_listrow_timer = (TextView) convertView.findViewById(R.id.txt_upcoming_matches_listrow_timer);
                viewHolder.txt_upcoming_matches_listrow_date = (TextView) convertView.findViewById(R.id.txt_upcoming_matches_listrow_date);
                viewHolder.txt_upcoming_matches_listrow_match_index = (TextView) convertView.findViewById(R.id.txt_upcoming_matches_listrow_match_index);
                viewHolder.txt_upcoming_matches_listrow_match_type = (TextView) convertView.findViewById(R.id.txt_upcoming_matches_listrow_match_type);
                convertView.setTag(viewHolder);
                holders.add(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final UpcomingMatchModel upcomingMatchModel = arrayList.get(position);

            // Only kabaddi rows change the title background; other rows keep the layout default,
            // which is safe because rows are not reused across positions.
            if(upcomingMatchModel.getTour_type().equalsIgnoreCase("kabaddi"))
            {
                viewHolder.txt_upcoming_matches_listrow_title.setBackgroundResource(R.drawable.uper_kb);
            }

            // The current time is formatted and re-parsed with the same pattern, day/month/year
            // hours:minutes:seconds, so it is compared at whole-second precision with the start
            // time. match_starttime must use the same pattern to parse.
            String todaydate = new SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date());
            DateFormat format = new SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH);
            str_start_date = upcomingMatchModel.getMatch_starttime();

            try {
                current_date = format.parse(todaydate);
                // A parse failure is only printed. The date fields then keep the previous row's
                // values, or null for the first row.
                start_date = format.parse(str_start_date);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Functions.printDifference compares the current time with the start time, and its
            // result is used as the countdown length in milliseconds.
            long diff = Functions.printDifference(current_date, start_date);

           final ViewHolder finalViewHolder = viewHolder;
            // A new timer starts every time the row is bound, counting down diff milliseconds in
            // 1000 ms ticks, and the row's previous timer is cancelled. Each timer writes into the
            // holder captured here. With one view type per position, that holder always belongs to
            // this match's row. onDestroy cancels the timers of all holders.
            if (viewHolder.timer != null) {
                viewHolder.timer.cancel();
            }
            viewHolder.timer = new CountDownTimer(diff, 1000) {

                public void onTick(long millisUntilFinished) {
                    // Shows hours, minutes and seconds remaining. For 3723000 ms: hours 1, minutes
                    // 62 - 60 = 2, seconds 3723 - 3720 = 3, giving "01 : 02 : 03". Hours are not
                    // wrapped at 24, so 90000000 ms shows "25 : 00 : 00".
                    finalViewHolder.txt_upcoming_matches_listrow_timer.setText("" + String.format("%02d : %02d : %02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished), TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

                }

                // Finishing does nothing, so the row keeps the last text the final tick wrote.
                public void onFinish() {
                }
            }.start();

            String ImgTeam1, ImgTeam2;

            JSONObject Team1 = upcomingMatchModel.getMatch_team1();
            JSONObject Team2 = upcomingMatchModel.getMatch_team2();

            try {

                ImgTeam1 = Team1.getString("team_flag");
                // Spaces in flag URLs become %20 before Picasso loads them; other characters are
                // passed through unchanged.
                ImgTeam1 = ImgTeam1.replace(" ", "%20");
                ImgTeam2 = Team2.getString("team_flag");
                ImgTeam2 = ImgTeam2.replace(" ", "%20");

                Picasso.with(getApplicationContext()).load(ImgTeam1).placeholder(R.drawable.lansarex_circular).error(R.drawable.lansarex_circular).into(viewHolder.img_upcoming_matches_listrow_teamflag1);
                Picasso.with(getApplicationContext()).load(ImgTeam2).placeholder(R.drawable.lansarex_circular).error(R.drawable.lansarex_circular).into(viewHolder.img_upcoming_matches_listrow_teamflag2);

                // A missing team_name or team_flag skips the remaining text setters for this row,
                // leaving them as inflated or as bound earlier.
                viewHolder.txt_upcoming_matches_listrow_title.setText(Team1.getString("team_name") + " v/s " + Team2.getString("team_name"));
                viewHolder.txt_upcoming_matches_listrow_date.setText(upcomingMatchModel.getMatch_date());
                viewHolder.txt_upcoming_matches_listrow_match_type.setText(upcomingMatchModel.getMatch_type_title());
                viewHolder.txt_upcoming_matches_listrow_match_index.setText(upcomingMatchModel.getMatch_title());


            } catch (JSONException e) {
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * Caches one row's views together with the timer currently counting down for that row, so
         * rebinding can cancel it.
         */
        public class ViewHolder {
            ImageView img_upcoming_matches_listrow_teamflag1, img_upcoming_matches_listrow_teamflag2;
            TextView txt_upcoming_matches_listrow_title, txt_upcoming_matches_listrow_timer, txt_upcoming_matches_listrow_date, txt_upcoming_matches_listrow_match_index, txt_upcoming_matches_listrow_match_type;
            CountDownTimer timer;
        }
    }

}
