/*
 * Exposes the mine component's page to other components; each getMineFragment call builds a new
 * MineFragment.
 */
package cmj.app_mine.serviceimpl;

import android.support.v4.app.Fragment;

import cmj.app_mine.MineFragment;
import cmj.componentservice.mine.MineService;

/**
 * 我的组件对外提供的页面
 */
public class MineServiceImpl implements MineService {

    @Override
    public Fragment getMineFragment() {
        return new MineFragment();
    }
}
