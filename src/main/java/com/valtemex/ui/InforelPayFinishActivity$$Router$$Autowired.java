/*
 * Sets InforelPayFinishActivity.state from the int extra "state". With no extra, the field keeps
 * its current value, which is 0 if unset.
 */
package com.valtemex.ui;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class InforelPayFinishActivity$$Router$$Autowired implements ISyringe {
  private JsonService SerializationService;

  @Override
  public void inject(Object target) {
    SerializationService = JsonService.Factory.getInstance().create();
    InforelPayFinishActivity substitute = (InforelPayFinishActivity)target;
    substitute.state = substitute.getIntent().getIntExtra("state", substitute.state);
  }
}
