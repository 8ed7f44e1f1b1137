package com.sellelio.monclub.fragments;

import androidx.fragment.app.Fragment;

import com.sellelio.monclub.R;

/**
 * Onglet "Fichiers" de Groupe_info : une page sans contenu pour l'instant.
 */
public class Affichergroupe_ThirdFragment extends Fragment {

    /**
     * The layout goes to the Fragment constructor, so no onCreateView override is needed.
     */
    public Affichergroupe_ThirdFragment() {
        super(R.layout.fragment_fichiers);
    }
}
