/*
 * Shows a leaderboard of event winners and runners-up in a RecyclerView, fed live from the
 * Firebase Realtime Database root. onCreateView sets up the list and adapter, then initList
 * attaches a value listener. That listener rebuilds the rows from the Events node on every change,
 * walking the fixed event names in order. onDestroyView detaches the same listener, so initList
 * must run before it, and each view creation attaches exactly one listener.
 */
package edu.alvivik.airnexus.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import edu.alvivik.airnexus.Adapter;
import edu.alvivik.airnexus.Modal;
import edu.alvivik.airnexus.R;

import java.util.ArrayList;

public class HomeFragment extends Fragment {

    private HomeViewModel homeViewModel;
    /**
     * Points at the database root, so the listener receives the whole tree and reads the Events
     * subtree from it.
     */
    DatabaseReference mRootReference = FirebaseDatabase.getInstance().getReference();


    private RecyclerView rcvLeaderBoard;
    /**
     * Rebuilt from scratch in each onDataChange before it is handed to the adapter.
     */
    private ArrayList<Modal> list = null;

    private Adapter adapter = null;
    private ValueEventListener leaderboardListener;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();

        rcvLeaderBoard = root.findViewById(R.id.rcv_leaderboard);

        rcvLeaderBoard.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter outlives the view when the fragment instance is reused, so it is created
        // only on the first onCreateView and reattached to each new RecyclerView afterwards.
        if (adapter == null) {
            adapter = new Adapter(getContext(), new ArrayList<Modal>());
        }
        rcvLeaderBoard.setAdapter(adapter);

        initList();

        return root;
    }

    /**
     * Row order follows this array, and each name must match a child key under Events exactly,
     * case and spacing included, or that event never appears.
     */
    String eventsName[] = new String[]{"A Hundred Word Story", "Ad-Trivia", "Animated Video", "Azan Competition (Males)", "Battle of the Brands", "Broll", "Business Case Analysis", "Chess", "COD 4", "Crossword Puzzle", "Dance Competition", "Dastaan Nigari", "DOTA 2", "E-Scrabble", "E-mission", "E Poster Designing", "Essay Writing(English)", "Essay Writing(Urdu)", "Explore a Vision", "Fund Raising Plan", "Instrumental Competition", "Kon Banega Corona Pati", "League of Legends", "Letter Writing (English)", "Locked up? Capture a Story", "Ludo Star", "Mobile Photography", "Naat Competition (Females)", "Naat Competition (Males)", "Nasheed Competition (females)", "Nasheed Competition (Males)", "Pakistan Got Talent", "Photography", "Picture Writing (Urdu)", "Poetry Writing (English)", "Poetica Urdu", "PUBG", "Public Service Message", "Qirat Competition (Females)", "Qirat Competition (Males)", "Quarantine Leisure", "Rap Battle", "Roboquest", "Rocket Designing", "Script Writing", "Short Film", "Singing Competition", "Skepaca", "Spelling Bee", "Story Writing(Urdu)", "Taken", "Times of COVID 19", "Ventilator Simulation", "Ventilator Cirrcutry"};

    private void initList() {
        list = new ArrayList<>();
        // The listener stays attached until onDestroyView and runs onDataChange again with a full
        // snapshot on each data change.
        mRootReference.addValueEventListener(leaderboardListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                list.clear();
                for(int i = 0; i <eventsName.length; i++){

                    // A missing Winner or Runner child gives a null value, and calling toString on
                    // it throws, so that event is left out; for example, an event with only a
                    // Winner recorded produces no row.
                    try {
                        list.add( new Modal(eventsName[i],
                                snapshot.child("Events").child(eventsName[i]).child("Winner").getValue().toString(), snapshot.child("Events").child(eventsName[i]).child("Runner").getValue().toString()));
                    } catch (Exception e) {
                        // Events without winner or runner entries are skipped
                    }
                }
                adapter.addItems(list);
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRootReference.removeEventListener(leaderboardListener);
    }
}
