/*
 * Fills the event list in two chained reads. EvenementsController.recupererEvenements first
 * delivers the event fields as separate lists. recupererStatutUtilisateur, given the event ids
 * from that first read, then delivers the user's status, the accepted, pending and refused counts,
 * and the profile types. The adapter is built only inside the second callback, so the list stays
 * empty until both reads have answered.
 */
package com.sellelio.monclub.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelio.monclub.R;
import com.sellelio.monclub.controllers.EvenementsController;
import com.sellelio.monclub.helpers.Evenement_MyAdapterRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Onglet "Evénements" de Evenements : la liste des évènements où l'utilisateur est membre ou
 * tuteur. Le clic sur un évènement passe par Evenement_MyAdapterRecyclerView.setEvenementChoisi,
 * que l'activité enregistre elle-même.
 */
public class Evenement_firstfragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_evenement_first, container, false);
        // Captured by both callbacks. The view is returned at once and filled later, when the data
        // arrives.
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview_evenements);

        //Récupération des évènements de l'utilisateur, puis de son statut et des compteurs de chacun
        new EvenementsController().recupererEvenements(new EvenementsController.DataStatusEvenements() {
            @Override
            public void DataLesInfosListeEvenements(List<String> lesId, List<String> lesNoms, List<String> les_date_debut, List<String> les_date_fin, List<String> les_nom_groupe, List<String> les_heure_debut, List<String> les_heure_fin, List<String> les_administrateurs, List<String> les_noms, List<String> les_prenoms, List<String> repetition, List<String> descriptions, List<String> type_evenements, List<String> lieus, List<String> lesIdUsers, List<String> liens, List<String> lesidGroupes) {

                // The second read is keyed by the ids from the first, so it can only start inside
                // the first callback.
                new EvenementsController().recupererStatutUtilisateur(lesId, new EvenementsController.DataStatusEvenementsUser() {
                    @Override
                    public void DatalesStatusEvenements(List<String> lesStatus, List<String> nb_accepte, List<String> nb_attente, List<String> nb_refuse, ArrayList<String> type_profil) {
                        // The constructor takes many List<String> arguments in a row. Swapping two
                        // of them still compiles but shows the wrong field, so the order must
                        // match the adapter's own.
                        recyclerView.setAdapter(new Evenement_MyAdapterRecyclerView(lesId, lesNoms, les_date_debut, les_date_fin, les_nom_groupe, les_heure_debut, les_heure_fin, les_administrateurs, nb_accepte, nb_attente, nb_refuse, lesStatus, les_noms, les_prenoms, repetition, descriptions, type_evenements, lieus, type_profil, lesIdUsers, liens, lesidGroupes));
                    }

                    // Left empty: this screen does not react to single status updates.
                    @Override
                    public void DataStatutMaj(String nb_accepte, String nb_attente, String nb_refuse) {

                    }
                });
            }
        });
        return view;
    }
}
