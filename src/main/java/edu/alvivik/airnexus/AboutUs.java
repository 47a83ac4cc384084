/*
 * Shows a static screen: onCreate only inflates the activity_about_us layout, with no state or
 * further logic.
 */
package edu.alvivik.airnexus;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class AboutUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }

}
