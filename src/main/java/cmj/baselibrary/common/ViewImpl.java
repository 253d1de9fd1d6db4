/*
 * Package-private hooks that BaseFragment calls in order: layout id, then view setup, then data
 * setup.
 */
package cmj.baselibrary.common;

import android.os.Bundle;

interface ViewImpl {
    int getLayoutId();//初始化布局
    void initView();//初始化views
    void initData(Bundle bundle);//初始化数据
}
