/*
 * Pairs a support-library Fragment with a String label for one tab.
 */
package com.daltaria.responbean;

import android.support.v4.app.Fragment;

/**
 * 首页Tab标题
 */

public class FragmentArrayBean {
    public Fragment fragment;
    public String str;
}
