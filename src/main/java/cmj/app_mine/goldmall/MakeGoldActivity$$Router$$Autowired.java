/*
 * Fills MakeGoldActivity.totalgold from the launching intent's "totalgold" int extra, keeping the
 * field's current value when the extra is absent.
 */
package cmj.app_mine.goldmall;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class MakeGoldActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();

    MakeGoldActivity targetT = (MakeGoldActivity) target;
    targetT.totalgold =targetT.getIntent().getIntExtra("totalgold", targetT.totalgold);
  }
}
