/*
 * Copies the string extra "msg" from the launching intent into InforelReportFinishActivity.msg; a
 * missing extra sets it to null.
 */
package com.valtemex.ui;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class InforelReportFinishActivity$$Router$$Autowired implements ISyringe {
  private JsonService SerializationService;

  @Override
  public void inject(Object target) {
    SerializationService = JsonService.Factory.getInstance().create();
    InforelReportFinishActivity substitute = (InforelReportFinishActivity)target;
    substitute.msg = substitute.getIntent().getStringExtra("msg");
  }
}
