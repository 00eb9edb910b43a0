/*
 * Holds process-wide static state: key strings, request settings, drawer menu labels with matching
 * icon resources, and shared lists of player JSONObjects. Every field is public static and none is
 * final, so any class can reassign or mutate them. Their contents persist until something clears
 * them or the process ends.
 */
package com.lansarex.utility;

import com.lansarex.R;
import com.lansarex.model.GameModel;
import com.lansarex.model.ScorecardPojo;

import java.util.ArrayList;

import org.json.JSONObject;

public class Constant_store {
    /**
     * Each name maps to a fixed key string. These are not final, so reassigning one at runtime
     * makes every later read use the new text.
     */
    public static String CONTEST_TYPE="contest_type";
    public static String IS_LOGIN="is_login";
    public static String CUSTOMER_ID="customer_id";
    public static String CUSTOMER_FNAME="customer_fname";
    public static String CUSTOMER_LNAME="customer_lname";
    public static String CUSTOMER_EMAIL="customer_email_address";
    public static String CUSTOMER_TEAMNAME="customer_team_name";
    public static String CUSTOMER_PHONE="customer_phone";
    public static String CUSTOMER_DOB="customer_dob";
    public static String CUSTOMER_VERIFYCODE="customer_verification_code";
    public static String CUSTOMER_PHONEVERIFY="customer_phone_verified";
    public static String CUSTOMER_EMAILVERIFY="customer_email_verified";
    public static String CUSTOMER_CREDIT="customer_credit";
    public static String CUSTOMER_ADDRESS="customer_address";
    public static String CUSTOMER_CITY="customer_city";
    public static String CUSTOMER_STATE="customer_state";
    public static String CUSTOMER_COUNTRY="customer_country";
    public static String CUSTOMER_PINCODE="customer_pincode";
    public static String CUSTOMER_STATUS="customer_status";
    public static String CUSTOMER_REFRE_CODE="my_refer_code";
    public static String CUSTOMER_AVATAR="customer_avatar";
    public static String MIN_WITHDRAW="min_withdraw";
    public static String MAX_WITHDRAW="max_withdraw";
    public static String INVITE_TEXT="INVITE_TEXT";
    public static String CUSTOMER_COIN_BALANCE="customer_coin_balance";
    public static String CUSTOMER_REAL_BALANCE="customer_real_balance";
    public static String IS_COIN_OPTION="is_coin_option";
    public static String IS_REAL_OPTION="is_real_option";
    public static String AD_REWARD="ad_reward";
    public static String APP_ID="app_id";

    public static String AD_BANNER1="ad_banner1";
    public static String AD_BANNER2="ad_banner2";


    public static String API_URL="https://api.fantasy-league.example/wservice/v1.8/";
    public static String c_Key="YOUR_CONSUMER_KEY";
    public static String c_Secret="YOUR_CONSUMER_SECRET";

    /**
     * drawer_menu and drawer_menu_icon are parallel arrays of ten entries each, so label i must
     * match icon i. The _real pair has nine entries, dropping Shop and its icon. Adding or
     * removing a label needs the same change in its icon array.
     */
    public static String[] drawer_menu={"My Profile","My Wallet","How to Play","Chat","Point System","Invite Friends","Shop","About Us","Contact Us","Logout"};
    public static int[] drawer_menu_icon={R.drawable.profile,R.drawable.wallet,R.drawable.how_to,R.drawable.chat,R.drawable.point,R.drawable.invite,R.drawable.shop,R.drawable.about,R.drawable.contact,R.drawable.logout};
    public static String[] drawer_menu_real={"My Profile","My Wallet","How to Play","Chat","Point System","Invite Friends","About Us","Contact Us","Logout"};
    public static int[] drawer_menu_icon_real={R.drawable.profile,R.drawable.wallet,R.drawable.how_to,R.drawable.chat,R.drawable.point,R.drawable.invite,R.drawable.about,R.drawable.contact,R.drawable.logout};

    /**
     * These lists are shared static state. Entries added by one screen remain for the next unless
     * cleared, and ArrayList gives no locking, so access from several threads needs outside
     * synchronisation.
     */
    public static ArrayList<JSONObject> wicket_keeper = new ArrayList<JSONObject>();
    public static ArrayList<JSONObject> batsman = new ArrayList<JSONObject>();
    public static ArrayList<JSONObject> all_rounder = new ArrayList<JSONObject>();
    public static ArrayList<JSONObject> bowler = new ArrayList<JSONObject>();
    /**
     * The ints start at 0 and the Strings at null until assigned, so readers must not assume a
     * value was set.
     */
    public static int kc1,kc2,tc1,tc2;
    public static String k1,k2,t1,t2;
    public static ArrayList<String> allPlayers = new ArrayList<String>();

    /**
     * Several Strings are declared on one line, each with its own initial text. All are plain
     * Strings, not numbers.
     */
    public static String Match_type="Cricket",match_image="pic", p="photo",t="type", value="1",skip="1";

    /**
     * Unlike the other lists, this one starts as null and must be assigned before use.
     */
    public static ArrayList<GameModel> arrayList_Game;

    /**
     * This set is separate from the lists above, so filling one set never changes the other.
     */
    public static ArrayList<JSONObject> edit_wicket_keeper = new ArrayList<JSONObject>();
    public static ArrayList<JSONObject> edit_batsman = new ArrayList<JSONObject>();
    public static ArrayList<JSONObject> edit_all_rounder = new ArrayList<JSONObject>();
    public static ArrayList<JSONObject> edit_bowler = new ArrayList<JSONObject>();

    /**
     * Holds ScorecardPojo entries across screens. It starts empty and is never cleared inside this
     * class.
     */
    public static ArrayList<ScorecardPojo> ScorecardPlayersList = new ArrayList<ScorecardPojo>();

    /**
     * A second group of role lists, kept apart from the cricket-named lists above, each starting
     * empty.
     */
    public static ArrayList<JSONObject> defenders = new ArrayList<JSONObject>();
    public static ArrayList<JSONObject> all_round_kabads = new ArrayList<JSONObject>();
    public static ArrayList<JSONObject> raiders = new ArrayList<JSONObject>();
    public static ArrayList<String> allPlayers_kabads = new ArrayList<String>();


    /**
     * Edit copies for the second group, separate from those lists in the same way the earlier
     * edit_ lists are.
     */
    public static ArrayList<JSONObject> edit_defenders = new ArrayList<JSONObject>();
    public static ArrayList<JSONObject> edit_raiders = new ArrayList<JSONObject>();
    public static ArrayList<JSONObject> edit_all_round_kabads = new ArrayList<JSONObject>();
}
