/*
 * Fragment that only inflates the tab_updates layout and keeps the host activity as its context;
 * it has no other behavior.
 */
package com.ixnovel.mobile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class Tab_update extends Fragment
{

    View view;
    String name;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.tab_updates, container, false);
        context = getActivity();

        return view;
    }
}
