// Stand-in for AutoLayoutActivity (com.zhy.autolayout). The real one swaps layout classes for ones that
// scale px sizes to a design width; this project's layouts are in dp, so it is a plain AppCompatActivity.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
