/*
 * Opens the screen for creating your own league: it inflates the layout, finds the toolbar's home
 * and filter icons and title, and sets the title text. No listeners are attached and no other
 * behavior is defined.
 */
package com.lansarex.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansarex.R;

public class CreateOwnLeagueActivity extends AppCompatActivity {
    Toolbar toolbar;
    ImageView img_homeasup,img_filter;
    TextView toolbar_title,txt_my_team,txt_create_team,txt_team_name,txt_timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_own_league);
        toolbar=(Toolbar)findViewById(R.id.toolbar_own_league);
        img_homeasup=(ImageView)toolbar.findViewById(R.id.img_homeasup);
        img_filter=(ImageView)toolbar.findViewById(R.id.img_filter);
        toolbar_title=(TextView)toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Create your owm league");
    }
}
