/*
 * Copies the "liveid" string extra from the launching Intent into the liveid field of the
 * LiveDetailsActivity passed to inject, which casts its target to that activity type.
 */
package cmj.app_news.ui.live;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class LiveDetailsActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    LiveDetailsActivity substitute = (LiveDetailsActivity)target;
    substitute.liveid = substitute.getIntent().getStringExtra("liveid");
  }
}
