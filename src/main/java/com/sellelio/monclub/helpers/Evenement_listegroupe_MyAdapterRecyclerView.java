/*
 * Lists group names one per row and reports the tapped row's position, as a decimal string, to a
 * single static listener. onBindViewHolder writes the name found at each position, and getGroupe
 * lets the receiver turn a reported position back into a name. setDataListenerGroupe must be
 * called before any row is tapped, since the click handler calls the listener directly.
 */
package com.sellelio.monclub.helpers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelio.monclub.R;

import java.util.List;

public class Evenement_listegroupe_MyAdapterRecyclerView extends RecyclerView.Adapter<Evenement_listegroupe_MyAdapterRecyclerView.MyViewHolder> {

    private List<String> lesNomsGroupes;
    /**
     * Static, so every instance of this adapter shares it and the latest registration replaces the
     * earlier one.
     */
    private static ListenerPositionGroupe DataListenerGroupe;

    public Evenement_listegroupe_MyAdapterRecyclerView(List<String> lesNoms) {
        this.lesNomsGroupes = lesNoms;


    }

    @Override
    public Evenement_listegroupe_MyAdapterRecyclerView.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.evenement_list_items, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(Evenement_listegroupe_MyAdapterRecyclerView.MyViewHolder holder, int position) {
        String name = lesNomsGroupes.get(position).toString();
        holder.nameTxt.setText(name);

    }

    /**
     * The receiver can pass back the string it got, once parsed, to get the group name at that
     * row.
     */
    public String getGroupe(int position){
        return lesNomsGroupes.get(position).toString();
    }


    @Override
    public int getItemCount() {
        return lesNomsGroupes.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTxt;

        public MyViewHolder(View view) {
            super(view);
            nameTxt = view.findViewById(R.id.event_nom_groupe);

            // Set up once per holder, so the position is read when the row is tapped instead of
            // being captured at bind time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is sent as text; for the third row, getAdapterPosition gives 2
                    // and the listener receives "2".
                    DataListenerGroupe.onDataReceivedGroupeChoisi(String.valueOf(getAdapterPosition()));
                }
            });

        }
    }
    public interface ListenerPositionGroupe{
        public void onDataReceivedGroupeChoisi(String position);
    }

    public static void setDataListenerGroupe(ListenerPositionGroupe listener){
        DataListenerGroupe = listener;
    }
}
