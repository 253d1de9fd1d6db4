/*
 * Copies the int extra "inforelId" from the target activity's launching Intent into its inforelId
 * field, keeping the field's current value when the extra is absent.
 */
package com.valtemex.ui;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class InforelDetailsActivity$$Router$$Autowired implements ISyringe {
    private JsonService jsonService;

    @Override
    public void inject(Object target) {
        this.jsonService = JsonService.Factory.getInstance().create();
        com.valtemex.ui.InforelDetailsActivity substitute = (com.valtemex.ui.InforelDetailsActivity) target;
        substitute.inforelId = substitute.getIntent().getIntExtra("inforelId",substitute.inforelId);
    }
}
