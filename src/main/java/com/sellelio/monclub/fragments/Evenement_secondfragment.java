package com.sellelio.monclub.fragments;

import androidx.fragment.app.Fragment;

import com.sellelio.monclub.R;

/**
 * Onglet "Posts" de Evenements : une page sans contenu pour l'instant.
 */
public class Evenement_secondfragment extends Fragment {

    /**
     * The layout goes to the Fragment constructor, so no onCreateView override is needed.
     */
    public Evenement_secondfragment() {
        super(R.layout.fragment_posts);
    }
}
