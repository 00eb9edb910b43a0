/*
 * Fills a read-only profile screen in onCreate from the string preferences, with no network call.
 * It shows the full name, email, phone, team name, referral code and, when stored, the avatar
 * image. Nothing is refreshed later, so a preference changed while this screen is open shows only
 * after the screen is created again. The back arrow and the back key both go through
 * onBackPressed, which finishes this screen and starts UpcomingMatchesActivity with the stored
 * match type and image.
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
import com.lansarex.activities.UpcomingMatchesActivity;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.Utility;
import com.squareup.picasso.Picasso;

/**
 * Shows the customer's profile as sign-up, log-in and the team-name screen stored it. Going back
 * opens UpcomingMatchesActivity, which the drawer header's avatar closes before opening this one.
 */
public class ProfileActivity extends AppCompatActivity {
    Toolbar toolbar;
    ImageView img_homeasup, img_filter, img_profile_avatar;
    TextView toolbar_title, txt_profile_name, txt_profile_email, txt_profile_phone, txt_profile_team_name, txt_profile_refer_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        toolbar = (Toolbar) findViewById(R.id.toolbar_profile);
        img_homeasup = (ImageView) toolbar.findViewById(R.id.img_homeasup);
        img_filter = (ImageView) toolbar.findViewById(R.id.img_filter);
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("My Profile");
        img_homeasup.setVisibility(View.VISIBLE);
        img_homeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        img_profile_avatar = (ImageView) findViewById(R.id.img_profile_avatar);
        txt_profile_name = (TextView) findViewById(R.id.txt_profile_name);
        txt_profile_email = (TextView) findViewById(R.id.txt_profile_email);
        txt_profile_phone = (TextView) findViewById(R.id.txt_profile_phone);
        txt_profile_team_name = (TextView) findViewById(R.id.txt_profile_team_name);
        txt_profile_refer_code = (TextView) findViewById(R.id.txt_profile_refer_code);

        // First and last name are joined by one space. Missing keys read as "", so with neither
        // stored the view shows just a space, and with only the first name stored the text ends in
        // a space.
        txt_profile_name.setText(Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_FNAME) + " " + Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_LNAME));
        txt_profile_email.setText(Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_EMAIL));
        txt_profile_phone.setText(Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_PHONE));
        txt_profile_team_name.setText(Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_TEAMNAME));
        txt_profile_refer_code.setText(Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_REFRE_CODE));
        // An empty avatar key skips Picasso and leaves whatever image the layout gives the view.
        // Otherwise the circular logo shows while the download runs and stays if the load fails.
        if (!Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_AVATAR).equals("")) {
            Picasso.with(getApplicationContext()).load(Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.CUSTOMER_AVATAR)).placeholder(R.drawable.lansarex_circular).error(R.drawable.lansarex_circular).into(img_profile_avatar);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // As in AboutUsActivity, the extras are read from preferences at the moment of leaving,
        // and each is an empty string if never stored.
        Intent i = new Intent(getApplicationContext(), UpcomingMatchesActivity.class);
        i.putExtra("type", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.Match_type));
        i.putExtra("photos", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.match_image));
        startActivity(i);
    }
}
