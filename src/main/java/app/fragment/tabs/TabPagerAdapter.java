package app.fragment.tabs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import i.n.a.m_2;

import java.util.List;

/**
 * Page count comes from the fragments list alone; titles is kept beside it and must stay
 * index-aligned with fragments.
 */
public class TabPagerAdapter extends m_2 {

    public List<String> titles;
    public List<Fragment> fragments;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);

        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }
}
