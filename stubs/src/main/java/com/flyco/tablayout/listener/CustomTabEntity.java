// Stand-in for FlycoTabLayout's CustomTabEntity (com.flyco.tablayout): a CommonTabLayout tab's title and icons
// (drawable ids, 0 for none).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
