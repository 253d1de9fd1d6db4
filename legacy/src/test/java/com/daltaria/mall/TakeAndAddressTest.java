package com.daltaria.mall;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.requestbean.BeanGetOnlineshopMyaddresslist;
import com.daltaria.requestbean.BeanGetOnlineshopOrdersure;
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

import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Red packets and coupons to take (then offered when ordering), and the member's addresses. */
@RunWith(RobolectricTestRunner.class)
public class TakeAndAddressTest extends MallTestBase {

    static GetOnlineshopOrdersure orderSure() throws InterruptedException {
        BeanGetOnlineshopOrdersure req = new BeanGetOnlineshopOrdersure();
        req.userid = 1;
        req.products = "[{\"productid\":\"23\",\"skuid\":\"41\",\"quetity\":\"2\"}]";
        return request(req).data.get(0);
    }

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
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog won = ShadowDialog.getLatestDialog();
        assertEquals("￥5.00", ((TextView) won.findViewById(R.id.textView1)).getText().toString());
        grab.findViewById(R.id.grab).performClick();
        waitFor(() -> "您已经抢过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, orderSure().packagedata.size());

        ActivityGetCoupon take = open(ActivityGetCoupon.class, new Intent());
        RecyclerView list = take.findViewById(R.id.recyclerview);
        scrollTo(list, "满100.0元使用").findViewById(R.id.bg).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != won);
        scrollTo(list, "满100.0元使用").findViewById(R.id.bg).performClick();
        waitFor(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, orderSure().coupondata.size()); // both coupons fit 158 yuan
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
        // where the phone is (its location provider's fix, as the program started): the area picker starts there
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.49);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        waitFor(() -> "黄浦区".equals(com.daltaria.App.getInstance().district));
        ActivityNewAddressList list = open(ActivityNewAddressList.class, new Intent());
        waitShows(list, "收货地址");
        list.findViewById(R.id.commit).performClick();
        ActivityNewAddressAdd add = open(ActivityNewAddressAdd.class, started(list));
        ((EditText) add.findViewById(R.id.name)).setText("城市读者");
        ((EditText) add.findViewById(R.id.phone)).setText("12345");
        ((EditText) add.findViewById(R.id.address_details)).setText("老街12号");
        add.findViewById(R.id.address).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        add.findViewById(R.id.commit).performClick();
        assertEquals("请输入正确的手机号码!", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.phone)).setText("13900000001");
        add.findViewById(R.id.commit).performClick();
        waitFor(add::isFinishing);
        assertEquals("地址已添加", ShadowToast.getTextOfLatestToast());
        GetOnlineshopMyaddresslist stored = addresses().get(0);
        assertEquals(1, stored.isdefault);
        assertEquals("黄浦区", stored.county);

        ActivityNewAddressList again = open(ActivityNewAddressList.class, new Intent());
        waitShows(again, "城市读者", "13900000001", "老街12号");
        row(textView(window(again), "老街12号")).findViewById(R.id.xiugai).performClick();
        ActivityNewAddressChange change = open(ActivityNewAddressChange.class, started(again));
        ((EditText) change.findViewById(R.id.address_details)).setText("新街8号");
        change.findViewById(R.id.mycommit).performClick();
        waitFor(change::isFinishing);
        assertEquals("新街8号", addresses().get(0).address);

        ActivityNewAddressChange delete = open(ActivityNewAddressChange.class,
                new Intent().putExtra("GetUserAddressListBean", addresses().get(0)));
        delete.findViewById(R.id.delete).performClick();
        waitFor(delete::isFinishing);
        assertTrue(addresses().isEmpty());
    }
}
