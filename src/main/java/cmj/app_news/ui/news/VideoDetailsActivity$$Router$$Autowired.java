/*
 * Fills VideoDetailsActivity's data field by parsing the "data" string extra as JSON into a
 * GetVideoListResult, and fills its videoid field from the "videoid" int extra.
 */
package cmj.app_news.ui.news;

import android.util.Log;

import cmj.baselibrary.data.result.GetVideoListResult;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class VideoDetailsActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    VideoDetailsActivity substitute = (VideoDetailsActivity)target;
    // Without a JsonService, data is left unset and only an error is logged.
    if (jsonService != null) {
      substitute.data = jsonService.parseObject(substitute.getIntent().getStringExtra("data"), GetVideoListResult.class);
    } else {
      Log.e("AutowiredProcessor", "You want automatic inject the field 'data' in class 'VideoDetailsActivity' , but JsonService not found in Router");
    }
    // The field's current value is the default, so a missing extra leaves videoid unchanged.
    substitute.videoid = substitute.getIntent().getIntExtra("videoid", substitute.videoid);
  }
}
