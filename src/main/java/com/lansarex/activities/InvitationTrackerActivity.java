/*
 * Shows the people the signed-in customer has invited, with each one's bonus progress. onCreate
 * wires the toolbar back arrow and starts InvitationTrackOperation. That task first shows a
 * blocking loading dialog and makes a fresh list. In the background it posts the customer id, key
 * and secret to invitationtracker.php and turns each invitedlist entry into an
 * InvitationTrackModel. When it finishes, it either binds the list through InvitationTrackAdapter
 * or shows a Snackbar. The task and the activity share the list, the loading dialog and the
 * netConnection and noData flags through the activity's fields.
 */
package com.lansarex.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lansarex.R;
import com.lansarex.model.InvitationTrackModel;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.NetworkConnection;
import com.lansarex.utility.ServiceHandler;
import com.lansarex.utility.Utility;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvitationTrackerActivity extends AppCompatActivity {

    Toolbar toolbar;
    ImageView img_filter;
    ImageView img_homeasup;
    TextView toolbar_title;

    ListView listView_tracker;

    /**
     * Held as a field so that onPostExecute and onDestroy can both dismiss the same dialog that
     * Dialog_Loading showed.
     */
    Dialog loading;

    /**
     * Replaced with a new empty list in onPreExecute and filled on the background thread. It is
     * handed by reference to the adapter only after the task ends.
     */
    ArrayList<InvitationTrackModel> arrayList_tracker;
    InvitationTrackAdapter invitationTrackAdapter;

    private NetworkConnection nw;
    private ProgressDialog prgDialog;
    /**
     * Written only by the background task and read in onPostExecute. netConnection tells whether a
     * request was tried at all, and noData whether the request or its parsing threw.
     */
    private Boolean netConnection = false;
    private Boolean noData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_tracker);

        nw = new NetworkConnection(this);
        prgDialog = new ProgressDialog(this);
        prgDialog.setCancelable(false);

        toolbar = (Toolbar) findViewById(R.id.toolbar_tracker);
        img_homeasup = (ImageView) toolbar.findViewById(R.id.img_homeasup);
        img_filter = (ImageView) toolbar.findViewById(R.id.img_filter);
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);

        toolbar_title.setText("Invitation Tracker");

        img_homeasup.setVisibility(View.VISIBLE);

        listView_tracker = (ListView) findViewById(R.id.listview_tracker);

        img_homeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar arrow behaves like the system back key.
                onBackPressed();
            }
        });

        // Runs once for each creation of the activity, so a recreated activity starts a new
        // request.
        new InvitationTrackOperation().execute();

    }

    private class InvitationTrackOperation extends AsyncTask<String, Void, Void> {

        String response = null;
        /**
         * Keeps this default unless the server reports a non-true type and supplies its own
         * message, so it is usually also the text shown when noData is set.
         */
        String responseMsg = "Something went wrong..!!";
        String status;

        @Override
        protected void onPreExecute() {

            Dialog_Loading();

            arrayList_tracker = new ArrayList<>();
        }

        @Override
        protected Void doInBackground(String... params) {
            // Without a connection no request is made and netConnection stays false, which
            // onPostExecute reports before any other outcome.
            if (nw.isConnectingToInternet())
            {
                // Create JSON for details
                JSONObject json_main = new JSONObject();
                try {

                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret",Constant_store.c_Secret);
                    // The customer id is read from shared preferences under the CUSTOMER_ID key.
                    json_main.put("customer_id", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_ID));

                    ServiceHandler sh = new ServiceHandler();
                    response = sh.callToServer(Constant_store.API_URL + "invitationtracker.php", ServiceHandler.POST, json_main);
                    Log.d("response", response);

                    // The reply must wrap everything in a response object whose type field decides
                    // success. A missing object or field throws JSONException and ends in noData.
                    JSONObject jsmain = new JSONObject(response).getJSONObject("response");
                    status = jsmain.getString("type");

                    if (status.equalsIgnoreCase("true"))
                    {

                        JSONObject jsFinal = jsmain.getJSONObject("responseData");

                        JSONArray jsonArray = jsFinal.getJSONArray("invitedlist");
                        // An empty invitedlist leaves the list empty. The adapter is still set, so
                        // the list shows no rows and no message.
                        if(jsonArray.length()!=0)
                        {
                            for (int i = 0; i < jsonArray.length(); i++ )
                            {
                                JSONObject jFinal = jsonArray.getJSONObject(i);
                                Log.e("oo","oo"+jFinal);
                                // All nine fields are read with getString, so one entry that lacks
                                // any of them throws and stops the loop. Rows already added stay
                                // in the list, but noData then makes onPostExecute show a message
                                // instead of binding them.
                                InvitationTrackModel invitationTrackModel = new InvitationTrackModel(
                                        jFinal.getString("customer_id"), //1
                                        jFinal.getString("customer_fname"),//2
                                        jFinal.getString("customer_lname"),//3
                                        jFinal.getString("customer_email_address"),//4
                                        jFinal.getString("customer_phone_verified"),//5
                                        jFinal.getString("customer_email_verified"),//6
                                        jFinal.getString("customer_bonus_received"),//7
                                        jFinal.getString("customer_bonus_remaining"),//8
                                        jFinal.getString("customer_bonus_total")//9
                                );
                                arrayList_tracker.add(invitationTrackModel);



                            }
                        }
                    }
                    else
                    {
                        responseMsg = jsmain.getString("responseMsg");
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    noData = true;
                }
                netConnection = true;
            }
            else
            {
                netConnection = false;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Dismissed first so the dialog is gone whichever of the three outcomes follows.
            if (loading != null) {
                if (loading.isShowing()) {
                    loading.dismiss();
                }
            }
            // Checked in this order: connection, then failure, then the server's type. Example:
            // with a working connection and a reply whose type is false and whose responseMsg is
            // set, control reaches the last branch and shows that message.
            if (!netConnection) {
                Snackbar snackbar = Snackbar.make(listView_tracker, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            }
            else if(noData)
            {
                Snackbar snackbar = Snackbar.make(listView_tracker, responseMsg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            }
            else {
                // status is never null here: any failure before it was read sets noData, which is
                // handled above. The list is filled and its rows shown only when type equals
                // "true" ignoring case.
                if(status.equalsIgnoreCase("true"))
                {
                    // The new adapter reads the same list object that the background task filled.
                    invitationTrackAdapter = new InvitationTrackAdapter(arrayList_tracker);
                    listView_tracker.setAdapter(invitationTrackAdapter);
                }
                else
                {
                    Snackbar snackbar = Snackbar.make(listView_tracker, responseMsg, Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();
                }

            }
            super.onPostExecute(result);
        }

    }

    /**
     * Holds the given list by reference and builds one row per entry, reusing row views through
     * ViewHolder.
     */
    public class InvitationTrackAdapter extends BaseAdapter {

        ArrayList<InvitationTrackModel> arrayList;

        public InvitationTrackAdapter(ArrayList<InvitationTrackModel> arrayList) {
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
            // The row position serves as the item id.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {

            ViewHolder holder;
            // A row is inflated only when the ListView has no recycled view to offer. Its child
            // views are looked up once and cached in the tag.
            if (convertView == null)
            {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = LayoutInflater.from(InvitationTrackerActivity.this).inflate(R.layout.listrow_invitation_tracker, null);
                holder = new ViewHolder();
                holder.txt_tracker_name = (TextView) convertView.findViewById(R.id.txt_tracker_name);
                holder.txt_received_amount = (TextView) convertView.findViewById(R.id.txt_received_amount);
                holder.txt_total_amount = (TextView) convertView.findViewById(R.id.txt_total_amount);
                holder.img_tracker_avatar = (ImageView) convertView.findViewById(R.id.img_tracker_avatar);
                holder.customProgress_tracker = (ProgressBar) convertView.findViewById(R.id.customProgress_tracker);

                convertView.setTag(holder);

            }
            else
            {
                // A recycled row keeps the holder stored when it was first inflated, so the
                // lookups are not repeated.
                holder = (ViewHolder) convertView.getTag();
            }

            InvitationTrackModel invitationTrackModel = arrayList.get(i);

            // The text fields are set on every call because a recycled row still shows the
            // previous entry's values.
            holder.txt_tracker_name.setText(invitationTrackModel.getCustomer_fname()+" "+invitationTrackModel.getCustomer_lname());
            holder.txt_received_amount.setText(invitationTrackModel.getCustomer_bonus_received());
            holder.txt_total_amount.setText(invitationTrackModel.getCustomer_bonus_total());
            // Both amounts are rounded to whole numbers. For example, a total of "100" and a
            // received amount of "40.25" fill the bar to 40%. An amount that is not a number,
            // such as empty text, leaves the bar empty.
            try {
                // setMax comes before setProgress because ProgressBar clamps progress to the
                // current maximum.
                holder.customProgress_tracker.setMax(Math.round(Float.parseFloat(invitationTrackModel.getCustomer_bonus_total())));
                holder.customProgress_tracker.setProgress(Math.round(Float.parseFloat(invitationTrackModel.getCustomer_bonus_received())));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                holder.customProgress_tracker.setProgress(0);
            }


            return convertView;
        }

        /**
         * Caches a row's child views. One instance lives in the tag of each inflated row.
         */
        public class ViewHolder
        {
            TextView txt_tracker_name;
            TextView txt_received_amount;
            TextView txt_total_amount;
            ImageView img_tracker_avatar;
            ProgressBar customProgress_tracker;
        }
    }


    /**
     * Builds and shows an untitled, non-cancelable loading dialog with a transparent background,
     * stretched to full width and centered. The back key cannot close it, so only onPostExecute or
     * onDestroy removes it.
     */
    private void Dialog_Loading() {

        loading = new Dialog(InvitationTrackerActivity.this);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        loading.setCancelable(false);
        loading.getWindow().setBackgroundDrawableResource(R.color.tranparent_color);
        Window window = loading.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);

        loading.show();
    }

    /**
     * Dismissing here stops the dialog from outliving its window when the activity ends while the
     * task is still running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (prgDialog != null && prgDialog.isShowing()) {
            prgDialog.dismiss();
        }
        if (loading != null) {
            if (loading.isShowing()) {
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
            }
        }
    }
}
