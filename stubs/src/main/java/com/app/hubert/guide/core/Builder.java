// Stand-in for NewbieGuide's Builder (com.app.hubert.guide): a guide's label, anchor and pages; build() gives the
// guide's one Controller, so a later build() can remove the guide that show() put up.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.view.View;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Builder {
    final Activity activity;
    final List<GuidePage> pages = new ArrayList<>();
    String label;
    View anchor;
    boolean alwaysShow;
    private Controller controller;

    public Builder(Activity activity) {
        this.activity = activity;
    }

    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder anchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public Builder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    public Controller build() {
        if (controller == null) {
            controller = new Controller(this);
        }
        return controller;
    }

    /**
     * Returns nothing in this stub, unlike the library, whose show() returns the Controller it has
     * just shown.
     */
    public void show() {
        build().show();
    }
}
