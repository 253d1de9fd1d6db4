/*
 * Holds one mall order from the order list and can be passed between Android components as a
 * Parcelable. The parcel constructor reads fields in exactly the order and types that
 * writeToParcel writes them, and CREATOR connects the two. getItemType maps the status id to an
 * adapter row type, with a separate type for unpaid orders that have a positive needpeople.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 商品订单列表
 */
public class GetMallOrderListResult implements MultiItemEntity, Parcelable {

    private String orderid;
    private int needpeople;
    private int number;
    private String goodsid;
    private String title;
    private String attrs;
    private float goodsrice;
    private String image;
    private int grouppeople;
    private float orderprice;
    private int statusid;

    /**
     * Used when the object is built directly rather than from a parcel.
     */
    public GetMallOrderListResult() {
    }

    /**
     * Reads the values in the same order and types that writeToParcel writes them. Adding or
     * reordering a field in one place without the other shifts every later value.
     */
    protected GetMallOrderListResult(Parcel in) {
        orderid = in.readString();
        needpeople = in.readInt();
        number = in.readInt();
        goodsid = in.readString();
        title = in.readString();
        attrs = in.readString();
        goodsrice = in.readFloat();
        image = in.readString();
        grouppeople = in.readInt();
        orderprice = in.readFloat();
        statusid = in.readInt();
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public int getNeedpeople() {
        return needpeople;
    }

    public void setNeedpeople(int needpeople) {
        this.needpeople = needpeople;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAttrs() {
        return attrs;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    public float getGoodsrice() {
        return goodsrice;
    }

    public void setGoodsrice(float goodsrice) {
        this.goodsrice = goodsrice;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getGrouppeople() {
        return grouppeople;
    }

    public void setGrouppeople(int grouppeople) {
        this.grouppeople = grouppeople;
    }

    public float getOrderprice() {
        return orderprice;
    }

    public void setOrderprice(float orderprice) {
        this.orderprice = orderprice;
    }

    public int getStatusid() {
        return statusid;
    }

    public void setStatusid(int statusid) {
        this.statusid = statusid;
    }

    /**
     * Returns the status id itself as the row type, except that status 1 with needpeople above 0
     * becomes 10. For example, status 1 with needpeople 2 gives 10, status 1 with needpeople 0
     * gives 1, and status 3 gives 3. A real status of 10 would therefore share the group-buy row.
     */
    @Override
    public int getItemType() {
        if (getStatusid() == 1 && getNeedpeople() > 0) //待支付，并且拼团
            return 10;
        return getStatusid();
    }

    /**
     * The write order defines the parcel layout. Values are written without keys, so this order
     * must match the parcel constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderid);
        dest.writeInt(needpeople);
        dest.writeInt(number);
        dest.writeString(goodsid);
        dest.writeString(title);
        dest.writeString(attrs);
        dest.writeFloat(goodsrice);
        dest.writeString(image);
        dest.writeInt(grouppeople);
        dest.writeFloat(orderprice);
        dest.writeInt(statusid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract. Android uses it to rebuild single orders and arrays of
     * orders from a parcel.
     */
    public static final Creator<GetMallOrderListResult> CREATOR = new Creator<GetMallOrderListResult>() {
        @Override
        public GetMallOrderListResult createFromParcel(Parcel in) {
            return new GetMallOrderListResult(in);
        }

        @Override
        public GetMallOrderListResult[] newArray(int size) {
            return new GetMallOrderListResult[size];
        }
    };

}
