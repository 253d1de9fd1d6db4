/*
 * Fills ShowDetailsActivity's autowired fields from its launching intent: showid is copied from
 * its string extra, and data is parsed from the "data" JSON string extra into a GetShowListResult
 * by the router's JsonService. If no JsonService is available, data is left unchanged and an error
 * is logged.
 */
package cmj.app_square.ui;

import android.util.Log;

import cmj.baselibrary.data.result.GetShowListResult;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class ShowDetailsActivity$$Router$$Autowired implements ISyringe
{
  private JsonService serializationService;

  @Override public void inject(Object target)
  {
    serializationService = JsonService.Factory.getInstance().create();
    // The target must be a ShowDetailsActivity; any other object makes this cast throw
    // ClassCastException.
    ShowDetailsActivity substitute = (ShowDetailsActivity) target;
    substitute.showid = substitute.getIntent().getStringExtra("showid");
    if (null != serializationService) {
      substitute.data = serializationService.parseObject(substitute.getIntent().getStringExtra("data"), GetShowListResult.class);
    } else {
      Log.e("AutowiredProcessor", "You want automatic inject the field 'data' in class 'ShowDetailsActivity' , but JsonService not found in Router");
    }
  }
}
