/*
 * Exposes the square page to other components by building a new SquareFragment on every call.
 */
package cmj.app_square.serviceimpl;

import android.support.v4.app.Fragment;

import cmj.app_square.SquareFragment;
import cmj.componentservice.square.SquareService;

/**
 * 广场服务:给主界面广场页
 */
public class SquareServiceImpl implements SquareService {

    @Override
    public Fragment getSquareFragment() {
        return new SquareFragment();
    }
}
