/*
 * Fills MessageNoticeActivity.result by parsing the intent's "result" string extra as JSON into
 * GetUserNoticeNumResult, using the router's JsonService.
 */
package cmj.app_mine.user;

import android.util.Log;

import cmj.baselibrary.data.result.GetUserNoticeNumResult;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

@SuppressWarnings("ALL")
public class MessageNoticeActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;
  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    MessageNoticeActivity substitute = (MessageNoticeActivity)target;
    // Without a registered JsonService nothing is injected; result keeps its previous value and
    // only an error is logged.
    if (null != jsonService) {
      substitute.result = jsonService.parseObject(substitute.getIntent().getStringExtra("result"), GetUserNoticeNumResult.class);
    } else {
      Log.e("AutowiredProcessor", "You want automatic inject the field 'result' in class 'MessageNoticeActivity' , but JsonService not found in Router");
    }
  }
}
