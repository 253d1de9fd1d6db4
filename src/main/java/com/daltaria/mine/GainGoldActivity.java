/*
 * Hosts three gold tabs (rule, details and exchange) and switches them in one container as the
 * radio group changes. onCreate builds each fragment once and shows the rule fragment first.
 * checkChangeListener then replaces the container's content with the matching kept instance, so
 * switching back reuses the same fragment object rather than creating a new one.
 */
package com.daltaria.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.daltaria.R;

/**
 * 如何赚取金币
 */

public class GainGoldActivity extends FragmentActivity {


    /**
     * Created once in onCreate and reused on every tab switch. When FragmentGoldRule is shown
     * again, it hands back its cached view instead of inflating a new one.
     */
    FragmentGoldRule mFragmentGoldRule;
    FragmentGoldDetails mFragmentGoldDetails;
    FragmentGoldExchange mFragmentGoldExchange;
    private RadioButton gold, details, exchange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gain_gold);

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        exchange = (RadioButton) findViewById(R.id.exchange);
        details = (RadioButton) findViewById(R.id.details);
        gold = (RadioButton) findViewById(R.id.gold);

        TextView back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        radioGroup.setOnCheckedChangeListener(new checkChangeListener());
        mFragmentGoldRule = new FragmentGoldRule();
        mFragmentGoldDetails = new FragmentGoldDetails();
        mFragmentGoldExchange = new FragmentGoldExchange();
        // The listener only fires when the checked button changes, so the first fragment is placed
        // here directly.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, mFragmentGoldRule).commit();
    }

    class checkChangeListener implements android.widget.RadioGroup.OnCheckedChangeListener {

        @SuppressLint("Recycle")
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each case commits its own replace transaction into R.id.fragment, and an id that
            // matches no tab is ignored.
            switch (checkedId) {
                //金币规则
                case R.id.gold:
                    FragmentManager manager = getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.fragment, mFragmentGoldRule);
                    transaction.commit();
                    break;
                //金币明细
                case R.id.details:
                    FragmentManager manager1 = getSupportFragmentManager();
                    FragmentTransaction transaction1 = manager1.beginTransaction();
                    transaction1.replace(R.id.fragment, mFragmentGoldDetails);
                    transaction1.commit();
                    break;
                //积分兑换
                case R.id.exchange:
                    FragmentManager manager2 = getSupportFragmentManager();
                    FragmentTransaction transaction2 = manager2.beginTransaction();
                    transaction2.replace(R.id.fragment, mFragmentGoldExchange);
                    transaction2.commit();
                    break;
                default:
                    break;
            }
        }
    }
}
