package com.daltaria.mine;

import com.daltaria.square.ShowReportActivity;

/**
 * 举报评论/动态：与秀场举报同一张表单（选原因，“其他”须填写）
 */
public class DiscussReportActivity extends ShowReportActivity {
}
