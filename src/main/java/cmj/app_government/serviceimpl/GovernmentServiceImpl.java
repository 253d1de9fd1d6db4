/*
 * Gives other components the government module's main page through GovernmentService. Each call
 * builds a new GovernmentFragment, and nothing is cached between calls.
 */
package cmj.app_government.serviceimpl;

import android.support.v4.app.Fragment;

import cmj.app_government.ui.GovernmentFragment;
import cmj.componentservice.goverment.GovernmentService;

/**
 * 政务组件对外提供的页面
 */
public class GovernmentServiceImpl implements GovernmentService {

    @Override
    public Fragment getGovernmentFragment() {
        return new GovernmentFragment();
    }
}
