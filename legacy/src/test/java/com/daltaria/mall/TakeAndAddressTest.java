/*
 * Robolectric tests for taking a red packet and a coupon and for the member's shipping addresses.
 * Taking is checked on screen and through an order-confirm request, whose packagedata and
 * coupondata list what that order may use. The address test swaps in a fixed geocoder, drives the
 * three-wheel area picker with synthetic drags, feeds a GPS fix that sets the app's district, and
 * checks each add, change and delete through the address-list request. The geocoder shadow applies
 * only to the test whose Config names it.
 */
package com.daltaria.mall;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.daltaria.R;
import com.daltaria.requestbean.BeanGetOnlineshopMyaddresslist;
import com.daltaria.requestbean.BeanGetOnlineshopOrdersure;
import com.daltaria.responbean.GetArea;
import com.daltaria.responbean.GetOnlineshopMyaddresslist;
import com.daltaria.responbean.GetOnlineshopOrdersure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Red packets and coupons to take (then offered when ordering), and the member's addresses. */
@RunWith(RobolectricTestRunner.class)
public class TakeAndAddressTest extends MallTestBase {

    /**
     * Asks for an order confirmation of two of goods 23 with sku 41 for user 1 and returns its
     * first entry, which carries the usable packets and coupons.
     */
    static GetOnlineshopOrdersure orderSure() throws InterruptedException {
        BeanGetOnlineshopOrdersure req = new BeanGetOnlineshopOrdersure();
        req.userid = 1;
        req.products = "[{\"productid\":\"23\",\"skuid\":\"41\",\"quetity\":\"2\"}]";
        return request(req).data.get(0);
    }

    /**
     * Reads user 1's stored addresses from the server, so the address screens' results are checked
     * independently of the UI.
     */
    static List<GetOnlineshopMyaddresslist> addresses() throws InterruptedException {
        BeanGetOnlineshopMyaddresslist req = new BeanGetOnlineshopMyaddresslist();
        req.userid = 1;
        return request(req).data;
    }

    @Test
    public void redPacketAndCouponAreTakenOnceAndOfferedWhenOrdering() throws Exception {
        login();
        ActivityGrabRedPacket grab = open(ActivityGrabRedPacket.class, new Intent());
        waitShows(grab, "年货节红包雨", "剩余 100 个", "每人限抢一次");
        grab.findViewById(R.id.grab).performClick();
        // The win shows as a dialog whose textView1 carries the amount.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog won = ShadowDialog.getLatestDialog();
        assertEquals("￥5.00", ((TextView) won.findViewById(R.id.textView1)).getText().toString());
        // A second grab is refused with a toast.
        grab.findViewById(R.id.grab).performClick();
        waitFor(() -> "您已经抢过了".equals(ShadowToast.getTextOfLatestToast()));
        // The order confirmation now offers two red packets.
        assertEquals(2, orderSure().packagedata.size());

        ActivityGetCoupon take = open(ActivityGetCoupon.class, new Intent());
        RecyclerView list = take.findViewById(R.id.recyclerview);
        scrollTo(list, "满100.0元使用").findViewById(R.id.bg).performClick();
        // A dialog other than the red packet's is the sign the coupon was taken.
        waitFor(() -> ShadowDialog.getLatestDialog() != won);
        scrollTo(list, "满100.0元使用").findViewById(R.id.bg).performClick();
        waitFor(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, orderSure().coupondata.size()); // both coupons fit 158 yuan
    }

    /** A finger's drag on an area picker by as many rows, upwards for later entries. */
    private static void drag(View wheel, int rows) {
        // Starts at the wheel's centre and ends rows fifths of its height higher; on a 500 px
        // wheel, 2 rows end 200 px above the start.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f, end = y - rows * wheel.getHeight() / 5f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, end, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, end, 0));
    }

    /** The phone's geocoder: names a fix in Shanghai's Huangpu district, as the platform's would. */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address here = new Address(Locale.CHINA);
            here.setAdminArea("上海市");
            here.setLocality("上海市");
            here.setSubLocality("黄浦区");
            return List.of(here);
        }
    }

    @Test
    @Config(shadows = PhoneGeocoder.class)
    public void addressesAreListedAddedChangedAndDeleted() throws Exception {
        login();
        // before the phone has a fix the area picker opens on its first entry
        ActivityNewAddressAdd early = open(ActivityNewAddressAdd.class, new Intent());
        // With no fix yet, confirming at once accepts the first entry of every wheel.
        early.findViewById(R.id.address).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals("北京市 北京市 东城区", ((TextView) early.findViewById(R.id.address)).getText().toString());
        // a new city starts on its first district: 杭州市's 西湖区, then the wheel of cities moves on to 宁波市
        early.findViewById(R.id.address).performClick();
        Dialog cities = ShadowDialog.getLatestDialog();
        // Drags need the wheel laid out: with height 0 the drag's end equals its start and nothing
        // moves.
        waitFor(() -> cities.findViewById(R.id.first).getHeight() > 0);
        drag(cities.findViewById(R.id.first), 10); // 浙江省, the eleventh province
        drag(cities.findViewById(R.id.three), 2);
        drag(cities.findViewById(R.id.second), 1);
        cities.findViewById(R.id.confirm).performClick();
        assertEquals("浙江省 宁波市 海曙区", ((TextView) early.findViewById(R.id.address)).getText().toString());
        // where the phone is (its location provider's fix, as the program started): the area picker starts there
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.49);
        // simulateLocation hands the fix to the location manager's listeners; the wait below reads
        // the district the shadow geocoder names.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        waitFor(() -> "黄浦区".equals(com.daltaria.App.getInstance().district));
        ActivityNewAddressList list = open(ActivityNewAddressList.class, new Intent());
        waitShows(list, "收货地址");
        list.findViewById(R.id.commit).performClick();
        // The list's commit starts the add form, and the started intent is opened as the next
        // screen.
        ActivityNewAddressAdd add = open(ActivityNewAddressAdd.class, started(list));
        ((EditText) add.findViewById(R.id.name)).setText("城市读者");
        ((EditText) add.findViewById(R.id.phone)).setText("12345");
        ((EditText) add.findViewById(R.id.address_details)).setText("老街12号");
        add.findViewById(R.id.address).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        add.findViewById(R.id.commit).performClick();
        // A five-digit phone is refused on the spot, so this toast is read without waiting.
        assertEquals("请输入正确的手机号码!", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.phone)).setText("13900000001");
        // a name of spaces is refused by the shop; the form can be saved again once the name is written
        ((EditText) add.findViewById(R.id.name)).setText("  ");
        add.findViewById(R.id.commit).performClick();
        // This refusal comes after a request, so its toast is awaited.
        waitFor(() -> "请填写完整的收货信息".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) add.findViewById(R.id.name)).setText("城市读者");
        add.findViewById(R.id.commit).performClick();
        waitFor(add::isFinishing);
        assertEquals("地址已添加", ShadowToast.getTextOfLatestToast());
        // The first stored address is the default one.
        GetOnlineshopMyaddresslist stored = addresses().get(0);
        assertEquals(1, stored.isdefault);
        assertEquals("上海市上海市黄浦区", stored.province + stored.city + stored.county);
        // The picker opened on the fix's place, so confirming kept Huangpu and its county id
        // 310101.
        assertEquals(310101, stored.countyid);

        ActivityNewAddressList again = open(ActivityNewAddressList.class, new Intent());
        waitShows(again, "城市读者", "13900000001", "老街12号");
        row(textView(window(again), "老街12号")).findViewById(R.id.xiugai).performClick();
        ActivityNewAddressChange change = open(ActivityNewAddressChange.class, started(again));
        ((EditText) change.findViewById(R.id.address_details)).setText("新街8号");
        // the member moves to Hangzhou: the picker opens on the phone's place, the finger drags it to 西湖区
        change.findViewById(R.id.address).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        waitFor(() -> picker.findViewById(R.id.first).getHeight() > 0);
        // Reads the raw area data the picker is built from, so the drag distances are counted from
        // it rather than fixed.
        List<GetArea> area = JSON.parseObject(new String(change.getResources().openRawResource(R.raw.area).readAllBytes(), StandardCharsets.UTF_8),
                new TypeReference<ArrayList<GetArea>>() {
                });
        List<String> provinces = area.stream().map(a -> a.name).collect(Collectors.toList());
        // Row distance from the starting province to Zhejiang; a positive count drags upwards, to
        // later entries.
        drag(picker.findViewById(R.id.first), provinces.indexOf("浙江省") - provinces.indexOf("上海市"));
        // Districts of Zhejiang's first city, the one the expected result names Hangzhou; the
        // district drag counts its rows from index 0.
        List<String> districts = area.get(provinces.indexOf("浙江省")).citys.get(0).areas.stream().map(a -> a.name).collect(Collectors.toList());
        drag(picker.findViewById(R.id.three), districts.indexOf("西湖区"));
        picker.findViewById(R.id.confirm).performClick();
        change.findViewById(R.id.mycommit).performClick();
        waitFor(change::isFinishing);
        GetOnlineshopMyaddresslist moved = addresses().get(0);
        assertEquals("新街8号", moved.address);
        assertEquals("浙江省杭州市西湖区", moved.province + moved.city + moved.county);
        // Ids are compared as one string, so a single failure shows all three.
        assertEquals("330000 330100 330106", moved.provinceid + " " + moved.cityid + " " + moved.countyid);

        // Opened directly with the stored address as the GetUserAddressListBean extra, the one the
        // change screen reads.
        ActivityNewAddressChange delete = open(ActivityNewAddressChange.class,
                new Intent().putExtra("GetUserAddressListBean", addresses().get(0)));
        delete.findViewById(R.id.delete).performClick();
        waitFor(delete::isFinishing);
        assertTrue(addresses().isEmpty());
    }
}
