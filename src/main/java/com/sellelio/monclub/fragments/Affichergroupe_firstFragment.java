package com.sellelio.monclub.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sellelio.monclub.R;
import com.sellelio.monclub.views.Groupe_info;

/**
 * Onglet "Evénements" de Groupe_info : affiche le lien de partage du groupe, reçu par
 * Groupe_info.setAboutDataListener.
 */
public class Affichergroupe_firstFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_affichergroupe_first, container, false);
        TextView lien = view.findViewById(R.id.lien_groupe);

        // Works only inside Groupe_info; any other host activity throws ClassCastException on this
        // cast.
        Groupe_info groupeInfo = (Groupe_info) requireActivity();
        groupeInfo.setAboutDataListener(lien::setText);
        // Le fragment est créé après la première lecture du groupe : on la relance pour recevoir le lien.
        groupeInfo.recupererDetailGroupe();
        return view;
    }
}
