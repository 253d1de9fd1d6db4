// Stand-in for NewbieGuide's Controller (com.app.hubert.guide): shows a builder's pages one after another over the
// anchor view (the activity's content when none is given) and removes them; a label not set to always show is
// shown once per install (remembered in the app's preferences).
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

public class Controller {
    private final Builder builder;
    private View current;
    private int page;

    Controller(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        Activity activity = builder.activity;
        SharedPreferences prefs = activity.getSharedPreferences("NewbieGuide", Activity.MODE_PRIVATE);
        if (current != null || !builder.alwaysShow && prefs.getBoolean(builder.label, false)) {
            return;
        }
        prefs.edit().putBoolean(builder.label, true).apply();
        page = 0;
        showPage();
    }

    private ViewGroup anchor() {
        if (builder.anchor instanceof ViewGroup) {
            return (ViewGroup) builder.anchor;
        }
        return builder.activity.findViewById(android.R.id.content);
    }

    private void showPage() {
        if (page >= builder.pages.size()) {
            current = null;
            return;
        }
        ViewGroup anchor = anchor();
        current = builder.pages.get(page).createLayout(builder.activity, anchor, () -> {
            removeCurrent();
            page++;
            showPage();
        });
        anchor.addView(current, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void removeCurrent() {
        if (current != null && current.getParent() instanceof ViewGroup) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
        current = null;
    }

    public void remove() {
        removeCurrent();
        page = builder.pages.size();
    }
}
