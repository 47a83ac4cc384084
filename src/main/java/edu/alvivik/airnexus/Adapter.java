/*
 * Feeds leaderboard rows to a RecyclerView, one row per Modal in the held list, showing its event,
 * winner and runner. onCreateViewHolder inflates item_leaderboard, and RecyclerViewHolders looks
 * up the three text views once, so onBindViewHolder only copies text into them for a position. The
 * row count is the list's size, and addItems swaps the contents in place and then redraws.
 */
package edu.alvivik.airnexus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class Adapter extends RecyclerView.Adapter<Adapter.RecyclerViewHolders> {
    private ArrayList<Modal> modelList;
    private Context context;
    private AdapterView.OnItemClickListener mItemClickListener;

    /**
     * Keeps the caller's list itself rather than a copy of it, so addItems also changes the list
     * the caller holds.
     */
    public Adapter(Context context, ArrayList<Modal> list) {
        this.context = context;
        this.modelList = list;
    }

    @NonNull
    @Override
    public RecyclerViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing null as the parent means the row is not attached here; RecyclerView adds the
        // returned view itself.
        View mItemView= LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_leaderboard, null);
        return new RecyclerViewHolders(mItemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolders holder, int position) {
        // RecyclerView asks only for positions from 0 to getItemCount() minus 1, so this index
        // stays inside modelList.
        Modal model= modelList.get(position);
        holder.tvEvent.setText(model.event);
        holder.tvWinner.setText(model.winner);
        holder.tvRunner.setText(model.runner);
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    /**
     * Replaces the rows with newModelList, and the whole list is redrawn.
     */
    public void addItems(ArrayList<Modal> newModelList){
        this.modelList.clear();
        this.modelList.addAll(newModelList);
        notifyDataSetChanged();
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder{
        public TextView tvEvent, tvWinner, tvRunner;

        public RecyclerViewHolders(View view){
            super(view);

            this.tvEvent = view.findViewById(R.id.tv_event_name);
            this.tvWinner = view.findViewById(R.id.tv_event_winner);
            this.tvRunner = view.findViewById(R.id.tv_event_runner);

        }

    }

}
