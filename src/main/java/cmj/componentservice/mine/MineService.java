/*
 * Interface a module implements to hand out its personal-section Fragment.
 */
package cmj.componentservice.mine;

import android.support.v4.app.Fragment;

/**
 * 我的 Fragment 接口
 */
public  interface MineService {

    Fragment getMineFragment();

}
