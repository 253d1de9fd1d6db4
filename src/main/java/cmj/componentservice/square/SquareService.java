/*
 * Interface a module implements to hand out its discovery-section Fragment.
 */
package cmj.componentservice.square;

import android.support.v4.app.Fragment;

/**
 * 发现Fragment接口
 */
public  interface SquareService {

    Fragment getSquareFragment();

}
