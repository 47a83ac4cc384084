/*
 * Shows one event picked from a list and answers button taps with details read from the Firebase
 * Realtime Database under Events/<event name>. onCreate takes the name from the launching intent,
 * falls back to "Event" when it can't, and keeps a lasting listener that caches the event's Page
 * link. The head, schedule and rules handlers each read the tree once, build an HTML message and
 * pass it to ShowDialog, or show a connectivity alert for the fallback name. eventPage opens the
 * cached link, and onDestroy removes the lasting listener.
 */
package edu.alvivik.airnexus;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class EventDetail extends AppCompatActivity {
    TextView tvEventName, tvPageLink;
    /**
     * message is rebuilt by each fetch handler; pagelink stays empty until the first snapshot
     * arrives, which eventPage treats as no link.
     */
    String eventName, message="", pagelink="";
    /**
     * Root of the whole database: each listener below receives the full tree and walks down to
     * Events/<eventName> itself.
     */
    DatabaseReference mRootReference = FirebaseDatabase.getInstance().getReference();
    ValueEventListener pageListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        try{
            // A launch with no extras throws here, and the catch sets the fallback name "Event",
            // which the button handlers treat as a connectivity problem.
            eventName = getIntent().getExtras().getString("EventName");
        }catch (Exception e){
            eventName = "Event";
        }



        // Kept in pageListener so onDestroy can remove this same listener; it fires on every
        // change, keeping pagelink current while the screen is open.
        mRootReference.addValueEventListener(pageListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try{

                    pagelink = dataSnapshot.child("Events").child(eventName).child("Page").getValue().toString();

                }catch (Exception ex){
                    // A missing Page child makes getValue() return null and toString() throw, so
                    // the link becomes the string "null", which eventPage rejects.
                    pagelink = "null";
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        init();

    }


    private void init() {
        tvEventName = findViewById(R.id.tv_event_name_detail);
        tvPageLink = findViewById(R.id.tv_page_link);

        tvEventName.setText(eventName);
    }

    public void eventHead(View view) {
        // The fallback name means no event was passed in, so no lookup is tried and an alert is
        // shown instead.
        if(eventName.equals("Event")){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Please check your internet  connection and try again later").setTitle("Internet Connectivity problem");

            builder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog d = builder.create();
            d.show();
            d.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.lightBlue_color)));
        }
        else {
            // A single-value listener reads the tree once and then detaches, so repeated taps
            // don't pile up listeners.
            mRootReference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try{
                        // The <br/> tags become line breaks once ShowDialog passes the text
                        // through Html.fromHtml.
                        message = "Event:<br/>\t\t\t"+eventName+"<br/><br/>Event Head:<br/>";
                        message += "\t\t\t" + dataSnapshot.child("Events").child(eventName).child("Head").getValue().toString();
                        // The third argument tints the title bar; the fourth is a hex RGB string
                        // without '#' that colours the message text.
                        ShowDialog("Event Head", message, getResources().getColor(R.color.color1), "E05B2F");
                    }catch (Exception ex){
                        Toast.makeText(getApplicationContext(), "Internet is not working on your device", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });
        }

    }

    /**
     * Same flow as eventHead but reads the Schedule child, and its fallback alert uses the light
     * device theme instead of a recoloured window.
     */
    public void EventSchedule(View view) {
        if(eventName.equals("Event")){
            new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("Internet Connectivity problem").setMessage("Please check your internet  connection and try again later").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        }
        else {
            mRootReference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try{
                        message = "Event:<br/>\t\t\t"+eventName+"<br/><br/>Event Schedule:<br/>";
                        message += "\t\t\t" + dataSnapshot.child("Events").child(eventName).child("Schedule").getValue().toString();
                        ShowDialog("Event Schedule", message, getResources().getColor(R.color.color2), "78B82A");
                    }catch (Exception ex){
                        Toast.makeText(getApplicationContext(), "Internet is not working on your device", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });
        }

    }

    /**
     * Same flow again for the Rule child, with the traditional theme on the fallback alert.
     */
    public void Rules(View view) {
        if(eventName.equals("Event")){
            new AlertDialog.Builder(this, AlertDialog.THEME_TRADITIONAL).setTitle("Internet Connectivity problem").setMessage("Please check your internet  connection and try again later").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        }
        else {
            mRootReference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try{
                        message = "Event:<br/>\t\t\t"+eventName+"<br/><br/>Event Rules:<br/>";
                        message += "\t\t\t" + dataSnapshot.child("Events").child(eventName).child("Rule").getValue().toString();
                        ShowDialog("Event Rules", message, getResources().getColor(R.color.color3), "6B82BA");
                    }catch (Exception ex){
                        Toast.makeText(getApplicationContext(), "Internet is not working on your device", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });
        }
    }
    /**
     * setCustomTitle replaces the default title with this TextView, so its padding, size and
     * background colour apply.
     */
    public void ShowDialog(String title, String msg, int color, String hcolor){
        TextView tv = new TextView(this);
        tv.setText(title); // set customize title
        tv.setPadding(20,30,20,30);
        tv.setTextSize(20);
        tv.setBackgroundColor(color); // set title background color
        tv.setTextColor(Color.WHITE);
        // Wrapping msg in a font tag colours the whole message; for hcolor "E05B2F" the tag
        // becomes <font color='#E05B2F'>. Not cancelable, so only OK closes it.
        AlertDialog b = new AlertDialog.Builder(this).setCustomTitle(tv).setMessage(Html.fromHtml("<font color='#"+hcolor+"'>" + msg + "</font>")).setCancelable(false).setPositiveButton("OK",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                message = "";
            }
        }).create();
        b.show();
        b.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorWhite)));
    }

    public void eventPage(View view) {
        // Treats "a", the "null" string set when the read fails, and the initial empty string as
        // no link, so an absent or not-yet-loaded link shows a dialog instead of launching
        // anything.
        if(pagelink.equals("a") ||pagelink.equals("null") ||pagelink.equals("")){
            ShowDialog("Page Link", "Page link not available", getResources().getColor(R.color.color4), "3A57A3");
        }
        else {
            Uri uri = Uri.parse(pagelink);
            Intent i = new Intent(Intent.ACTION_VIEW,uri);
            startActivity(i);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the lasting page listener; without this it would keep receiving the database
        // tree after the activity is gone.
        mRootReference.removeEventListener(pageListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
