/*
 * One cart line, stored as an ORMLite table row and passed between Android components as a
 * Parcelable. cartid is the id column, so it must be unique per row; the other eight fields are
 * plain columns.
 */
package com.daltaria.responbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 添加购物车响应实体//获取购物车列表接口可复用
 *
 */
@DatabaseTable
public class GetGoodsCartDetails implements Parcelable {

    @DatabaseField(id = true)
    public int cartid;  //int 购物车id 用于修改、删除、购买

    @DatabaseField
    public int goodsid; //int 商品id

    @DatabaseField
    public String goodsname; //商品名字

    @DatabaseField
    public String goodsurl; //商品图片

    @DatabaseField
    public String goodsAttrId; //商品属性名 黑色：规格1,红色：规格1 如果无属性，则为空字符串

    @DatabaseField
    public String goodsAttrName; //商品属性名 黑色：规格1,红色：规格1 如果无属性，则为空字符串

    @DatabaseField
    public int goodsNum; //商品购买数量

    @DatabaseField
    public float groupprice; //商品单价 integer 商品总销量

    @DatabaseField
    public float marketprice; //商品快递金额


    /**
     * No-argument constructor, which ORMLite needs to build objects when it reads rows.
     */
    public GetGoodsCartDetails() {
        super();
    }

    /**
     * Lists all nine fields; strings are wrapped in single quotes, so a null goodsname prints as
     * goodsname='null'.
     */
    @Override
    public String toString() {
        return "GetGoodsCartDetails{" +
                "cartid=" + cartid +
                ", goodsid=" + goodsid +
                ", goodsname='" + goodsname + '\'' +
                ", goodsurl='" + goodsurl + '\'' +
                ", goodsAttrId='" + goodsAttrId + '\'' +
                ", goodsAttrName='" + goodsAttrName + '\'' +
                ", goodsNum=" + goodsNum +
                ", groupprice=" + groupprice +
                ", marketprice=" + marketprice +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nine values in a fixed order; a field added here must be read at the same position in
     * the Parcel constructor, or every later field shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cartid);
        dest.writeInt(goodsid);
        dest.writeString(goodsname);
        dest.writeString(goodsurl);
        dest.writeString(goodsAttrId);
        dest.writeString(goodsAttrName);
        dest.writeInt(goodsNum);
        dest.writeFloat(groupprice);
        dest.writeFloat(marketprice);
    }

    /**
     * Used by Android to rebuild objects and arrays from a Parcel; createFromParcel delegates to
     * the Parcel constructor.
     */
    public static final Creator<GetGoodsCartDetails> CREATOR = new Creator<GetGoodsCartDetails>() {
        @Override
        public GetGoodsCartDetails[] newArray(int size) {
            return new GetGoodsCartDetails[size];
        }

        @Override
        public GetGoodsCartDetails createFromParcel(Parcel in) {
            return new GetGoodsCartDetails(in);
        }
    };

    /**
     * Reads fields in the exact order writeToParcel wrote them: two ints, four strings, one int,
     * two floats.
     */
    public GetGoodsCartDetails(Parcel in) {
        this.cartid = in.readInt();
        this.goodsid = in.readInt();
        this.goodsname = in.readString();
        this.goodsurl = in.readString();
        this.goodsAttrId = in.readString();
        this.goodsAttrName = in.readString();
        this.goodsNum = in.readInt();
        this.groupprice = in.readFloat();
        this.marketprice = in.readFloat();
    }

}
