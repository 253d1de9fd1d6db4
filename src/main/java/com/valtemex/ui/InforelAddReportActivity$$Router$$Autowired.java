/*
 * Fills the activity's resultAddReport field from the launching Intent. inject casts the target to
 * InforelAddReportActivity, reads the "resultAddReport" string extra and parses it as
 * GetInforelDetailsResult JSON through the router's JsonService. When no JsonService is available,
 * it logs an error and leaves the field untouched.
 */
package com.valtemex.ui;

import android.util.Log;

import cmj.baselibrary.data.result.GetInforelDetailsResult;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

/**
 * Generated code from Router. Do not modify!
 */
public class InforelAddReportActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    // A JsonService is looked up again on every inject call, and the field keeps the last one.
    jsonService = JsonService.Factory.getInstance().create();
    InforelAddReportActivity substitute = (InforelAddReportActivity)target;
    if (null != jsonService) {
      substitute.resultAddReport = jsonService.parseObject(substitute.getIntent().getStringExtra("resultAddReport"), GetInforelDetailsResult.class);
    } else {
      Log.e("AutowiredProcessor", "You want automatic inject the field 'resultAddReport' in class 'InforelAddReportActivity' , but JsonService not found in Router");
    }
  }
}
