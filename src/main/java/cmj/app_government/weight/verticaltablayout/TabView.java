/*
 * One centered-text tab, created by VerticalTabLayout, which sets its text, colours, height and
 * click handling.
 */
package cmj.app_government.weight.verticaltablayout;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 竖向标签栏中的一个标签
 */
public class TabView extends TextView {

    public TabView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }
}
