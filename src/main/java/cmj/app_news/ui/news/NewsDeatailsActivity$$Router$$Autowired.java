/*
 * Copies the launch intent's extras into the matching fields of a NewsDeatailsActivity passed as
 * target. newsid becomes null if its extra is missing, and isFromAd and isCloud keep their current
 * values as defaults.
 */
package cmj.app_news.ui.news;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class NewsDeatailsActivity$$Router$$Autowired implements ISyringe {
    private JsonService jsonService;

    @Override
    public void inject(Object target) {
        jsonService = JsonService.Factory.getInstance().create();
        NewsDeatailsActivity substitute = (NewsDeatailsActivity) target;
        substitute.newsid = substitute.getIntent().getStringExtra("newsid");
        substitute.isFromAd = substitute.getIntent().getBooleanExtra("isFromAd", substitute.isFromAd);
        substitute.isCloud = substitute.getIntent().getIntExtra("isCloud", substitute.isCloud);
    }
}
