/*
 * Swaps one fragment into the nav_host_fragment container for each bottom-navigation selection,
 * building a new Home, Dashboard or Notifications fragment every time. It also starts the event
 * list, schedule, rules and about-us activities from methods that take a View, the signature a
 * layout's onClick attribute needs. The first Home fragment is placed by selecting the Home item
 * after the listener is set, so startup goes through the same path as a tap.
 */
package edu.alvivik.airnexus;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import edu.alvivik.airnexus.ui.dashboard.DashboardFragment;
import edu.alvivik.airnexus.ui.home.HomeFragment;
import edu.alvivik.airnexus.ui.notifications.NotificationsFragment;

/**
 * The launcher: hosts the Home, Dashboard and Notifications tabs under a bottom navigation, and
 * the Dashboard buttons' handlers.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView navView = findViewById(R.id.nav_view);
        // The listener has to be registered before setSelectedItemId below, because that call is
        // what places the first fragment.
        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Any item id other than dashboard and notifications, Home included, falls through
                // to HomeFragment.
                Fragment fragment;
                if (item.getItemId() == R.id.navigation_dashboard) {
                    fragment = new DashboardFragment();
                } else if (item.getItemId() == R.id.navigation_notifications) {
                    fragment = new NotificationsFragment();
                } else {
                    fragment = new HomeFragment();
                }
                // replace discards whatever fragment held the container, so reselecting a tab
                // rebuilds its fragment and view from scratch. Returning true marks the tapped
                // item as selected.
                getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, fragment).commit();
                return true;
            }
        });
        // Only on a fresh start: after recreation the fragment manager restores the last fragment
        // itself, and selecting Home here would replace it.
        if (savedInstanceState == null) {
            navView.setSelectedItemId(R.id.navigation_home);
        }
    }

    public void openEvents(View view) {
        startActivity(new Intent(this, EventList.class));
    }

    public void openSchedule(View view) {
        Intent it = new Intent(this, Schedule.class);
        // The Schedule screen receives the extra BookName with the value "schedule"; EventsTest
        // checks this exact pair.
        it.putExtra("BookName", "schedule");
        startActivity(it);
    }

    public void openRules(View view) {
        startActivity(new Intent(this, Rules.class));
    }

    public void openAboutUs(View view) {
        startActivity(new Intent(this, AboutUs.class));
    }
}
