/*
 * Fills ShakeHomeActivity's @Autowired fields from its launching Intent. drawId comes from the
 * "drawId" extra, and type comes from the "type" int extra, keeping the field's current value when
 * that extra is absent.
 */
package cmj.app_square.ui;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class ShakeHomeActivity$$Router$$Autowired implements ISyringe {
  private JsonService service;

  
  @Override
  public void inject(Object target) {
    
    service = JsonService.Factory.getInstance().create();
    ShakeHomeActivity substitute = (ShakeHomeActivity)target;
    substitute.drawId = substitute.getIntent().getStringExtra("drawId");
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
