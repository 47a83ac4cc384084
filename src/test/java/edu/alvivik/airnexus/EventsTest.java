/*
 * Robolectric tests for the screens reached from the Dashboard tab: the Intents its buttons start,
 * the event list and its item taps, the event detail screen's dialogs, page link and failure
 * messages, and the Rules and About Us headings. Event data is written under Events with setValue
 * and delivered on the main looper, so the helpers idle it after each start and click. Started
 * activities are read from the shadow's queue of started intents rather than launched.
 */
package edu.alvivik.airnexus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The Dashboard's ways in, the event list, an event's detail and its error paths, Rules, About Us. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    /**
     * Events node; tests write beneath it by event name and field, for example Roboquest/Head.
     */
    private final DatabaseReference events = FirebaseDatabase.getInstance().getReference().child("Events");

    @Test
    public void dashboardButtonsOpenTheirScreens() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_dashboard);
        shadowOf(Looper.getMainLooper()).idle();

        // Each started call takes one intent off the shadow's queue, so each of the four checks
        // sees the intent from its own click.
        assertEquals(EventList.class.getName(), started(activity, R.id.btn_events).getComponent().getClassName());
        Intent schedule = started(activity, R.id.btn_schedule);
        assertEquals(Schedule.class.getName(), schedule.getComponent().getClassName());
        assertEquals("schedule", schedule.getStringExtra("BookName"));
        assertEquals(Rules.class.getName(), started(activity, R.id.btn_rules).getComponent().getClassName());
        assertEquals(AboutUs.class.getName(), started(activity, R.id.btn_about_us).getComponent().getClassName());
    }

    @Test
    public void eventListShowsTheNamesAndATapOpensThatEvent() {
        EventList activity = Robolectric.setupActivity(EventList.class);
        ListView list = activity.findViewById(R.id.listView_event_list);
        assertEquals(54, list.getAdapter().getCount());
        assertEquals("A Hundred Word Story", list.getAdapter().getItem(0));

        // Position 7 is expected to be Chess, which the detail intent carries as EventName.
        list.performItemClick(null, 7, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("Chess", detail.getStringExtra("EventName"));
    }

    @Test
    public void eventDetailShowsTheStoredHeadScheduleRulesAndPage() {
        // All four Roboquest fields are written before the detail screen starts, so its first
        // snapshot already holds them.
        events.child("Roboquest/Head").setValue("Kamran");
        events.child("Roboquest/Schedule").setValue("Day 3, 09:00");
        events.child("Roboquest/Rule").setValue("Two robots a team");
        events.child("Roboquest/Page").setValue("https://example.com/roboquest");
        EventDetail activity = detail("Roboquest");
        assertEquals("Roboquest", ((TextView) activity.findViewById(R.id.tv_event_name_detail)).getText().toString());

        assertDialog("Event Head", "Kamran", click(activity, R.id.btn_event_head));
        assertDialog("Event Schedule", "Day 3, 09:00", click(activity, R.id.btn_event_schedule));
        assertDialog("Event Rules", "Two robots a team", click(activity, R.id.btn_event_rules));
        // Comparing the dialog count before and after a later write checks that a data change
        // alone does not pop up another dialog.
        int shown = ShadowAlertDialog.getShownDialogs().size();
        events.child("Roboquest/Head").setValue("Kamran Ali");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, ShadowAlertDialog.getShownDialogs().size());

        // Tapping the page link is expected to start an ACTION_VIEW intent for the stored URL.
        activity.findViewById(R.id.tv_page_link).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse("https://example.com/roboquest"), page.getData());
    }

    @Test
    public void eventDetailErrorPaths() {
        // Taken is cleared and given only a Schedule, so Head and Page are absent. The screen is
        // expected to toast a connectivity message for the head and show a Page Link dialog saying
        // no link is available.
        events.child("Taken").setValue(null);
        events.child("Taken/Schedule").setValue("Day 1");
        EventDetail missing = detail("Taken");
        click(missing, R.id.btn_event_head);
        assertEquals("Internet is not working on your device", ShadowToast.getTextOfLatestToast());
        AlertDialog noPage = click(missing, R.id.tv_page_link);
        assertEquals("Page Link", ((TextView) shadowOf(noPage).getCustomTitleView()).getText().toString());
        assertEquals("Page link not available", shadowOf(noPage).getMessage().toString());

        // Started with no EventName extra, the screen is expected to title itself Event. It should
        // answer every button with an Internet Connectivity problem dialog, set through the plain
        // title rather than a custom title view.
        EventDetail noExtras = Robolectric.setupActivity(EventDetail.class);
        assertEquals("Event", ((TextView) noExtras.findViewById(R.id.tv_event_name_detail)).getText().toString());
        for (int button : new int[]{R.id.btn_event_head, R.id.btn_event_schedule, R.id.btn_event_rules}) {
            assertEquals("Internet Connectivity problem", shadowOf(click(noExtras, button)).getTitle().toString());
        }
    }

    @Test
    public void rulesAndAboutUsOpen() {
        assertEquals("Rules", heading(Robolectric.setupActivity(Rules.class)));
        assertEquals("About Us", heading(Robolectric.setupActivity(AboutUs.class)));
    }

    private static Intent started(MainActivity activity, int button) {
        activity.findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Builds EventDetail with the EventName extra and runs it to resumed, then idles so that
     * event's snapshot arrives before any click.
     */
    private static EventDetail detail(String name) {
        EventDetail activity = Robolectric.buildActivity(EventDetail.class,
                new Intent().putExtra("EventName", name)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the latest AlertDialog even if the click showed none, so a caller expecting a toast
     * ignores the result.
     */
    private static AlertDialog click(AppCompatActivity activity, int view) {
        activity.findViewById(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * The message must start with "Event:", mention Roboquest and end with the stored value. On
     * failure the actual text is reported.
     */
    private static void assertDialog(String title, String value, AlertDialog dialog) {
        assertEquals(title, ((TextView) shadowOf(dialog).getCustomTitleView()).getText().toString());
        String message = shadowOf(dialog).getMessage().toString();
        assertTrue(message, message.startsWith("Event:") && message.contains("Roboquest") && message.endsWith(value));
    }

    /**
     * Takes the first child of the first view under the content frame, so each layout is expected
     * to begin with a ViewGroup whose first child is the heading TextView.
     */
    private static String heading(AppCompatActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }
}
