package com.sellelio.monclub.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelio.monclub.R;
import com.sellelio.monclub.helpers.EvenementsMembres_MyAdapterRecyclerView;
import com.sellelio.monclub.views.Evenements_creation;

/**
 * Onglet "Membres" de Evenements_creation : les membres du groupe choisi, à cocher comme
 * participants, avec une case "tout cocher" et le nombre de membres sélectionnés.
 */
public class Affichermembres_firstFragment extends Fragment {

    // Chaque ligne de l'adaptateur s'enregistre ici ; la dernière suffit, elle parcourt toutes les lignes de son adaptateur.
    private static data_allmembrescoche membre_all;

    /**
     * Implemented by adapter rows; coche is the state of the select-all box to apply to every row.
     */
    public interface data_allmembrescoche {
        void verif_all_membre_coche(boolean coche);
    }

    /**
     * Static so rows can reach it without holding the fragment; each call replaces the previous
     * listener.
     */
    public static void setmembre_all(data_allmembrescoche listener) {
        membre_all = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same layout also serves the Tuteurs tab, Affichermembres_secondFragment.
        View view = inflater.inflate(R.layout.fragment_affichermembres, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview_participants);
        TextView nbSelection = view.findViewById(R.id.nb_selectionnes);
        CheckBox toutCocher = view.findViewById(R.id.cocher_tout);
        // Oublie les lignes d'un écran précédent.
        membre_all = null;

        // L'adaptateur appelle cet écouteur sans vérification : il doit être posé avant le premier affichage.
        EvenementsMembres_MyAdapterRecyclerView.setAboutDataListener(lesmembrechoisi -> nbSelection.setText(lesmembrechoisi.size() + " sélectionné(s)"));

        //Les membres du groupe arrivent quand l'utilisateur a choisi le groupe
        Evenements_creation.setAboutDataListenerMembre(membres -> recyclerView.setAdapter(new EvenementsMembres_MyAdapterRecyclerView(membres)));

        // The box only forwards its new state. If no row has registered yet, toggling it changes
        // nothing.
        toutCocher.setOnCheckedChangeListener((bouton, coche) -> {
            // Null until the first row registers, and reset for every new view.
            if (membre_all != null) {
                membre_all.verif_all_membre_coche(coche);
            }
        });
        return view;
    }
}
