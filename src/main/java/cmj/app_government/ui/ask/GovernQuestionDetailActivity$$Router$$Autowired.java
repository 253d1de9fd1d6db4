/*
 * Fills GovernQuestionDetailActivity.pid from the launching intent's "pid" int extra, keeping the
 * field's current value (0 unless set) when the extra is absent.
 */
package cmj.app_government.ui.ask;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class GovernQuestionDetailActivity$$Router$$Autowired implements ISyringe {
  private JsonService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = JsonService.Factory.getInstance().create();
    GovernQuestionDetailActivity substitute = (GovernQuestionDetailActivity)target;
    substitute.pid = substitute.getIntent().getIntExtra("pid", substitute.pid);
  }
}
