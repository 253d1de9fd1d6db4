/*
 * Reuses the success page and its layout, changing only the title and result wording.
 */
package com.daltaria.square;

/**
 * 团购订单支付失败（SQUAREPAYORDER_ID 为订单）
 */
public class RecommendPayFailActivity extends RecommendPaySuccessActivity {

    @Override
    protected String title() {
        return "支付失败";
    }
}
