/*
 * Collects a real name and an ID number and returns them to the caller with RESULT_OK. Back
 * finishes without calling setResult, so the caller receives the default cancelled result.
 */
package com.daltaria.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daltaria.R;
import com.daltaria.base.SlidingActivity;

/**
 * 海外购实名：填写姓名和身份证号，以本类名为 key 返回 String[]{姓名, 身份证号}
 */
public class IDSureActivity extends SlidingActivity implements View.OnClickListener {

    private EditText name, idNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_sure);
        ((TextView) findViewById(R.id.topTitle)).setText("实名认证");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
        name = (EditText) findViewById(R.id.name);
        idNo = (EditText) findViewById(R.id.idNo);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.confirm) {
            finish();
            return;
        }
        String n = name.getText().toString().trim();
        String id = idNo.getText().toString().trim();
        // The name is checked first, and only the first failing check is reported. The ID pattern
        // requires exactly 17 digits followed by a digit or X/x. For example, 17 digits plus X
        // passes and a 15-digit number fails; no checksum is computed.
        if (TextUtils.isEmpty(n)) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
        } else if (!id.matches("^\\d{17}[\\dXx]$")) {
            Toast.makeText(this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            // The key is the fully qualified class name and the value is a two-element array with
            // the name first. The caller must read it with the same key.
            intent.putExtra(IDSureActivity.class.getName(), new String[]{n, id});
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
