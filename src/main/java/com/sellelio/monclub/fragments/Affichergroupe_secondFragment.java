package com.sellelio.monclub.fragments;

import androidx.fragment.app.Fragment;

import com.sellelio.monclub.R;

/**
 * Onglet "Posts" de Groupe_info : une page sans contenu pour l'instant.
 */
public class Affichergroupe_secondFragment extends Fragment {

    /**
     * The layout goes to the Fragment constructor, so no onCreateView override is needed.
     */
    public Affichergroupe_secondFragment() {
        super(R.layout.fragment_posts);
    }
}
