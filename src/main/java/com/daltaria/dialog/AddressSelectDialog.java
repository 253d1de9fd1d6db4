/*
 * Shows a bottom-anchored dialog with three cascading pickers for province, city and district,
 * filled from a JSON list read from the raw resource area. The constructor stores the starting
 * names; onCreate finds the pickers, then getArea parses the list, finds the indexes matching
 * those names and loads each picker. Picker callbacks update index_One, index_Two and index_Three
 * and reset the lower levels. Confirm reads those indexes to send ids and names to the listener.
 */
package com.daltaria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.daltaria.R;
import com.daltaria.responbean.GetArea;
import com.daltaria.tools.ScreenUtil;
import com.daltaria.view.ScrollerAddressAreaPicker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class AddressSelectDialog extends Dialog implements View.OnClickListener {
	Context context;
	String province, cityname, district;
	private ScrollerAddressAreaPicker mPicker1;
	private ScrollerAddressAreaPicker mPicker2;
	private ScrollerAddressAreaPicker mPicker3;
	/**
	 * Current selection as indexes into area, the chosen province's citys, and that city's areas.
	 */
	private int index_One = 0;
	private int index_Two = 0;
	private int index_Three = 0;
	ArrayList<GetArea> area;

	public AddressSelectDialog(Context context, int themeResId) {
		super(context, themeResId);

	}

	AddressSelectDataListener mMyListener;

	/**
	 * The three names must be non-null because getArea calls contains on each of them.
	 */
	public AddressSelectDialog(Context context, AddressSelectDataListener mMyListener, String province, String city, String area) {
		this(context, R.style.shareDialog);
		this.context = context;
		this.mMyListener = mMyListener;
		this.province = province;
		this.cityname = city;
		this.district = area;

		index_One = 0;
		index_Two = 0;
		index_Three = 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_select_dialog);
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.alpha = 1.0f;
		wl.gravity = Gravity.BOTTOM;
		// Full screen width so the sheet spans the bottom edge.
		wl.width = ScreenUtil.getScreenWidth(context);
		window.setAttributes(wl);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		// 1取消2提交
		findViewById(R.id.cancle).setOnClickListener(this);
		findViewById(R.id.confirm).setOnClickListener(this);

		mPicker1 = (ScrollerAddressAreaPicker) findViewById(R.id.first);
		mPicker2 = (ScrollerAddressAreaPicker) findViewById(R.id.second);
		mPicker3 = (ScrollerAddressAreaPicker) findViewById(R.id.three);
		mPicker1.setOnSelectListener(new pickerListener1());
		mPicker2.setOnSelectListener(new pickerListener2());
		mPicker3.setOnSelectListener(new pickerListener3());
		// If reading fails, area stays null and the pickers are left empty; a later confirm then
		// throws NullPointerException on area.get.
		try {
			getArea();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each stays 0 when no name matches, so the pickers start at the first entry.
	 */
	int provincePosition = 0, cityPosition = 0, districtPosition = 0;

	void getArea() throws IOException {
		area = JSON.parseObject(getJson(R.raw.area), new TypeReference<ArrayList<GetArea>>() {
		});
		for (int i = 0; i < area.size(); i++) {// 地区
			GetArea gArea = area.get(i);
			// Matching runs both ways by substring, so a stored name "Guangdong" and a given
			// "Guangdong Province" match in either order.
			if (gArea.name.contains(province) || province.contains(gArea.name)) {
				provincePosition = i;
				ArrayList<GetArea.City> citys = gArea.citys;// 城市
				for (int j = 0; j < citys.size(); j++) {
					GetArea.City city = citys.get(j);
					if (city.name.contains(cityname) || cityname.contains(city.name)) {
						cityPosition = j;
						ArrayList<GetArea.City.Area> areas = city.areas;// 区
						for (int k = 0; k < areas.size(); k++) {
							GetArea.City.Area ar = areas.get(k);
							if (ar.name.contains(district) || district.contains(ar.name)) {
								districtPosition = k;
								break;
							}
						}
						break;
					}
				}
				// Stops at the first matching province; city and district searches likewise keep
				// their first match.
				break;
			}
		}
		index_One = provincePosition;
		index_Two = cityPosition;
		index_Three = districtPosition;
		// Pickers are filled top-down with the province index and city index as the parent keys,
		// then each is scrolled to its preselected row.
		mPicker1.setData(area, 0, index_One, 0);
		mPicker1.setDefault(index_One);
		mPicker2.setData(area, 1, index_One, index_Two);
		mPicker2.setDefault(index_Two);
		mPicker3.setData(area, 2, index_One, index_Two);
		mPicker3.setDefault(index_Three);
	}

	// 获取json数据
	String getJson(int areaID) throws IOException {
		// Lines are joined without separators, which only drops whitespace between JSON tokens;
		// the reader is closed only when reading finishes without an exception.
		BufferedReader br = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(areaID)));
		StringBuffer sb = new StringBuffer();
		String line;
		while ((line = br.readLine()) != null) {
			sb.append(line);
		}
		br.close();
		return sb.toString();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cancle:
			dismiss();
			break;
		case R.id.confirm:// 确认
			// Uses whatever indexes the picker callbacks last stored, or the preselected ones if
			// nothing was scrolled.
			GetArea province = area.get(index_One);
			GetArea.City city = province.citys.get(index_Two);
			// A district index of -1 sends 0 as the area id and an empty district name.
			if (index_Three == -1) {
				mMyListener.getData(province.areaid, city.areaid, 0, province.name, city.name, "");
			} else {
				mMyListener.getData(province.areaid, city.areaid, city.areas.get(index_Three).areaid, province.name, city.name,
						city.areas.get(index_Three).name);
			}
			dismiss();
			break;
		default:
			break;
		}
	}

	public interface AddressSelectDataListener {
		public void getData(int provinceId, int cityId, int areaId, String provinceString, String cityString, String areaString);

	}

	// 地区
	class pickerListener1 implements ScrollerAddressAreaPicker.OnSelectListener {
		@Override
		public void endSelect(int id, String text) {
			// Choosing a province reloads both lower pickers at their first rows, so the city and
			// district indexes reset to 0 to match.
			index_One = id;
			mPicker2.setData(area, 1, index_One, 0);
			mPicker2.setDefault(0);
			mPicker3.setData(area, 2, index_One, 0);
			mPicker3.setDefault(0);
			index_Two = 0;
			index_Three = 0;
		}

		@Override
		public void selecting(int id, String text) {

		}
	}

	// 所在城市
	class pickerListener2 implements ScrollerAddressAreaPicker.OnSelectListener {
		@Override
		public void endSelect(int id, String text) {
			// A new city resets only the district picker and index_Three to its first entry.
			index_Two = id;
			mPicker3.setData(area, 2, index_One, index_Two);
			mPicker3.setDefault(0);
			index_Three = 0;
		}

		@Override
		public void selecting(int id, String text) {

		}
	}

	// 所在区
	class pickerListener3 implements ScrollerAddressAreaPicker.OnSelectListener {
		@Override
		public void endSelect(int id, String text) {
			// Only the district index changes; higher levels are unaffected.
			index_Three = id;
		}

		@Override
		public void selecting(int id, String text) {

		}
	}

}
