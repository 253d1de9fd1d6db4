package com.daltaria.square;

import com.daltaria.mine.TuanOrderActivity;

/**
 * 团购订单（从“我的订单”进入）：即按订单状态分页的团购订单页
 */
public class RecommendOrderListActivity extends TuanOrderActivity {
}
