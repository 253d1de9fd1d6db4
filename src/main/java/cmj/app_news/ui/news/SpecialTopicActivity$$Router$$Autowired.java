/*
 * Copies the "id" string extra from the launching intent into the target SpecialTopicActivity's
 * id_2 field; the target must be that activity type or the cast throws.
 */
package cmj.app_news.ui.news;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class SpecialTopicActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    SpecialTopicActivity substitute = (SpecialTopicActivity)target;
    substitute.id_2 = substitute.getIntent().getStringExtra("id");
  }
}
