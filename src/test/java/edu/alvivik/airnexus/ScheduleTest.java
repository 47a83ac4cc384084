/*
 * Starts Schedule with BookName set to schedule, checks its heading, then waits for the PDFView to
 * report its pages. Loading finishes asynchronously, so the loop sleeps briefly and idles the main
 * looper until a page count appears or ten seconds pass.
 */
package edu.alvivik.airnexus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    @Test
    public void showsTheHeadingAndLoadsEveryPageOfSchedulePdf() throws InterruptedException {
        Schedule activity = Robolectric.buildActivity(Schedule.class,
                new Intent().putExtra("BookName", "schedule")).setup().get();
        assertEquals("Schedule", ((TextView) activity.findViewById(R.id.tv_heading_standing_schedule)).getText().toString());

        PDFView pdfView = activity.findViewById(R.id.pdfView);
        // Wall-clock limit: if it is reached, the assert below fails with a count of 0 instead of
        // the test hanging.
        long deadline = System.currentTimeMillis() + 10000;
        while (pdfView.getPageCount() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The schedule PDF is expected to have exactly two pages.
        assertEquals(2, pdfView.getPageCount());
    }
}
