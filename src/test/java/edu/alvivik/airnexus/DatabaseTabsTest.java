/*
 * Robolectric tests that write data through setValue, start MainActivity, and read the Home
 * leaderboard and the Notifications list back from the views. They then change the data and check
 * that the views follow. FirebaseDatabase posts each snapshot to the main looper, so every write
 * or tab switch is followed by idling that looper before asserting. The rows and openRow helpers
 * turn a RecyclerView and a dialog into strings to compare.
 */
package edu.alvivik.airnexus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The leaderboard and notifications tabs, on data set as the console would, and after changes. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTabsTest {
    /**
     * Root shared by both tests. Each test clears it with setValue(null) first, because
     * getInstance keeps one tree for the whole process.
     */
    private final DatabaseReference root = FirebaseDatabase.getInstance().getReference();

    @Test
    public void leaderboardShowsCompleteEventsOnceInOrderAfterEveryChange() {
        root.setValue(null);
        root.child("Events/Taken/Winner").setValue("Zara");
        root.child("Events/Taken/Runner").setValue("Omar");
        root.child("Events/Chess/Winner").setValue("Ali");
        root.child("Events/Chess/Runner").setValue("Hina");
        // Broll has a winner but no runner, so the first expectation leaves it out. Only events
        // with both appear, sorted by name (Chess before Taken) rather than in write order.
        root.child("Events/Broll/Winner").setValue("Sana");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Chess Ali Hina|Taken Zara Omar|", rows(activity));

        // Each write is idled separately so both updates are delivered. After Broll gains a runner
        // it is listed first, Chess shows its new winner, and no row is repeated.
        root.child("Events/Chess/Winner").setValue("Nida");
        shadowOf(Looper.getMainLooper()).idle();
        root.child("Events/Broll/Runner").setValue("Adil");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Broll Sana Adil|Chess Nida Hina|Taken Zara Omar|", rows(activity));

        // Detaching and reattaching the home fragment destroys and recreates its view. The
        // leaderboard must come back with the same three rows, not doubled.
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment home = fragments.findFragmentById(R.id.nav_host_fragment);
        fragments.beginTransaction().detach(home).commitNow();
        fragments.beginTransaction().attach(home).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Broll Sana Adil|Chess Nida Hina|Taken Zara Omar|", rows(activity));
    }

    @Test
    public void notificationWithoutNotifyIsSkippedAndEachRowOpensItsOwnBody() {
        // n2 has a title but no notify, so it is expected to be skipped. The other two are listed
        // in reverse key order: n3, then n1.
        root.setValue(null);
        root.child("Notifications/n1/title").setValue("First");
        root.child("Notifications/n1/notify").setValue("<b>first body</b>");
        root.child("Notifications/n2/title").setValue("No body");
        root.child("Notifications/n3/title").setValue("Third");
        root.child("Notifications/n3/notify").setValue("third body");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_notifications);
        shadowOf(Looper.getMainLooper()).idle();

        ListView news = activity.findViewById(R.id.listView_news);
        assertEquals(2, news.getAdapter().getCount());
        assertEquals("Third", news.getAdapter().getItem(0));
        assertEquals("First", news.getAdapter().getItem(1));
        assertEquals("third body", openRow(news, 0));
        // n1's body is stored with HTML tags, and the dialog is expected to show only the text,
        // "first body".
        assertEquals("first body", openRow(news, 1));

        // The test leaves the tab, adds notify to n2, then comes back. n2 now qualifies and sits
        // between n3 and n1, at position 1.
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_home);
        shadowOf(Looper.getMainLooper()).idle();
        root.child("Notifications/n2/notify").setValue("second body");
        shadowOf(Looper.getMainLooper()).idle();
        nav.setSelectedItemId(R.id.navigation_notifications);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("second body", openRow((ListView) activity.findViewById(R.id.listView_news), 1));
    }

    /**
     * Clicks the row at position with a null view and id 0, takes the most recent AlertDialog,
     * checks that its custom title reads Notification, and returns the message text.
     */
    private static String openRow(ListView news, int position) {
        news.performItemClick(null, position, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Notification", ((TextView) shadowOf(dialog).getCustomTitleView()).getText().toString());
        return shadowOf(dialog).getMessage().toString();
    }

    /**
     * Renders the leaderboard as one string, each row as "name winner runner|", for example "Chess
     * Ali Hina|".
     */
    private static String rows(MainActivity activity) {
        RecyclerView leaderboard = activity.findViewById(R.id.rcv_leaderboard);
        // The test window never lays views out, so measuring with an unspecified spec and laying
        // out at 1000 by 4000 makes the RecyclerView bind its child rows.
        leaderboard.measure(0, 0);
        leaderboard.layout(0, 0, 1000, 4000);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < leaderboard.getChildCount(); i++) {
            for (int id : new int[]{R.id.tv_event_name, R.id.tv_event_winner, R.id.tv_event_runner}) {
                rows.append(((TextView) leaderboard.getChildAt(i).findViewById(id)).getText()).append(id == R.id.tv_event_runner ? "|" : " ");
            }
        }
        return rows.toString();
    }
}
