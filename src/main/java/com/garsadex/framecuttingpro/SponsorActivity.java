/*
 * Shows the sponsor screen: it inflates activity_sponsor_me and installs its toolbar as the action
 * bar.
 */
package com.garsadex.framecuttingpro;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Silences lint's warning that this activity is not declared in the manifest.
 */
@SuppressLint("Registered")
public class SponsorActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsor_me);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }
}
