/*
 * Shows the user's referral code and invite text from preferences and lets them share an invite
 * through the system share chooser. The stored preference value decides the layout: when it equals
 * "8", only the back arrow is shown; otherwise, skip buttons are shown instead. Every exit path
 * writes "0" back to that preference and starts UpcomingMatchesActivity with the type and photos
 * extras this screen received. The tracker button opens InvitationTrackerActivity without
 * finishing this screen.
 */
package com.lansarex.drawer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansarex.R;
import com.lansarex.activities.InvitationTrackerActivity;
import com.lansarex.activities.UpcomingMatchesActivity;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.Utility;

public class InviteFriendsActivity extends AppCompatActivity
{
    Toolbar toolbar_invite_friends;
    ImageView img_homeasup,img_filter;
    TextView toolbar_title,txt_toolbar_skip,txt_skip,txt_invite_text,txt_invite_friends_invite_btn,txt_invite_friends_invte_code,txt_invitation_tracker;
    String photos,type;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        toolbar_invite_friends=(Toolbar)findViewById(R.id.toolbar_invite_friends);
        img_homeasup=(ImageView)toolbar_invite_friends.findViewById(R.id.img_homeasup);
        img_filter=(ImageView)toolbar_invite_friends.findViewById(R.id.img_filter);
        toolbar_title=(TextView)toolbar_invite_friends.findViewById(R.id.toolbar_title);
        txt_toolbar_skip=(TextView)findViewById(R.id.txt_toolbar_skip);
        txt_invite_text=(TextView)findViewById(R.id.txt_invite_text);
        txt_skip=(TextView)findViewById(R.id.txt_skip);
        txt_invitation_tracker=(TextView)findViewById(R.id.txt_invitation_tracker);
        txt_toolbar_skip.setVisibility(View.VISIBLE);

        toolbar_title.setText("Invite Friends");
        // This listener is replaced by the one set further down on the same view, so a tap on the
        // arrow runs the later handler.
        img_homeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Stored only to forward these extras unchanged to UpcomingMatchesActivity on every way
        // out of this screen.
        photos=getIntent().getStringExtra("photos");
        type=getIntent().getStringExtra("type");
        txt_invite_text.setText(Utility.getStringSharedPreferences(getApplicationContext(),Constant_store.INVITE_TEXT));
        txt_invite_friends_invte_code=(TextView)findViewById(R.id.txt_invite_friends_invte_code);
        txt_invite_friends_invite_btn=(TextView)findViewById(R.id.txt_invite_friends_invite_btn);
        // The code shown here is the one inserted into the share text, because the invite button
        // reads it back from this TextView.
        txt_invite_friends_invte_code.setText(Utility.getStringSharedPreferences(getApplicationContext(),Constant_store.CUSTOMER_REFRE_CODE));

        // Only the exact string "8" selects arrow-only mode; any other stored value, including an
        // empty one, shows both skip buttons and hides the arrow.
        if(Utility.getStringSharedPreferences(getApplicationContext(),Constant_store.value).equals("8"))
        {
            txt_toolbar_skip.setVisibility(View.GONE);
            txt_skip.setVisibility(View.GONE);
            img_homeasup.setVisibility(View.VISIBLE);
        }
        else {
            img_homeasup.setVisibility(View.GONE);
            txt_toolbar_skip.setVisibility(View.VISIBLE);
            txt_skip.setVisibility(View.VISIBLE);
        }

        // Resets the preference to "0" before leaving, so the next visit uses skip mode unless
        // something sets it to "8" again.
        img_homeasup.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Utility.setStringSharedPreference(getApplicationContext(), Constant_store.value, "0");
                Intent i = new Intent(getApplicationContext(),UpcomingMatchesActivity.class);
                i.putExtra("type",type);
                i.putExtra("photos",photos);
                startActivity(i);
                finish();
            }
        });

        // The toolbar skip and the body skip behave the same: reset the preference, open
        // UpcomingMatchesActivity with the saved extras, and finish.
        txt_toolbar_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Utility.setStringSharedPreference(getApplicationContext(), Constant_store.value, "0");
                Intent intent = new Intent(getApplicationContext(), UpcomingMatchesActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("photos", photos);
                startActivity(intent);
                finish();
            }
        });

        txt_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.setStringSharedPreference(getApplicationContext(), Constant_store.value, "0");
                Intent intent = new Intent(getApplicationContext(), UpcomingMatchesActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("photos", photos);
                startActivity(intent);
                finish();
            }
        });

        txt_invite_friends_invite_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while building the intent or opening the chooser is caught and
                // ignored, so the screen stays as it is.
                try {

                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "CrickIt 11");
                    // Built from the code shown on screen, followed by a fixed store link, and
                    // sent as plain text so any app that accepts text can share it.
                    String sAux = "Use My Referral Code : "+txt_invite_friends_invte_code.getText().toString()+" \n to signup and Get Rs. 100 to your account wallet.\n";

                    sAux = sAux + "https://play.google.com/store/apps/details?id=com.crick11";
                    i.putExtra(Intent.EXTRA_TEXT, sAux);

                    // A chooser is always shown, even when a default app exists for sharing text.
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch (Exception e) {
                }
            }
        });

        txt_invitation_tracker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished, so returning from the tracker comes back here.
                startActivity(new Intent(InviteFriendsActivity.this,InvitationTrackerActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // super finishes this screen, then both preferences are written before
        // UpcomingMatchesActivity is started.
        super.onBackPressed();
        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.value, "0");

        // Back also sets skip to "2", which the skip buttons and the arrow leave unchanged.
        Utility.setStringSharedPreference(getApplicationContext(), Constant_store.skip, "2");
        Intent intent = new Intent(getApplicationContext(), UpcomingMatchesActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("photos", photos);
        startActivity(intent);
        finish();
    }
}
