/*
 * Shows a prize's QR code. onCreate reads a GetDrawAwarddetailRsp from the "GetDrawAwarddetail"
 * intent extra and sizes the code image. It then fills the merchant, goods, expiry and
 * winner-number texts and loads QRCodeUrl through GlideTools. The back view is the only view given
 * the click listener, and any click finishes the activity.
 */
package com.daltaria.requestbean;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.responbean.GetDrawAwarddetailRsp;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;

public class PrizeQrCodeActivity extends Activity implements View.OnClickListener {
    GetDrawAwarddetailRsp getDrawAwarddetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize_qr_code);
        TextView winnernumber= (TextView) findViewById(R.id.winnernumber);
        TextView winnertime= (TextView) findViewById(R.id.winnertime);
        ImageView winnercode= (ImageView) findViewById(R.id.winnercode);
        TextView winnergoods= (TextView) findViewById(R.id.winnergoods);
        TextView winnername= (TextView) findViewById(R.id.winnername);
        // Width and height are both set to half the screen width, which makes the image square; a
        // 1080-pixel screen yields 540, and the int cast drops any fraction.
        winnercode.getLayoutParams().width= (int) (ScreenUtil.getScreenWidth(this)*0.5);

        winnercode.getLayoutParams().height= (int) (ScreenUtil.getScreenWidth(this)*0.5);
        // This is null when the extra is absent, and the cast throws if the extra holds another
        // type.
        getDrawAwarddetail= (GetDrawAwarddetailRsp)getIntent().getSerializableExtra("GetDrawAwarddetail");
        TextView topTitle= (TextView) findViewById(R.id.topTitle);
        TextView back= (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        topTitle.setText("二维码");
        topTitle.setTextSize(20);
        // With no detail, the texts keep their layout values and no image is loaded.
        if(getDrawAwarddetail!=null){
            winnername.setText(getDrawAwarddetail.merchantName);
            winnergoods.setText(getDrawAwarddetail.goodsname);
            winnertime.setText("有效期至"+getDrawAwarddetail.validperiod);
            winnernumber.setText( getDrawAwarddetail.winnernumber);
            GlideTools.Glide(getDrawAwarddetail.QRCodeUrl,  winnercode,R.drawable.code_null);
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
