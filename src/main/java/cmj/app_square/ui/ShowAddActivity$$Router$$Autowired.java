/*
 * Fills the topicData field of a ShowAddActivity from its launch intent. It gets a JsonService
 * from the router's factory and parses the "topicData" string extra into a GetShowTopicListResult;
 * when no service is available it logs an error and leaves the field unchanged.
 */
package cmj.app_square.ui;

import android.util.Log;

import cmj.baselibrary.data.result.GetShowTopicListResult;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class ShowAddActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    ShowAddActivity substitute = (ShowAddActivity)target;
    if (null != jsonService) {
      substitute.topicData = jsonService.parseObject(substitute.getIntent().getStringExtra("topicData"), GetShowTopicListResult.class);
    } else {
      Log.e("AutowiredProcessor", "You want automatic inject the field 'topicData' in class 'ShowAddActivity' , but JsonService not found in Router");
    }
  }
}
