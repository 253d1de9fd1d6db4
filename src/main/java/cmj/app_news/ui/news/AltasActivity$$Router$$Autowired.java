/*
 * Fills an AltasActivity's two @Autowired string fields from the launching intent's "id" and
 * "newsid" extras. An extra that is missing leaves its field null.
 */
package cmj.app_news.ui.news;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class AltasActivity$$Router$$Autowired implements ISyringe {
  private JsonService serializationService;


  @Override
  public void inject(Object object) {
    serializationService = JsonService.Factory.getInstance().create();
    AltasActivity target = (AltasActivity)object;
    target.id_2 = target.getIntent().getStringExtra("id");
    target.newsid = target.getIntent().getStringExtra("newsid");
  }
}
