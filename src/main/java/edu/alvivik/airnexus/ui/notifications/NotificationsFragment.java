/*
 * Lists notification titles from the Notifications node of the Firebase Realtime Database and
 * opens a dialog with the matching body when a title is tapped. A value listener on the database
 * root rebuilds two parallel lists, titles and bodies, in the same order, newest key first. It
 * shows the titles through one adapter, then leaves dataAdapter1 pointing at a second adapter over
 * the bodies, which the click handler reads by position. onDestroyView removes the listener
 * attached in onCreateView.
 */
package edu.alvivik.airnexus.ui.notifications;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import edu.alvivik.airnexus.R;

import java.util.ArrayList;

public class NotificationsFragment extends Fragment {

    private NotificationsViewModel notificationsViewModel;

    ListView listViewNews;
    /**
     * Parallel to News: index i in both lists belongs to the same notification.
     */
    ArrayList<String> titlesNews = new ArrayList<>();
    ArrayList<String> News = new ArrayList<>();
    /**
     * Reassigned on every data change; after each update it wraps News, not the displayed titles.
     */
    ArrayAdapter<String> dataAdapter1;
    // Database Instance
    DatabaseReference mRootReference = FirebaseDatabase.getInstance().getReference();
    ValueEventListener newsListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        notificationsViewModel = ViewModelProviders.of(this).get(NotificationsViewModel.class);
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);
        listViewNews = view.findViewById(R.id.listView_news);

        mRootReference.addValueEventListener(newsListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                titlesNews.clear();
                News.clear();
                try{


                    // Keys are expected as n1 to nN, with N equal to the child count; with
                    // children n1, n2 and n4 the count is 3, so n3 is tried and skipped and n4 is
                    // never read.
                    int length = (int) snapshot.child("Notifications").getChildrenCount();
                    // Newest notifications first
                    for(int i = length; i>0; i--){

                        // The body is read before the title and News is appended last, so a
                        // notification missing either field adds to neither list and the two stay
                        // aligned.
                        try{
                            String notify = snapshot.child("Notifications").child("n"+i).child("notify").getValue().toString();
                            titlesNews.add(snapshot.child("Notifications").child("n"+i).child("title").getValue().toString());
                            News.add(notify);
                        }catch (Exception e) {}

                    }

                    // Adapter for the notification titles shown in the list
                    dataAdapter1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, titlesNews){
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View v = super.getView(position, convertView, parent);
                            ((TextView) v.findViewById(android.R.id.text1)).setTextSize(18);
                            // If the font asset cannot be loaded, the row keeps the default
                            // typeface instead of failing.
                            try {
                                ((TextView) v.findViewById(android.R.id.text1)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(),"natalisa.otf"));
                            } catch (Exception e) { }

                            ((TextView) v.findViewById(android.R.id.text1)).setTextColor(Color.WHITE);
                            return v;
                        }
                    };

                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    listViewNews.setAdapter(dataAdapter1);

                    // dataAdapter1 now holds the notification bodies, read by the item click listener
                    dataAdapter1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, News);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                }catch (Exception e){
                    new AlertDialog.Builder(getContext()).setTitle("Internet Connectivity problem").setMessage("Please check your internet  connection and try again later").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();                }

            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });


        listViewNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {



                // Title GUI
                TextView tv = new TextView(getActivity());
                tv.setText("Notification");
                tv.setPadding(20, 30, 20, 30);
                tv.setTextSize(20F);
                tv.setBackgroundColor(getResources().getColor(R.color.text_color));
                tv.setTextColor(Color.WHITE);
                // position indexes News through dataAdapter1, which matches the tapped title
                // because both lists were filled in the same loop.
                String notifyItem = dataAdapter1.getItem(position);


                AlertDialog.Builder builder1= new AlertDialog.Builder(getActivity());

                // The body is parsed as HTML, so markup inside a notification is rendered, wrapped
                // in white text.
                builder1.setMessage(Html.fromHtml("<font color='#FFFFFF'>"+notifyItem+"</font>")).setCustomTitle(tv);

                builder1.setCancelable(false);

                builder1.setPositiveButton( "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

                // Cancel has no action of its own; like OK it just closes the dialog, since
                // AlertDialog buttons dismiss by default.
                builder1.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                AlertDialog d= builder1.create();

                d.show();

                d.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.lightBlue_color)));

            }
        });


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRootReference.removeEventListener(newsListener);
    }
}
