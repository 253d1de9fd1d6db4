/*
 * Copies the "isComment" boolean extra from the launching intent into the activity's field,
 * keeping the field's current value when the extra is absent.
 */
package cmj.app_mine.user;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

/**
 * 路由框架自动生成的类
 *
 *  ！！！Don't modify !!!
 */

public class UserCommentSupportActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    UserCommentSupportActivity t = (UserCommentSupportActivity)target;
    t.isComment = t.getIntent().getBooleanExtra("isComment",
        t.isComment);
  }
}
