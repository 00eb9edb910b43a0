package com.lansarex.activities;

import android.support.v7.app.AppCompatActivity;

// Placeholder, to be written in full for its issue.
public class AddCoinActivity extends AppCompatActivity {
}
