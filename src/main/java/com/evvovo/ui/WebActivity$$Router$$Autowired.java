/*
 * Fills WebActivity's message field from the launching intent by parsing its "message" string
 * extra as JSON into a WebMessage through the router's JsonService.
 */
package com.evvovo.ui;

import android.util.Log;

import cmj.baselibrary.data.result.WebMessage;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class WebActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    WebActivity substitute = (WebActivity)target;
    // If the router has no JsonService, message is left as it was and only an error is logged.
    if (null != jsonService){
      substitute.message = jsonService.parseObject(substitute.getIntent().getStringExtra("message"), WebMessage.class);
    } else {
      Log.e("AutowiredProcessor", "You want automatic inject the field 'message' in class 'WebActivity' , but JsonService not found in Router");
    }

  }
}
