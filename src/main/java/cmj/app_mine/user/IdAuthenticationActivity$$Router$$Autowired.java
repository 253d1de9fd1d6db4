/*
 * Router injector for IdAuthenticationActivity. inject reads the intent's "mData" string extra and
 * parses it as JSON into the activity's mData field, using the router's JsonService. If no
 * JsonService is available, it only logs an error and leaves mData unchanged.
 */
package cmj.app_mine.user;

import android.util.Log;

import cmj.baselibrary.data.result.GetOnlineshopMyIDCardCheckResult;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class IdAuthenticationActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    // The cast assumes the target is always an IdAuthenticationActivity.
    IdAuthenticationActivity substitute = (IdAuthenticationActivity)target;
    if (jsonService != null) {
      substitute.mData = jsonService.parseObject(substitute.getIntent().getStringExtra("mData"), GetOnlineshopMyIDCardCheckResult.class);
    } else {
      Log.e("AutowiredProcessor", "You want automatic inject the field 'mData' in class 'IdAuthenticationActivity' , but JsonService not found in Router");
    }
  }
}
