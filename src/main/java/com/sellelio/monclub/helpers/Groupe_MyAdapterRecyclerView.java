/*
 * Binds two lists, read at the same index, into grid cells: titles for the group names and images
 * for drawable resource ids. Each holder sets its click listener once, in its constructor. The
 * click reads the current adapter position, so a recycled cell still reports the row it now shows,
 * and passes the title and position to Groupe_info.
 */
package com.sellelio.monclub.helpers;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelio.monclub.R;
import com.sellelio.monclub.views.Groupe_info;

import java.util.List;

/**
 * Cellules de la grille des groupes : le nom et l'image du groupe ; un clic ouvre Groupe_info
 * avec le nom ("itemchoisi") et la position dans la grille ("positionclick").
 */
public class Groupe_MyAdapterRecyclerView extends RecyclerView.Adapter<Groupe_MyAdapterRecyclerView.MyViewHolder> {

    /**
     * Kept for the startActivity call in the click handler.
     */
    private Context context;
    private List<String> titles;
    private List<Integer> images;

    public Groupe_MyAdapterRecyclerView(Context context, List<String> titles, List<Integer> images) {
        this.context = context;
        this.titles = titles;
        this.images = images;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.groupe_grid_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.nomGroupe.setText(titles.get(position));
        // images is read at the same position as titles, so it needs at least as many entries.
        holder.imageGroupe.setImageResource(images.get(position));
    }

    @Override
    public int getItemCount() {
        // The count comes from titles alone.
        return titles.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView nomGroupe;
        private ImageView imageGroupe;

        public MyViewHolder(View view) {
            super(view);
            nomGroupe = view.findViewById(R.id.nom_groupe_grid);
            imageGroupe = view.findViewById(R.id.image_groupe_grid);

            // Set once per holder and not in onBindViewHolder, so it is not rebound each time a
            // cell is reused.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Groupe_info relit le groupe par sa position : elle doit suivre l'ordre de la grille.
                    Intent intent = new Intent(context, Groupe_info.class);
                    // Both extras are read when the click happens. "itemchoisi" carries the title
                    // and "positionclick" carries the index in this adapter's list.
                    intent.putExtra("itemchoisi", titles.get(getAdapterPosition()));
                    intent.putExtra("positionclick", getAdapterPosition());
                    context.startActivity(intent);
                }
            });
        }
    }
}
