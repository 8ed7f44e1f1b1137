/*
 * Supplies ViewPager2 with two pages and builds a new fragment on each request: position 1 gives
 * Evenement_secondfragment, and 0 gives Evenement_firstfragment.
 */
package com.sellelio.monclub.fragments;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class FragmentAdapter_evenement extends FragmentStateAdapter {

    public FragmentAdapter_evenement(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {

        // Position 0 has no case and reaches the default return below; getItemCount keeps
        // positions at 0 or 1.
        switch (position)
        {
            case 1 : return new Evenement_secondfragment();

        }
        return new Evenement_firstfragment();
    }

    @Override
    public int getItemCount () { return 2; }
}
