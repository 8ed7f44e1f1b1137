/*
 * Supplies ViewPager2 with three pages and builds a new fragment on each request: 0 gives
 * Affichergroupe_firstFragment, 1 the second and 2 the third.
 */
package com.sellelio.monclub.fragments;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class FragmentAdapter_affichergroupe extends FragmentStateAdapter {

    public FragmentAdapter_affichergroupe(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {

        // Positions without a case, including 0, fall through to the return below; getItemCount
        // keeps positions within 0 to 2.
        switch (position)
        {
            case 1 : return new Affichergroupe_secondFragment();
            case 2 : return new Affichergroupe_ThirdFragment();

        }
        return new Affichergroupe_firstFragment();
    }

    @Override
    public int getItemCount () { return 3; }
}
