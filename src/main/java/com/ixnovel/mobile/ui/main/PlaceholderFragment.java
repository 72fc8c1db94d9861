package com.ixnovel.mobile.ui.main;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * A placeholder fragment for one page of SectionsPagerAdapter.
 */
public class PlaceholderFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";

    public static PlaceholderFragment newInstance(int index) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }
}
