/*
 * A single Robolectric test that starts MainActivity without writing any data, so the views show
 * what the database held at startup. It then selects each tab through the BottomNavigationView and
 * checks that tab's content, idling the main looper after each step.
 */
package edu.alvivik.airnexus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app on the sample database, stubs/database.json, and opens its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnHomeAndOpensEachTab() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView leaderboard = activity.findViewById(R.id.rcv_leaderboard);
        // The RecyclerView is measured and laid out by hand so it creates child rows; 2000 pixels
        // is tall enough for the two rows expected.
        leaderboard.measure(0, 0);
        leaderboard.layout(0, 0, 1000, 2000);
        assertEquals(2, leaderboard.getChildCount());
        assertEquals("Chess", text(leaderboard.getChildAt(0), R.id.tv_event_name));
        assertEquals("Team Rangers", text(leaderboard.getChildAt(1), R.id.tv_event_runner));

        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_dashboard);
        shadowOf(Looper.getMainLooper()).idle();
        // The dashboard text is looked up from the decor view because the new fragment's layout
        // has replaced Home's in the container.
        assertEquals("This is dashboard fragment", text(activity.getWindow().getDecorView(), R.id.text_dashboard));

        nav.setSelectedItemId(R.id.navigation_notifications);
        shadowOf(Looper.getMainLooper()).idle();
        ListView news = activity.findViewById(R.id.listView_news);
        // Two entries are expected, with Schedule out listed before Registrations open.
        assertEquals(2, news.getAdapter().getCount());
        assertEquals("Schedule out", news.getAdapter().getItem(0));
        assertEquals("Registrations open", news.getAdapter().getItem(1));
    }

    private static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
