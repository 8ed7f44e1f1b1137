/*
 * Supplies ViewPager2 with two member pages and builds a fresh fragment on each request: position
 * 1 gives Affichermembres_secondFragment and 0 gives Affichermembres_firstFragment.
 */
package com.sellelio.monclub.fragments;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class FragmentAdapter_membresevenements extends FragmentStateAdapter {

    public FragmentAdapter_membresevenements(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {

        // Position 0 has no case and falls through to the return below, since getItemCount limits
        // positions to 0 and 1.
        switch (position)
        {
            case 1 : return new Affichermembres_secondFragment();

        }
        return new Affichermembres_firstFragment();
    }

    @Override
    public int getItemCount () { return 2; }
}
