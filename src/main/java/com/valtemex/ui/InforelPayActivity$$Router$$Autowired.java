/*
 * Copies three launch arguments from the intent into an InforelPayActivity. Two JSON string extras
 * are parsed into result objects through the router's JsonService, and infoid is read as an int
 * extra.
 */
package com.valtemex.ui;

import android.util.Log;

import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelMyListResult;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class InforelPayActivity$$Router$$Autowired implements ISyringe {
  private JsonService SerializationService;

  @Override
  public void inject(Object target) {
    SerializationService = JsonService.Factory.getInstance().create();
    InforelPayActivity substitute = (InforelPayActivity)target;
    // If no JsonService is available, each object field keeps its current value and an error is
    // logged for it.
    if (null != SerializationService) {
      substitute.classListResult = SerializationService.parseObject(substitute.getIntent().getStringExtra("classListResult"), GetInforelClassListResult.class);
    } else {
      Log.e("AutowiredProcessor", "You want automatic inject the field '" + "classListResult" + "' in class '" + "InforelPayActivity" + "' , but " + JsonService.class.getSimpleName() + " not found in Router");
    }
    // infoid is read whether or not a JsonService exists. The field's own value is the default, so
    // with no extra an unset field stays 0.
    substitute.infoid = substitute.getIntent().getIntExtra("infoid", substitute.infoid);
    if (null != SerializationService) {
      substitute.InforelMyListResult = SerializationService.parseObject(substitute.getIntent().getStringExtra("InforelMyListResult"), GetInforelMyListResult.class);
    } else {
      Log.e("AutowiredProcessor", "You want automatic inject the field '" + "InforelMyListResult" + "' in class '" + "InforelPayActivity" + "' , but " + JsonService.class.getSimpleName() + " not found in Router");
    }
  }
}
