/*
 * Report screen offering four single-choice reasons; picking the fourth also reveals a free-text
 * box. The report button shows only a toast: it rejects the report when that reason is chosen with
 * blank text, and otherwise reports success and closes the screen.
 */
package com.daltaria.square;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltaria.R;
import com.zhy.autolayout.AutoLayoutActivity;

public class ShowReportActivity extends AutoLayoutActivity implements View.OnClickListener {
    private TextView item0, item1, item2, item3,report;
    private EditText write;
    private LinearLayout item4;
    /**
     * True only while the fourth reason is selected, which makes text in `write` required.
     */
    boolean isother = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_report);
        report = (TextView) findViewById(R.id.report);
        item4 = (LinearLayout) findViewById(R.id.item4);
        write = (EditText) findViewById(R.id.write);
        item3 = (TextView) findViewById(R.id.item3);
        item2 = (TextView) findViewById(R.id.item2);
        item1 = (TextView) findViewById(R.id.item1);
        item0 = (TextView) findViewById(R.id.item0);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        TextView back = (TextView) findViewById(R.id.back);
        topTitle.setText("举报");
        // The first reason starts selected and the text box starts hidden, so the state is valid
        // before any tap.
        item0.setSelected(true);
        item4.setVisibility(View.GONE);
        item0.setOnClickListener(this);
        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);
        back.setOnClickListener(this);
        report.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.item0:
                // Each reason first clears every selection, hides the text box and resets
                // `isother`, so only one reason is ever selected.
                clean();
                item0.setSelected(true);
                break;
            case R.id.item1:
                clean();
                item1.setSelected(true);
                break;
            case R.id.item2:
                clean();
                item2.setSelected(true);
                break;
            case R.id.item3:
                clean();
                item3.setSelected(true);
                item4.setVisibility(View.VISIBLE);
                isother=true;
                break;
            case R.id.report:
                // With the fourth reason and blank or all-space text, the failure toast shows and
                // the screen stays open. Every other case reports success and finishes.
                if (isother && TextUtils.isEmpty(write.getText().toString().trim())) {
                    Toast.makeText(this, "举报失败！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "举报成功！", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }
    }

    /**
     * Resets the shared selection state before a reason tap selects its own item.
     */
    private void clean() {
        isother=false;
        item4.setVisibility(View.GONE);
        item0.setSelected(false);
        item1.setSelected(false);
        item2.setSelected(false);
        item3.setSelected(false);
    }
}
