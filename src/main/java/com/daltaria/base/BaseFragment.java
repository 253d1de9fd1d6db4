/*
 * Stores the attaching Context as an AppCompatActivity, so a host of any other type makes the cast
 * throw. The field is set in onAttach and stays null until the fragment is attached.
 */
package com.daltaria.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the tab and list fragments: keeps the hosting activity in {@link #activity}.
 */
public class BaseFragment extends Fragment {
    protected AppCompatActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }
}
