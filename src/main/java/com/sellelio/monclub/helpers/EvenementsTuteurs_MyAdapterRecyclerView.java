/*
 * Shows tutors in a list with a tick box each and keeps the ticked ones in lesTuteursChoisi. After
 * every change, by a single tick or by the tick-all callback, the whole chosen list goes to both
 * static listeners set through setAboutDataListener and settuteurschoisi. Each holder, when
 * created, hands its verif_all_tuteurs_coche to Affichermembres_secondFragment.settuteurs_all.
 * That method works only on adapter state and on the listed holders, so its effect is the same
 * whichever holder's method is called.
 */
package com.sellelio.monclub.helpers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelio.monclub.R;
import com.sellelio.monclub.fragments.Affichermembres_secondFragment;
import com.sellelio.monclub.models.Tuteurs;

import java.util.ArrayList;

public class EvenementsTuteurs_MyAdapterRecyclerView extends RecyclerView.Adapter<EvenementsTuteurs_MyAdapterRecyclerView.MyViewHolder> {
    private ArrayList<Tuteurs> lesTuteurs = new ArrayList<>();
    private ArrayList<Tuteurs> lesTuteursChoisi = new ArrayList<>();
    private ArrayList<MyViewHolder> holderBase = new ArrayList<>();
/**
 * Static, so shared by every instance of this adapter. The unticking and tick-all paths call it
 * with no guard, so it must be set before those run.
 */
private static OnAboutDataReceivedListener ListmAboutDataListener;
private static datatuteursrecyclerview datatuteursListener;




    /**
     * The given list is kept, not copied; rows follow its order.
     */
    public EvenementsTuteurs_MyAdapterRecyclerView(ArrayList<Tuteurs> lestuteurs) {
        this.lesTuteurs = lestuteurs;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements Affichermembres_secondFragment.data_alltuteurscoche {
        private TextView initialTxt;
        private TextView prenom_nom;
        private CheckBox cochertuteur;

        public MyViewHolder(View view) {
            super(view);
            initialTxt = view.findViewById(R.id.initialutilisateur);
            prenom_nom = view.findViewById(R.id.nom_prenom_membre);
            cochertuteur = view.findViewById(R.id.cocher_participant);

            Affichermembres_secondFragment.settuteurs_all(this::verif_all_tuteurs_coche);


            cochertuteur.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //si t=true alors on ajoute le membre à la liste des choisis
                    if (cochertuteur.isChecked()) {
                        // In this branch any failure from the listeners, including one not yet
                        // set, is caught and ignored. If the first call throws, the second is not
                        // made.
                        lesTuteursChoisi.add(getTuteur(getAbsoluteAdapterPosition()));
                        try  {
                            ListmAboutDataListener.onDataReceivedTuteursChoisi(lesTuteursChoisi);
                            datatuteursListener.onDataTuteursChoisi(lesTuteursChoisi);
                        }catch (Exception e) {
                        }
                    }
                    else {
                        //sinon on le supprime
                        lesTuteursChoisi.remove(getTuteur(getAbsoluteAdapterPosition()));
                        // remove drops the first chosen tutor equal to this row's tutor. Here
                        // exceptions from either listener are not caught.
                        ListmAboutDataListener.onDataReceivedTuteursChoisi(lesTuteursChoisi);
                        datatuteursListener.onDataTuteursChoisi(lesTuteursChoisi);

                    }
                }
            });

        }

        @Override
        public void verif_all_tuteurs_coche(boolean coche) {

            // Tick all: each holder that has been bound is ticked, and every tutor is added if it
            // is not already chosen, including those whose rows have never been bound.
            if (coche==true)
            {
                for (MyViewHolder h : holderBase)

                {
                    // Setting the box from code does not run the click listener, so the chosen
                    // list is filled below directly.
                    h.cochertuteur.setChecked(true);
                }
                // Every tutor is added once, including tutors whose rows were never bound.
                for (Tuteurs le_tuteur : lesTuteurs) {
                    if (!lesTuteursChoisi.contains(le_tuteur)) {
                        lesTuteursChoisi.add(le_tuteur);

                    }
                }

                ListmAboutDataListener.onDataReceivedTuteursChoisi(lesTuteursChoisi);
                datatuteursListener.onDataTuteursChoisi(lesTuteursChoisi);

            }
            else
            {
                for (MyViewHolder h : holderBase)
                {
                    h.cochertuteur.setChecked(false);
                }

                // Clearing drops all choices, also for rows never bound, then the empty list is
                // sent to both listeners.
                lesTuteursChoisi.clear();


                ListmAboutDataListener.onDataReceivedTuteursChoisi(lesTuteursChoisi);
                datatuteursListener.onDataTuteursChoisi(lesTuteursChoisi);

            }

        }
    }


    /**
     * Receives the adapter's own chosen list, not a copy, so later ticks change the list the
     * receiver holds.
     */
    public interface datatuteursrecyclerview {
        void onDataTuteursChoisi(ArrayList<Tuteurs> tuteursChoisis);

    }

    public static void settuteurschoisi(datatuteursrecyclerview listener) {
        datatuteursListener = listener;
    }


    public interface OnAboutDataReceivedListener {
        void onDataReceivedTuteursChoisi(ArrayList<Tuteurs> tuteursChoisis);
    }

    public static void setAboutDataListener(OnAboutDataReceivedListener listener) {
        ListmAboutDataListener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.evenements_membres_list_items, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Initials are the first letters of first name and surname. An empty name throws
        // StringIndexOutOfBoundsException here.
        String initial_un = String.valueOf(lesTuteurs.get(position).getPrenomTuteur().charAt(0));
        String initial_deux = String.valueOf(lesTuteurs.get(position).getNomTuteur().charAt(0));

        holder.initialTxt.setText(initial_un+initial_deux);
        holder.prenom_nom.setText(String.valueOf(lesTuteurs.get(position).getPrenomTuteur() + " " + lesTuteurs.get(position).getNomTuteur()));
        // A recycled holder shows this tutor's own choice; each holder is listed once.
        holder.cochertuteur.setChecked(lesTuteursChoisi.contains(lesTuteurs.get(position)));
        // Holders are only ever added, so a recycled holder is found already listed and is not
        // added twice.
        if (!holderBase.contains(holder)) {
            holderBase.add(holder);
        }

    }

    @Override
    public int getItemCount() {
        return lesTuteurs.size();
    }

    public Tuteurs getTuteur(int position) {
        return lesTuteurs.get(position);
    }

}
