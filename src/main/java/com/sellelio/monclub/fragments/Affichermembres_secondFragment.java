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
import com.sellelio.monclub.helpers.EvenementsTuteurs_MyAdapterRecyclerView;
import com.sellelio.monclub.models.Tuteurs;
import com.sellelio.monclub.views.Evenements_creation;

import java.util.ArrayList;

/**
 * Onglet "Tuteurs" de Evenements_creation : les tuteurs du groupe choisi, à cocher comme
 * participants, avec une case "tout cocher" et le nombre de tuteurs sélectionnés.
 */
public class Affichermembres_secondFragment extends Fragment {

    // Chaque ligne de l'adaptateur s'enregistre ici ; la dernière suffit, elle parcourt toutes les lignes de son adaptateur.
    private static data_alltuteurscoche tuteurs_all;
    /**
     * Kept between onResume calls so the current adapter can be kept when the same list comes
     * back.
     */
    private RecyclerView recyclerView;
    /**
     * The last list given to the adapter. It is compared by reference, not by content.
     */
    private ArrayList<Tuteurs> lesTuteurs;

    public interface data_alltuteurscoche {
        void verif_all_tuteurs_coche(boolean coche);
    }

    public static void settuteurs_all(data_alltuteurscoche listener) {
        tuteurs_all = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_affichermembres, container, false);
        recyclerView = view.findViewById(R.id.recyclerview_participants);
        TextView nbSelection = view.findViewById(R.id.nb_selectionnes);
        CheckBox toutCocher = view.findViewById(R.id.cocher_tout);
        // Oublie les lignes d'un écran précédent.
        tuteurs_all = null;

        // L'adaptateur appelle cet écouteur sans vérification : il doit être posé avant le premier clic.
        EvenementsTuteurs_MyAdapterRecyclerView.setAboutDataListener(tuteursChoisis -> nbSelection.setText(tuteursChoisis.size() + " sélectionné(s)"));

        // Forwards the box state to the last registered row. Nothing happens if none has
        // registered.
        toutCocher.setOnCheckedChangeListener((bouton, coche) -> {
            if (tuteurs_all != null) {
                tuteurs_all.verif_all_tuteurs_coche(coche);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        // Registered in onResume rather than onCreateView, so the listener is set again each time
        // the tab returns. recyclerView is already set because onCreateView runs first.
        super.onResume();
        // Les tuteurs sont lus à chaque affichage de l'onglet : ils peuvent arriver après la création
        // du fragment. La liste n'est reconstruite que si le groupe a changé, pour garder les cases cochées.
        Evenements_creation.setAboutDataListenerTuteur(tuteurs -> {
            // Reference test: a new list with identical content still rebuilds the adapter and
            // clears the checkboxes. The same instance sent again keeps them.
            if (tuteurs != lesTuteurs) {
                lesTuteurs = tuteurs;
                recyclerView.setAdapter(new EvenementsTuteurs_MyAdapterRecyclerView(tuteurs));
            }
        });
    }
}
