/*
 * Runs a three-step province, city and district picker over a list parsed from a bundled raw JSON
 * resource. Three radio buttons act as tabs, and each level has its own list fragment. The
 * fragments report taps back through OnPickAddressClickListener: onProvinceClick and onCityClick
 * record the index, reset the lower levels and move to the next tab, while onAreaClick fills the
 * last label and enables confirm. setSelectedItem builds each fragment on first use and afterwards
 * pushes fresh lists through the update listener that fragment registered, gated by
 * isReOpenFragment. Confirming returns the three button labels as a SelectAreaData with result
 * code 100.
 */
package cmj.app_mine.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.constant.BaseConstant;
import cmj.baselibrary.data.result.AreasData;
import cmj.baselibrary.data.result.SelectAreaData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 1.从根分类中选择
 * 2.选择根分类,展示本分类与二级分类
 * 3.选择二级分类，隐藏当前分类，显示三级分类
 * 4.用户3级分类选择完成，点击完成按钮
 */
@SuppressWarnings("ALL")
public class PickAddressActivity extends BaseActivity implements OnPickAddressClickListener {

    /**
     * The radio buttons double as tabs and as storage for the chosen names, because the confirm
     * handler reads the result straight from their text.
     */
    private RadioGroup mRadioGroup;
    private RadioButton mRB0;
    private RadioButton mRB1;
    private RadioButton mRB2;
    private TextView mSure;

    private Fragment mProvinceFragment;
    private Fragment mCityFragment;
    private Fragment mAreaFragment;
    /**
     * This is the fragment currently shown. addOrShowFragment hides it before showing another and
     * does nothing when asked to show it again.
     */
    private Fragment currentFragment;

    /**
     * These are set by the city and area fragments through onUpdateCityListener and
     * onUpdateAreaListener. While they are still null, an already created fragment keeps its old
     * list.
     */
    private OnAreaUpdateListener mCityUpdateListener;
    private OnAreaUpdateListener mAreaUpdateListener;

    private ArrayList<AreasData> areasData;
    private SelectAreaData selectAreaData;

    /**
     * It is set true whenever the province or city changes. setSelectedItem pushes new data into
     * an existing city or area fragment only while it is true, then clears it. Because one flag
     * serves both levels, refreshing the city list clears it, and the district list is refreshed
     * only after onCityClick sets it again.
     */
    private boolean isReOpenFragment = true;//是否重新打开一次

    //记录当前选择的位置
    private int selectPositionProvince = -1;
    /**
     * -1 means nothing is matched or chosen. Every lookup treats 0 or less as index 0, so -1 reads
     * the first entry.
     */
    private int selectPositionCity = -1;
    private int selectPositionArea = -1;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Maps the incoming selection back to indices by exact name match at each level, stopping
        // at the first match. If the province does not match, all three indices stay -1; if only
        // the city fails, the city and area indices stay -1.
        try {
            selectAreaData = getIntent().getParcelableExtra(BaseConstant.DATA_KEY);
            areasData = getArea();

            if (areasData != null && selectAreaData != null)
                for (int i = 0; i < areasData.size(); i++) {
                    if (selectAreaData.getProvince().equals(areasData.get(i).getName())) {
                        selectPositionProvince = i;

                        for (int j = 0; j < areasData.get(i).getCitys().size(); j++) {
                            if (selectAreaData.getCity().equals(areasData.get(i).getCitys().get(j).getName())) {
                                selectPositionCity = j;

                                for (int k = 0; k < areasData.get(i).getCitys().get(j).getAreas().size(); k++) {
                                    // Districts are plain strings compared directly, unlike the
                                    // named province and city entries.
                                    if (selectAreaData.getCounty().equals(areasData.get(i).getCitys().get(j).getAreas().get(k))) {
                                        selectPositionArea = k;
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                        break;
                    }
                }

            // mRadioGroup and the buttons come from initView, so initView must already have run.
            // The province tab opens first even when a prior selection exists.
            mRadioGroup.check(R.id.mRB0);
            setSelectedItem(R.id.mRB0);

            // With a prior selection all three tabs are labelled and enabled, but confirm stays
            // disabled until a district is tapped again.
            if (selectAreaData != null) {
                mRB0.setText(selectAreaData.getProvince());
                mRB1.setText(selectAreaData.getCity());
                mRB2.setText(selectAreaData.getCounty());

                mRB0.setEnabled(true);
                mRB1.setEnabled(true);
                mRB2.setEnabled(true);
            }
        } catch (IOException e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_pick_address;
    }

    @Override
    public void initView() {
        mRB0 = (RadioButton) findViewById(R.id.mRB0);
        mRB1 = (RadioButton) findViewById(R.id.mRB1);
        mRB2 = (RadioButton) findViewById(R.id.mRB2);
        mSure = (TextView) findViewById(R.id.mSure);

        // The result comes from the button labels, not the indices, so whatever text the buttons
        // show is what gets returned.
        mSure.setOnClickListener(v -> {
            SelectAreaData selectAreaData = new SelectAreaData();
            selectAreaData.setProvince(mRB0.getText().toString());
            selectAreaData.setCity(mRB1.getText().toString());
            selectAreaData.setCounty(mRB2.getText().toString());

            Intent intent = new Intent();
            intent.putExtra(BaseConstant.DATA_KEY, selectAreaData);
            setResult(100, intent);
            finish();
        });

        mRadioGroup = (RadioGroup) findViewById(R.id.mRadioGroup);
        // Confirm starts disabled, and only onAreaClick enables it.
        mSure.setEnabled(false);

        mRB0.setOnClickListener(v -> {
            setSelectedItem(R.id.mRB0);
        });

        mRB1.setOnClickListener(v -> {
            setSelectedItem(R.id.mRB1);
        });

        mRB2.setOnClickListener(v -> {
            setSelectedItem(R.id.mRB2);
        });
    }

    @Override
    public void onProvinceClick(int position) {
        String provinceName = areasData.get(position).getName();
        // Re-tapping the province already shown only switches to the city tab, which keeps the
        // chosen city and district. Picking a different one resets the city label, disables the
        // district tab and marks the lists for refresh.
        if (!mRB0.getText().toString().equals(provinceName)) {//之前选择的非现在选择的
            selectPositionProvince = position;
            mRB0.setText(provinceName);
            mRB1.setText("选择城市");
            mRB1.setEnabled(true);
            mRB2.setText("选择地区");
            mRB2.setEnabled(false);

            isReOpenFragment = true;
            mSure.setEnabled(false);
        }
        mRadioGroup.check(R.id.mRB1);
        setSelectedItem(R.id.mRB1);
    }

    @Override
    public void onCityClick(int position) {
        // Uses the same clamped province index as the shown city list, so an unchosen province
        // falls back to the first entry.
        String cityName = areasData.get(selectPositionProvince > 0 ? selectPositionProvince : 0).getCitys().get(position).getName();
        // Same rule one level down: re-tapping the current city keeps the district, while a new
        // city resets the district label and re-enables its tab.
        if (!mRB1.getText().toString().equals(cityName)) {
            selectPositionCity = position;

            mRB1.setText(cityName);
            mRB2.setText("选择地区");
            mRB2.setEnabled(true);

            isReOpenFragment = true;
            mSure.setEnabled(false);
        }
        mRadioGroup.check(R.id.mRB2);
        setSelectedItem(R.id.mRB2);
    }

    @Override
    public void onAreaClick(String areaName) {
        // This neither switches tabs nor touches the refresh flag. Only the label and the confirm
        // button change.
        mRB2.setText(areaName);
        mSure.setEnabled(true);
    }

    @Override
    public void onUpdateCityListener(OnAreaUpdateListener onCityUpdateListener) {
        this.mCityUpdateListener = onCityUpdateListener;
    }

    @Override
    public void onUpdateAreaListener(OnAreaUpdateListener onAreaUpdateListener) {
        this.mAreaUpdateListener = onAreaUpdateListener;
    }

    /**
     * Each branch looks up its fragment by the class simple name, so an instance the
     * FragmentManager still holds is reused instead of added twice. For example, with province
     * index 3 and city -1, the district list shown is city 0's of province 3.
     */
    private void setSelectedItem(int rbId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (rbId == R.id.mRB0) {//省份列表
            mProvinceFragment = fragmentManager.findFragmentByTag(ProvinceFragment.class.getSimpleName());
            if (mProvinceFragment == null) {//初始化第一次选择分类
                mProvinceFragment = ProvinceFragment.newInstance(areasData, selectPositionProvince);
            }
            addOrShowFragment(fragmentTransaction, mProvinceFragment, ProvinceFragment.class.getSimpleName());
        } else if (rbId == R.id.mRB1) {//城市列表
            mCityFragment = fragmentManager.findFragmentByTag(CityFragment.class.getSimpleName());
            if (mCityFragment == null) {//初始化打开城市
                // A new fragment is built from the current lists, so it needs no update call.
                mCityFragment = CityFragment.newInstance(areasData.get(selectPositionProvince > 0 ? selectPositionProvince : 0).getCitys(), selectPositionCity);
            } else {
                if (isReOpenFragment && mCityUpdateListener != null) {
                    mCityUpdateListener.onUpdate(areasData.get(selectPositionProvince > 0 ? selectPositionProvince : 0).getCitys());
                    isReOpenFragment = false;
                }
            }
            addOrShowFragment(fragmentTransaction, mCityFragment, CityFragment.class.getSimpleName());
        } else if (rbId == R.id.mRB2) {//地区列表
            mAreaFragment = fragmentManager.findFragmentByTag(AreaFragment.class.getSimpleName());
            if (mAreaFragment == null) {
                mAreaFragment = AreaFragment.newInstance(areasData.get(selectPositionProvince > 0 ? selectPositionProvince : 0).getCitys().get(selectPositionCity > 0 ? selectPositionCity : 0).getAreas(), selectPositionArea);
            } else {
                if (isReOpenFragment && mAreaUpdateListener != null) {
                    mAreaUpdateListener.onUpdate(areasData.get(selectPositionProvince > 0 ? selectPositionProvince : 0).getCitys().get(selectPositionCity > 0 ? selectPositionCity : 0).getAreas());
                    isReOpenFragment = false;
                }
            }
            addOrShowFragment(fragmentTransaction, mAreaFragment, AreaFragment.class.getSimpleName());
        }
    }

    /**
     * The transaction is committed once per call; on the early return it is left uncommitted.
     */
    private void addOrShowFragment(FragmentTransaction transaction, Fragment fragment, String TAG) {
        if (this.currentFragment == fragment)
            return;

        // Earlier commits are applied first, so that isAdded reflects fragments added by previous
        // calls.
        getSupportFragmentManager().executePendingTransactions();

        if (!fragment.isAdded()) { // 如果当前fragment未被添加，则添加到Fragment管理器中
            if(this.currentFragment == null){
                transaction.add(R.id.mContent, fragment, TAG).commit();
            }else{
                transaction.hide(this.currentFragment).add(R.id.mContent, fragment, TAG).commit();
            }
        } else {
            if(this.currentFragment == null){
                transaction.show(fragment).commit();
            }else{
                transaction.hide(this.currentFragment).show(fragment).commit();
            }
        }

        this.currentFragment = fragment;
    }

    /**
     * This parses the whole raw JSON resource into the province list, with cities and districts
     * nested inside it.
     */
    ArrayList<AreasData> getArea() throws IOException {
        return JSON.parseObject(getJson(R.raw.area), new TypeReference<ArrayList<AreasData>>() {
        });
    }

    /**
     * Lines are joined without separators, which leaves JSON content intact because line breaks in
     * it are only whitespace.
     */
    String getJson(int rawId) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(getResources().openRawResource(rawId)));
        StringBuffer stringBuffer = new StringBuffer();
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            stringBuffer.append(line);
        }

        bufferedReader.close();
        return stringBuffer.toString();
    }
}
