/*
 * Lists event names from the array_event_name resource and opens EventDetail for the tapped one.
 * An anonymous ArrayAdapter subclass restyles each stock simple_list_item_1 row with a larger
 * size, a custom font and white text. The click listener reads the tapped name back from the
 * adapter and sends it under the "EventName" extra, the key EventDetail reads.
 */
package edu.alvivik.airnexus;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class EventList extends AppCompatActivity {
    ListView lvEventList;
    String[] listItemEvents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_list);
        init();
    }

    private void init() {
        lvEventList = findViewById(R.id.listView_event_list);
        listItemEvents = getResources().getStringArray(R.array.array_event_name);

        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, listItemEvents){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView may hand back a recycled convertView, so the styling is reapplied
                // on every call.
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextSize(17);
                try {
                    // The font is loaded from assets each time a row is drawn; a missing or
                    // unreadable file is shown in a toast and the row keeps its default typeface.
                    Typeface tf = Typeface.createFromAsset(getAssets(), "natalisa.otf");

                    tv.setTypeface(tf);
                }
                catch (Exception e) {
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
                }

                tv.setTextColor(Color.WHITE);
                return view;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        lvEventList.setAdapter(adapter);
        lvEventList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = (String) adapter.getItem(position);
                Intent it = new Intent(getApplicationContext(), EventDetail.class);
                it.putExtra("EventName", item);
                startActivity(it);
            }
        });
    }
}
