/*
 * Fills the target ReportDetailsActivity's reportid field from the launching intent's "reportid"
 * string extra; a target of any other type fails the cast.
 */
package cmj.app_news.ui.report;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class ReportDetailsActivity$$Router$$Autowired implements ISyringe {
  private JsonService serializationService;

  @Override
  public void inject(Object target) {
    // 创建序列化实现类
    serializationService = JsonService.Factory.getInstance().create();
    ReportDetailsActivity substitute = (ReportDetailsActivity) target;
    substitute.reportid = substitute.getIntent().getStringExtra("reportid");

  }
}
