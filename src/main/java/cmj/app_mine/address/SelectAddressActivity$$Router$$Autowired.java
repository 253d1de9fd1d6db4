/*
 * Fills SelectAddressActivity.addressid from the "addressid" intent extra, and keeps the field's
 * current value when that extra is absent.
 */
package cmj.app_mine.address;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class SelectAddressActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    SelectAddressActivity substitute = (SelectAddressActivity)target;
    substitute.addressid = substitute.getIntent().getIntExtra("addressid", substitute.addressid);
  }
}
