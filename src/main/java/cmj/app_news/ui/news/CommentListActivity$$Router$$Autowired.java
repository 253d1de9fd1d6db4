/*
 * Copies the intent extras albumid, newsid and comnum into a CommentListActivity's fields. The
 * strings are taken as given, and comnum keeps its current field value when that extra is absent.
 */
package cmj.app_news.ui.news;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class CommentListActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    CommentListActivity substitute = (CommentListActivity)target;
    substitute.albumid = substitute.getIntent().getStringExtra("albumid");
    substitute.newsid = substitute.getIntent().getStringExtra("newsid");
    substitute.comnum = substitute.getIntent().getIntExtra("comnum", substitute.comnum);
  }
}
