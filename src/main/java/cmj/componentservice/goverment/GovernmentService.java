/*
 * Interface a module implements to hand out its government-section Fragment.
 */
package cmj.componentservice.goverment;

import android.support.v4.app.Fragment;

/**
 * 政务轻轻派 Fragment 接口
 */
public  interface GovernmentService {

    Fragment getGovernmentFragment();

}
