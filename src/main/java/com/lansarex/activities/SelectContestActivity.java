/*
 * Lets the user pick a real or coin contest before going on to UpcomingMatchesActivity. Each
 * option is hidden when its stored preference flag is "0", and a tap records the choice under
 * CONTEST_TYPE. The tap then forwards the incoming type and photos extras and closes this screen.
 */
package com.lansarex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansarex.R;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.Utility;

public class SelectContestActivity extends AppCompatActivity {

    RelativeLayout rl_paytm,rl_coin;
    String type,photos;
    ImageView img_filter,img_homeasup;
    TextView toolbar_title;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contest);

        toolbar = (Toolbar) findViewById(R.id.toolbar_select_contest);
        img_homeasup= (ImageView)toolbar.findViewById(R.id.img_homeasup);
        img_filter= (ImageView)toolbar.findViewById(R.id.img_filter);
        toolbar_title= (TextView)toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Select Contest");

        rl_paytm=(RelativeLayout)findViewById(R.id.rl_paytm);
        rl_coin=(RelativeLayout)findViewById(R.id.rl_coin);


        // Kept only to be passed unchanged to the next screen by either click handler.
        type=getIntent().getStringExtra("type");
        photos=getIntent().getStringExtra("photos");

        // A stored "0" hides the option. Any other value leaves it visible, so both options stay
        // shown unless switched off.
        if (Utility.getStringSharedPreferences(getApplicationContext(),Constant_store.IS_COIN_OPTION).equalsIgnoreCase("0")) {

            rl_coin.setVisibility(View.GONE);
        }

        if (Utility.getStringSharedPreferences(getApplicationContext(),Constant_store.IS_REAL_OPTION).equalsIgnoreCase("0")) {

            rl_paytm.setVisibility(View.GONE);
        }

        rl_paytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Records the chosen contest kind in shared preferences for later screens rather
                // than passing it as an intent extra.
                Utility.setStringSharedPreference(getApplicationContext(), Constant_store.CONTEST_TYPE,"real");
                Intent i=new Intent(SelectContestActivity.this,UpcomingMatchesActivity.class);
                i.putExtra("type",type);
                i.putExtra("photos",photos);
                startActivity(i);
                // Finishing removes this screen from the back stack, so pressing back from the
                // matches list skips the contest choice.
                finish();
            }
        });


        rl_coin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utility.setStringSharedPreference(getApplicationContext(), Constant_store.CONTEST_TYPE,"coin");
                Intent i=new Intent(SelectContestActivity.this,UpcomingMatchesActivity.class);
                i.putExtra("type",type);
                i.putExtra("photos",photos);
                startActivity(i);
                finish();
            }
        });



    }
}
