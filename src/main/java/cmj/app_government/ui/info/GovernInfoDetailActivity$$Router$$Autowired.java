/*
 * Copies the int extra "infoid" from the launching intent into GovernInfoDetailActivity.infoid,
 * and keeps the field's current value when the intent has no extras or no such key.
 */
package cmj.app_government.ui.info;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class GovernInfoDetailActivity$$Router$$Autowired implements ISyringe {
    private  JsonService jsonService;

    @Override
    public void inject(Object target) {
        jsonService = JsonService.Factory.getInstance().create();
        GovernInfoDetailActivity substitute = (GovernInfoDetailActivity)target;
        substitute.infoid = substitute.getIntent().getExtras() == null ? substitute.infoid : substitute.getIntent().getExtras().getInt("infoid", substitute.infoid) ;

    }
}
