/*
 * Fills ScanNewsImageActivity's mPaths and mPositon from its launching intent. mPaths is parsed
 * from the "mPaths" string extra as JSON through the router's JsonService. mPositon reads the
 * "mPositon" int extra and keeps its current value when that extra is absent.
 */
package cmj.app_news.ui.news;

import android.util.Log;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class ScanNewsImageActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;
  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    ScanNewsImageActivity substitute = (ScanNewsImageActivity)target;
    if (null != jsonService) {
      substitute.mPaths = jsonService.parseObject(substitute.getIntent().getStringExtra("mPaths"), String[].class);
    } else {
      Log.e("AutowiredProcessor", "You want automatic inject the field 'mPaths' in class 'ScanNewsImageActivity' , but JsonService not found in Router");
    }
    substitute.mPositon = substitute.getIntent().getIntExtra("mPositon", substitute.mPositon);
  }
}
