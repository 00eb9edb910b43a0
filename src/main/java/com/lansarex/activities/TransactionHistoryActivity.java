/*
 * Fetches the customer's wallet transactions from the server and shows them as an expandable list,
 * one group per transaction. onCreate wires the toolbar and starts TransactionHistoryOperation at
 * once. Its doInBackground posts to wallet.php and fills arrayList_main, and onPostExecute either
 * binds TransactionHistoryAdapter to that list or shows a snackbar. The netConnection and noData
 * flags and the status field carry the background outcome to the UI thread, which checks them in
 * that order.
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
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansarex.R;
import com.lansarex.model.TranHistoryChildPojo;
import com.lansarex.model.TranHistoryMainPojo;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.NetworkConnection;
import com.lansarex.utility.ServiceHandler;
import com.lansarex.utility.Utility;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionHistoryActivity extends AppCompatActivity {
    Toolbar toolbar_transaction_history;
    TextView toolbar_title;
    ImageView img_filter, img_homeasup;
    private NetworkConnection nw;
    private ProgressDialog prgDialog;
    private Boolean netConnection = false, noData = false;
    Dialog loading;

    /**
     * Working reference for one group's children: the parse loop points it at a new list for each
     * row, and the adapter's getChild reassigns it on every lookup, so it never holds all children
     * at once.
     */
    ArrayList<TranHistoryChildPojo> arrayList_child;
    /**
     * Filled only by doInBackground and handed to the adapter by reference; rows parsed before an
     * exception stay in it, but the list is not bound in that case.
     */
    ArrayList<TranHistoryMainPojo> arrayList_main = new ArrayList<>();
    ExpandableListView exp_listview_transation_history;
    TransactionHistoryAdapter transactionHistoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transaction_history);

        nw = new NetworkConnection(this);
        prgDialog = new ProgressDialog(this);
        prgDialog.setCancelable(false);

        toolbar_transaction_history = (Toolbar) findViewById(R.id.toolbar_transaction_history);
        img_homeasup = (ImageView) toolbar_transaction_history.findViewById(R.id.img_homeasup);
        img_filter = (ImageView) toolbar_transaction_history.findViewById(R.id.img_filter);
        toolbar_title = (TextView) toolbar_transaction_history.findViewById(R.id.toolbar_title);

        toolbar_title.setText("Transaction History");
        img_homeasup.setVisibility(View.VISIBLE);

        exp_listview_transation_history = (ExpandableListView) findViewById(R.id.exp_listview_transation_history);


        img_homeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's up arrow behaves exactly like the system Back button.
                onBackPressed();
            }
        });
        // The request starts as soon as the views are set up, so the list stays empty until
        // onPostExecute binds the adapter.
        new TransactionHistoryOperation().execute();
    }


    /**
     * Builds a new title-less, non-cancelable dialog on each call, full width and centred over a
     * transparent background; the loading field is what onPostExecute and onDestroy use to dismiss
     * it.
     */
    private void Dialog_Loading() {
        loading = new Dialog(TransactionHistoryActivity.this);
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
     * Dismisses any dialog still showing so it does not outlive the activity window if the screen
     * closes during the request.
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


    private class TransactionHistoryOperation extends AsyncTask<String, Void, Void> {
        String response = null, status;
        /**
         * This default is what the user sees when the request throws, because responseMsg is only
         * overwritten from the reply when the server status is not successful.
         */
        String responseMsg = "Something went wrong..!!";


        @Override
        protected void onPreExecute() {
            Dialog_Loading();
        }

        // Not in UI Thread
        @Override
        protected Void doInBackground(String... params) {
            if (nw.isConnectingToInternet()) {
                JSONObject json_main = new JSONObject();
                try {

                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    // The contest type and customer id come from shared preferences stored
                    // elsewhere in the app, alongside the key pair from Constant_store.
                    json_main.put("type", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CONTEST_TYPE));
                    json_main.put("customer_id", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_ID));
                    ServiceHandler sh = new ServiceHandler();
                    response = sh.callToServer(Constant_store.API_URL + "wallet.php", ServiceHandler.POST, json_main);
                    Log.d("response", response);
                    JSONObject jsmain = new JSONObject(response).getJSONObject("response");
                    status = jsmain.getString("type");

                    if (status.contains("true")) {
                        // Each entry of responseData.recent_transaction becomes one group holding
                        // exactly one child. Three entries give three groups, each with a child
                        // carrying statement_order_id and statement_date, while the group gets
                        // statement_isdate, amount, description and created date.
                        JSONArray jsFinal = jsmain.getJSONObject("responseData").getJSONArray("recent_transaction");
                        // An empty array adds nothing, so the adapter is still bound and the
                        // screen shows an empty list with no message.
                        if (jsFinal.length() != 0) {
                            for (int i = 0; i < jsFinal.length(); i++) {
                                // A fresh list is made for every row so that each group owns its
                                // own child list rather than sharing one.
                                arrayList_child = new ArrayList<>();
                                JSONObject jFinal = jsFinal.getJSONObject(i);
                                TranHistoryChildPojo historyChildPojo = new TranHistoryChildPojo(jFinal.getString("statement_order_id"), jFinal.getString("statement_date"));
                                arrayList_child.add(historyChildPojo);
                                TranHistoryMainPojo tranHistoryMainPojo = new TranHistoryMainPojo(
                                        jFinal.getString("statement_isdate"), jFinal.getString("statement_amount"),
                                        jFinal.getString("statement_desc"), jFinal.getString("statement_created_date"),
                                        arrayList_child);
                                arrayList_main.add(tranHistoryMainPojo);
                            }
                        }
                    } else {
                        responseMsg = jsmain.getString("responseMsg");
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    // A missing key in any entry stops the loop at that point and the generic
                    // default message is shown instead of the list.
                    noData = true;
                }
                netConnection = true;
            } else {
                netConnection = false;
            }
            return null;
        }


        // in UI Thread.
        @Override
        protected void onPostExecute(Void result) {
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }

            // Order matters: status is only read after a request that finished without an
            // exception, so the network and failure cases are tested first.
            if (!netConnection) {
                Snackbar snackbar = Snackbar.make(toolbar_transaction_history, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                sbView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            } else if (noData) {
                Snackbar snackbar = Snackbar.make(toolbar_transaction_history, responseMsg, Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                sbView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            } else if (status.equalsIgnoreCase("true")) {
                // The adapter is created only here, after the background work has finished, so it
                // never sees arrayList_main while it is still being filled.
                transactionHistoryAdapter = new TransactionHistoryAdapter(arrayList_main);
                exp_listview_transation_history.setAdapter(transactionHistoryAdapter);
            } else {
                Snackbar snackbar = Snackbar.make(toolbar_transaction_history, responseMsg, Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                sbView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Groups are the TranHistoryMainPojo items in list order, and children come from each item's
     * own child list. Ids are plain positions, and they are declared stable because the list is
     * not changed after it is bound.
     */
    public class TransactionHistoryAdapter extends BaseExpandableListAdapter {
        ArrayList<TranHistoryMainPojo> arrayList_header = new ArrayList<>();

        public TransactionHistoryAdapter(ArrayList<TranHistoryMainPojo> arrayList_header) {
            this.arrayList_header = arrayList_header;
        }

        @Override
        public int getGroupCount() {
            return arrayList_header.size();
        }

        @Override
        public int getChildrenCount(int i) {

            // For rows built by this activity this is always 1, since each group is created with a
            // single child.
            return arrayList_header.get(i).getArrayList_child().size();
        }

        @Override
        public Object getGroup(int i) {
            return arrayList_header.get(i);
        }

        @Override
        public Object getChild(int header_position, int child_position) {
            // As a side effect this writes the activity's arrayList_child field; getChildView
            // reaches its data only through this method.
            arrayList_child = arrayList_header.get(header_position).getArrayList_child();
            return arrayList_child.get(child_position);
        }

        @Override
        public long getGroupId(int i) {
            return i;
        }

        @Override
        public long getChildId(int header_position, int child_position) {
            return child_position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int position, boolean isExpanded, View convertView, ViewGroup viewGroup) {
            final TranHistoryMainPojo pojoMain = (TranHistoryMainPojo) getGroup(position);
            // Recycled rows come back as convertView, so the layout is inflated only when none is
            // supplied, and every field below is set again on each call.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.listrow_transaction_history, null);
            }

            final RelativeLayout rl_transation_history_date = (RelativeLayout) convertView.findViewById(R.id.rl_transation_history_date);
            final TextView txt_transaction_history_date = (TextView) convertView.findViewById(R.id.txt_transaction_history_date);
            final TextView txt_transaction_history_listrow_coins = (TextView) convertView.findViewById(R.id.txt_transaction_history_listrow_coins);
            final TextView txt_transaction_history_listrow_title = (TextView) convertView.findViewById(R.id.txt_transaction_history_listrow_title);
            final ImageView img_transaction_history_listrow_arrow = (ImageView) convertView.findViewById(R.id.img_transaction_history_listrow_arrow);

            // The date strip appears only when the row's flag is "true", ignoring case. The GONE
            // branch is needed because a recycled row may still show the strip from an earlier
            // dated row.
            if (pojoMain.getIsDate().equalsIgnoreCase("true")) {
                rl_transation_history_date.setVisibility(View.VISIBLE);
                txt_transaction_history_date.setText(pojoMain.getDate());
            } else {
                rl_transation_history_date.setVisibility(View.GONE);
            }

            txt_transaction_history_listrow_coins.setText(pojoMain.getValue());
            txt_transaction_history_listrow_title.setText(pojoMain.getTitle());

            // The arrow follows the expansion state the list passes in: up when the group is open,
            // down when it is closed.
            if (isExpanded) {
                img_transaction_history_listrow_arrow.setImageResource(R.drawable.trans_arrow_up);
            } else {
                img_transaction_history_listrow_arrow.setImageResource(R.drawable.trans_arrow_down);
            }

            return convertView;
        }

        @Override
        public View getChildView(int header_position, int child_position, boolean isLastChild, View convertView, ViewGroup viewGroup) {
            final TranHistoryChildPojo childPojo = (TranHistoryChildPojo) getChild(header_position, child_position);
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.listrow_transaction_history_child, null);
            }

            final TextView txt_transacion_history_listrow_Id = (TextView) convertView.findViewById(R.id.txt_transacion_history_listrow_Id);
            final TextView txt_transacion_history_listrow_tra_date = (TextView) convertView.findViewById(R.id.txt_transacion_history_listrow_tra_date);
            final TextView txt_transacion_history_listrow_teamname = (TextView) convertView.findViewById(R.id.txt_transacion_history_listrow_teamname);
            final TextView txt_transacion_history_listrow_email_invoice = (TextView) convertView.findViewById(R.id.txt_transacion_history_listrow_email_invoice);

            // Shows the order id and statement date of the row's single child.
            txt_transacion_history_listrow_Id.setText(childPojo.getId());
            txt_transacion_history_listrow_tra_date.setText(childPojo.getDate());

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true lets the list deliver clicks on child rows.
            return true;
        }
    }
}
