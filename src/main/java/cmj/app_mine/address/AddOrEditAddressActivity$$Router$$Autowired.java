/*
 * Fills AddOrEditAddressActivity's address field from the "address" parcelable extra of the intent
 * that started it, through the router's ISyringe inject hook.
 */
package cmj.app_mine.address;

import cmj.baselibrary.data.result.GetAddressDetailsResult;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class AddOrEditAddressActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    AddOrEditAddressActivity substitute = (AddOrEditAddressActivity)target;
    // The field is null when the intent has no such extra, which the activity treats as adding a
    // new address.
    substitute.address = (GetAddressDetailsResult) substitute.getIntent().getParcelableExtra("address");
  }
}
