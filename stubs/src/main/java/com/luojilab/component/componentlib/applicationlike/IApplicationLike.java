// Stand-in for the component router's IApplicationLike (luojilab DDComponent): a component's start and stop hooks.
package com.luojilab.component.componentlib.applicationlike;

public interface IApplicationLike {
    void onCreate();

    void onStop();
}
