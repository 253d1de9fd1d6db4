/*
 * Callbacks from the province, city and area lists to the page that owns them. Province and city
 * clicks report a position, while an area click reports its name. The two register methods hand
 * over the listeners used to refresh the city and area lists.
 */
package cmj.app_mine.address;

/**
 * 省、市、区列表的点击,由选择地区页实现
 */
public interface OnPickAddressClickListener {
    void onProvinceClick(int position);

    void onCityClick(int position);

    void onAreaClick(String areaName);

    void onUpdateCityListener(OnAreaUpdateListener onCityUpdateListener);

    void onUpdateAreaListener(OnAreaUpdateListener onAreaUpdateListener);
}
