/*
 * Shows a static screen: onCreate only inflates activity_rules, with no state or further logic.
 */
package edu.alvivik.airnexus;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Rules extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules);
    }
}
