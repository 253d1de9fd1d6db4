/*
 * Fills the resultMyStatic field of an InforelMyStaticActivity from its launching intent. The
 * string extra of the same name is parsed as JSON into a GetInforelDetailsResult through the
 * router's JsonService.
 */
package com.valtemex.ui;

import android.util.Log;

import cmj.baselibrary.data.result.GetInforelDetailsResult;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class InforelMyStaticActivity$$Router$$Autowired implements ISyringe {
  private JsonService SerializationService;

  @Override
  public void inject(Object target) {
    SerializationService = JsonService.Factory.getInstance().create();
    InforelMyStaticActivity substitute = (InforelMyStaticActivity)target;
    // Without a JsonService the field keeps its current value and only an error is logged.
    if (null != SerializationService) {
      substitute.resultMyStatic = SerializationService.parseObject(substitute.getIntent().getStringExtra("resultMyStatic"), GetInforelDetailsResult.class);
    } else {
      Log.e("AutowiredProcessor", "You want automatic inject the field '" + "resultMyStatic" + "' in class '" + "InforelMyStaticActivity" + "' , but " + JsonService.class.getSimpleName() + " not found in Router");
    }
  }
}
