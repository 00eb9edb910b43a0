/*
 * Lets a signed-in user send a subject and message to the server and shows the outcome in a
 * Snackbar. The submit click trims and validates both fields, then starts ContactUsOperation. The
 * task shows a loading dialog, posts a JSON body that combines the two fields with the customer
 * name and email from shared preferences, and parses the reply. It reports back through the outer
 * fields netConnection, noData, status and responseMsg, which onPostExecute reads to pick the
 * message. Back navigation always opens UpcomingMatchesActivity with the match type and image
 * taken from preferences.
 */
package com.lansarex.drawer;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansarex.R;
import com.lansarex.activities.UpcomingMatchesActivity;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.NetworkConnection;
import com.lansarex.utility.ServiceHandler;
import com.lansarex.utility.Utility;
import com.lansarex.utility.ValidateUser;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsActivity extends AppCompatActivity
{
    Toolbar toolbar;
    LinearLayout ll_contact;
    TextView txt_submit;
    ImageView img_homeasup,img_filter;
    TextView toolbar_title;
    EditText et_subject,et_message;
    /**
     * Filled on the UI thread by the submit click before the task starts, then read by
     * doInBackground to build the request, so they must be set before execute() is called.
     */
    String subject,message;

    private NetworkConnection nw;
    private ProgressDialog prgDialog;
    Dialog loading;
    /**
     * Result flags that doInBackground writes and onPostExecute reads; they live on the activity,
     * so each run overwrites the previous run's values.
     */
    private Boolean netConnection = false;
    private Boolean noData = false;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        nw = new NetworkConnection(ContactUsActivity.this);
        // Created and made non-cancelable here, but only dismissed in onDestroy; the visible
        // spinner during a request is the separate loading dialog.
        prgDialog = new ProgressDialog(ContactUsActivity.this);
        prgDialog.setCancelable(false);

        toolbar=(Toolbar)findViewById(R.id.toolbar_contact_us);
        ll_contact = (LinearLayout) findViewById(R.id.ll_contact);
        txt_submit = (TextView) findViewById(R.id.txt_submit);
        et_subject = (EditText) findViewById(R.id.et_subject);
        et_message = (EditText) findViewById(R.id.et_message);
        img_homeasup=(ImageView)toolbar.findViewById(R.id.img_homeasup);
        img_filter=(ImageView)toolbar.findViewById(R.id.img_filter);
        toolbar_title=(TextView)toolbar.findViewById(R.id.toolbar_title);

        toolbar_title.setText("Contact Us");
        img_homeasup.setVisibility(View.VISIBLE);
        img_homeasup.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        txt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Both values are trimmed first, so leading and trailing spaces are never sent and
                // are removed before the ValidateUser check.
                subject = et_subject.getText().toString().trim();
                message = et_message.getText().toString().trim();

                // The request starts only when both fields pass the check; otherwise a short
                // Snackbar asks for all fields and nothing is sent.
                if (ValidateUser.isNotNull(subject) && ValidateUser.isNotNull(message))
                {
                    new ContactUsOperation().execute();
                }
                else {
                    Snackbar snackbar = Snackbar.make(ll_contact, "Please fill all the fields", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                }
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // super finishes this screen, then a fresh UpcomingMatchesActivity is started with its
        // type and photos extras rebuilt from preferences.
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), UpcomingMatchesActivity.class);
        i.putExtra("type",Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.Match_type));
        i.putExtra("photos", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.match_image));
        startActivity(i);
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread,
     * so the network call never blocks the UI while view updates stay on the UI thread.
     */
    private class ContactUsOperation extends AsyncTask<String, Void, Void> {
        String response = null;
        /**
         * Fallback text, shown when the request or parsing throws before a server message is read.
         */
        String responseMsg = "Something went wrong..!!";
        String status;
        @Override
        protected void onPreExecute()
        {
            // Reset on every run because the flag is shared on the activity; a failure on an
            // earlier run would otherwise still show as a failure.
            noData = false;
            Dialog_Loading();
        }

        @Override
        protected Void doInBackground(String... urls)
        {
            // Making a request to url and getting response

            if (nw.isConnectingToInternet())
            {
                JSONObject json_main = new JSONObject();

                try {

                    // The body holds the client key and secret, the stored customer name and
                    // email, and the two trimmed form fields.
                    json_main.put("c_key", Constant_store.c_Key);
                    json_main.put("c_secret", Constant_store.c_Secret);
                    json_main.put("name", Utility.getStringSharedPreferences(getApplicationContext().getApplicationContext().getApplicationContext(), Constant_store.CUSTOMER_FNAME));
                    json_main.put("email", Utility.getStringSharedPreferences(ContactUsActivity.this.getApplicationContext().getApplicationContext().getApplicationContext(), Constant_store.CUSTOMER_EMAIL));
                    json_main.put("subject", subject);
                    json_main.put("message", message);

                    ServiceHandler sh=new ServiceHandler();
                    // Sent as a POST to inquiry.php under the API base URL; the raw reply string
                    // is parsed below.
                    response=sh.callToServer(Constant_store.API_URL + "inquiry.php", ServiceHandler.POST, json_main);

                    Log.d("response", response);

                    // The reply must be an object with a "response" object holding "type" and
                    // "responseMsg"; if either is missing, a JSONException leads to the noData
                    // path.
                    JSONObject jsmain = new JSONObject(response).getJSONObject("response");
                    status = jsmain.getString("type");

                    if (status.contains("true"))
                    {
                        responseMsg = jsmain.getString("responseMsg");
                    }
                    else
                    {
                        responseMsg = jsmain.getString("responseMsg");
                    }

                } catch (JSONException | IOException e) {
                    // On a JSON or IO failure, noData becomes true and responseMsg keeps its
                    // fallback text, so the user sees that text instead of a server message.
                    e.printStackTrace();
                    noData = true;
                }
                // Set true even after a caught failure, because the device was online;
                // onPostExecute then reports the failure through noData.
                netConnection = true;
            } else {
                netConnection = false;
            }
            return null;
        }

        protected void onPostExecute(Void result) {

            // The loading dialog is dismissed first, so every outcome below appears with no dialog
            // covering the screen.
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }

            // Checks run in order: offline, then request failure, then the server's own status, so
            // exactly one Snackbar is shown per run.
            if (!netConnection)
            {

                Snackbar snackbar = Snackbar.make(ll_contact, "Internet is not available. Please turn on and try again.", Snackbar.LENGTH_SHORT);
                snackbar.show();
            }
            else if (noData)
            {
                Snackbar snackbar = Snackbar.make(ll_contact, responseMsg, Snackbar.LENGTH_SHORT);
                snackbar.show();
            }
            else
            {
                // Compared without regard to case, so "true" or "TRUE" counts as success; only
                // then are both fields cleared, and the Snackbar stays up longer.
                if (status.equalsIgnoreCase("true"))
                {
                    Snackbar snackbar = Snackbar.make(ll_contact, responseMsg, Snackbar.LENGTH_LONG);
                    snackbar.show();
                    et_message.setText("");
                    et_subject.setText("");
                }
                else {

                    Snackbar snackbar = Snackbar.make(ll_contact, responseMsg, Snackbar.LENGTH_SHORT);
                    snackbar.show();
                }

            }
            super.onPostExecute(result);
        }

    }
    /**
     * Builds a new untitled, non-cancelable dialog on each call, stretched to full width and
     * centered, so the user cannot dismiss it while a request is running.
     */
    private void Dialog_Loading()
    {
        loading = new Dialog(ContactUsActivity.this);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any dialog still showing is dismissed when the activity is destroyed, so its window is
        // not left attached to a finished activity.
        if (prgDialog != null && prgDialog.isShowing()) {
            prgDialog.dismiss();
        }
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
