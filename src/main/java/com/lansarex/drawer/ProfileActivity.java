package com.lansarex.drawer;

import android.support.v7.app.AppCompatActivity;

// Placeholder, to be written in full for its issue.
public class ProfileActivity extends AppCompatActivity {
}
