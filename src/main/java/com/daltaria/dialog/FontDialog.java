/*
 * Lets the user choose one of four default font sizes (16, 18, 20 or 22) for a WebView, using
 * either four tappable labels or a seek bar that snaps to the stops 0, 20, 40 and 60. onCreate
 * reads the saved size from App, places the bar on the matching stop and highlights the matching
 * label. Label taps and seek-bar releases both go through setWebViewFontSize. That method restyles
 * the labels through setTextSizeBig, then saves the new size in App and applies it to webView. The
 * (Activity, WebView) constructor is what sets activity and webView, and both onCreate and the
 * size handlers read those fields.
 */
package com.daltaria.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.tools.ScreenUtil;

@SuppressLint("ResourceAsColor")
public class FontDialog extends Dialog implements View.OnClickListener {
    /**
     * The WebView whose settings get the new default font size; only the (Activity, WebView)
     * constructor assigns it.
     */
    WebView webView;
    /**
     * Holds the size last saved or applied, seeded from App in onCreate, so picking the size
     * already in use writes nothing.
     */
    int fontSize;
    TextView textView1, textView2, textView3, textView4;
    SeekBar seekBar;
    Activity activity;

    /**
     * Chains to the themed constructor with shareDialog, then keeps the activity used for screen
     * width and label colours.
     */
    public FontDialog(Activity activity, WebView webView) {
        this(activity, R.style.shareDialog);
        this.activity = activity;
        this.webView = webView;
    }

    public FontDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_font_dialog);
        fontSize = App.getInstance().getSize();
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1.0f;
        wl.gravity = Gravity.TOP;
        // Top gravity plus full screen width makes the dialog span the top edge of the screen.
        wl.width = ScreenUtil.getScreenWidth(activity);
        window.setAttributes(wl);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        textView1 = (TextView) findViewById(R.id.textView1);
        textView1.setOnClickListener(this);
        textView2 = (TextView) findViewById(R.id.textView2);
        textView2.setOnClickListener(this);
        textView3 = (TextView) findViewById(R.id.textView3);
        textView3.setOnClickListener(this);
        textView4 = (TextView) findViewById(R.id.textView4);
        textView4.setOnClickListener(this);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        // Maps the stored size to a stop and a label, for example 20 gives progress 40 and label
        // index 2; any other stored value leaves both the bar and the labels as the layout set
        // them.
        switch (App.getInstance().getSize()) {
            case 16:
                seekBar.setProgress(0);
                setTextSizeBig(0);
                break;
            case 18:
                seekBar.setProgress(20);
                setTextSizeBig(1);
                break;
            case 20:
                seekBar.setProgress(40);
                setTextSizeBig(2);
                break;
            case 22:
                seekBar.setProgress(60);
                setTextSizeBig(3);
                break;
        }
        // Only the release of a drag changes the size; intermediate progress events are ignored.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Snaps to the nearest stop, with boundaries at 10, 30 and 50; for example,
                // progress 27 lands in 10 to 29, so the bar jumps to 20 and the size becomes 18.
                // Progress above 60 matches no branch and is left alone.
                if (progress >= 0 && progress < 10) {
                    seekBar.setProgress(0);
                    setWebViewFontSize(0);
                } else if (progress >= 10 && progress < 30) {
                    seekBar.setProgress(20);
                    setWebViewFontSize(1);
                } else if (progress >= 30 && progress < 50) {
                    seekBar.setProgress(40);
                    setWebViewFontSize(2);
                } else if (progress >= 50 && progress <= 60) {
                    seekBar.setProgress(60);
                    setWebViewFontSize(3);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each label case moves the bar to that label's stop, so the two controls show the same
        // choice.
        int progress = 0;
        switch (v.getId()) {
            case R.id.textView1:
                progress = 0;
                setWebViewFontSize(0);
                break;
            case R.id.textView2:
                progress = 20;
                setWebViewFontSize(1);
                break;
            case R.id.textView3:
                progress = 40;
                setWebViewFontSize(2);
                break;
            case R.id.textView4:
                progress = 60;
                setWebViewFontSize(3);
                break;
        }
        seekBar.setProgress(progress);
    }

    /**
     * Maps stop index 0 to 3 to sizes 16 + 2 × index. The index is saved in App and applied to the
     * WebView only when it differs from fontSize. Indexes outside 0 to 3 only reset the label
     * styling.
     */
    private void setWebViewFontSize(int partInt) {
        // Labels are restyled even when the size is unchanged, so the highlight always follows the
        // latest selection.
        setTextSizeBig(partInt);
        switch (partInt) {
            case 0:
                // Example: with fontSize 18, choosing index 1 writes nothing, while index 0 stores
                // 16 in App, updates the field and the WebView.
                if (fontSize != 16) {
                    App.getInstance().setSize(16);
                    fontSize = 16;
                    webView.getSettings().setDefaultFontSize(16);
                }
                break;
            case 1:
                if (fontSize != 18) {
                    App.getInstance().setSize(18);
                    fontSize = 18;
                    webView.getSettings().setDefaultFontSize(18);
                }
                break;
            case 2:
                if (fontSize != 20) {
                    App.getInstance().setSize(20);
                    fontSize = 20;
                    webView.getSettings().setDefaultFontSize(20);
                }
                break;
            case 3:
                if (fontSize != 22) {
                    App.getInstance().setSize(22);
                    fontSize = 22;
                    webView.getSettings().setDefaultFontSize(22);
                }
                break;

        }
    }

    /**
     * Resets all four labels to 12 sp in gray, then marks the label at position in red at 16 sp; a
     * position outside 0 to 3 leaves every label gray.
     */
    void setTextSizeBig(int position) {
        textView1.setTextSize(12);
        textView2.setTextSize(12);
        textView3.setTextSize(12);
        textView4.setTextSize(12);
        // Colours are resolved through activity, so this fails if the dialog was built without an
        // Activity.
        textView1.setTextColor(activity.getResources().getColor(R.color.gray));
        textView2.setTextColor(activity.getResources().getColor(R.color.gray));
        textView3.setTextColor(activity.getResources().getColor(R.color.gray));
        textView4.setTextColor(activity.getResources().getColor(R.color.gray));
        if (position == 0) {
            textView1.setTextColor(activity.getResources().getColor(R.color.red));
            textView1.setTextSize(16);
        } else if (position == 1) {
            textView2.setTextSize(16);
            textView2.setTextColor(activity.getResources().getColor(R.color.red));
        } else if (position == 2) {
            textView3.setTextSize(16);
            textView3.setTextColor(activity.getResources().getColor(R.color.red));
        } else if (position == 3) {
            textView4.setTextSize(16);
            textView4.setTextColor(activity.getResources().getColor(R.color.red));
        }
    }
}
