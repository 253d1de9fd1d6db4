/*
 * Drives post publishing in Robolectric and checks the stored post through call. The free-post
 * test logs in, picks an area and a class through dialogs, waits for the class's field rows and
 * fills them. It uploads a photo through the photo activity, which fails while an empty file is
 * picked with it and succeeds once that file is deleted, and then submits and lands on the finish
 * page. The paid-post test switches to a paying class and goes to the pay page. There it tries
 * both payment options and ends on a failed finish page, with the post stored unpaid.
 * waitForDialog looks for a newly shown dialog, and pickArea chooses an area row with it.
 */
package com.valtemex.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valtemex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing: login first; a free post with area, class, the class's fields and an uploaded photo is
 * done at once; a paid one goes to pay, where the payment services answer unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class InforelPublishTest extends InforelTestBase {

    @Test
    public void publishingLoggedOutAsksForLoginFirst() {
        InforelListActivity list = open("sqrb://inforel/inforellist", null);
        list.findViewById(R.id.inforelAdd).performClick();
        // The login screen is started for a result; request code 1 is the code the list used when
        // it started it.
        ShadowActivity.IntentForResult login = lastStartedForResult(list);
        assertEquals("cmj.app_mine.user.LoginActivity", login.intent.getComponent().getClassName());
        assertEquals(1, login.requestCode);
    }

    @Test
    public void freePostWithFieldsAndPhotoIsDoneAtOnce() throws Exception {
        loginAsSeededMember();
        // The camera permission is granted up front, so the photo flow does not stop at a
        // permission request.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        InforelAddActivity add = open("sqrb://inforel/inforeladd", null);
        pickArea(add, 1);
        add.findViewById(R.id.inforelClass).performClick();
        Dialog classes = waitForDialog();
        RecyclerView class2 = classes.findViewById(R.id.class2List);
        // Row 0 of the sub-class list completes the choice, and the field then shows class and
        // sub-class joined by a hyphen.
        clickRow(class2, 0);
        TextView chosen = add.findViewById(R.id.inforelClass);
        assertEquals("二手物品-手机数码", chosen.getText().toString());
        LinearLayout text = add.findViewById(R.id.fieldLayout1);
        LinearLayout choice = add.findViewById(R.id.fieldLayout3);
        // The class's fields arrive after the choice: one text field in fieldLayout1 and one
        // choice group in fieldLayout3.
        tickUntil(() -> text.getChildCount() == 1 && choice.getChildCount() == 1);
        ((EditText) text.findViewById(R.id.fieldClass1)).setText("某品牌");
        RadioGroup grades = choice.findViewById(R.id.radioGroup3);
        ((RadioButton) grades.getChildAt(2)).setChecked(true); // 九成新 (a divider follows each option)
        ((EditText) add.findViewById(R.id.title)).setText("闲置手机");
        ((EditText) add.findViewById(R.id.edtDetails)).setText("用了一年,功能正常");
        ((EditText) add.findViewById(R.id.prices)).setText("500");

        add.findViewById(R.id.takePhotos).performClick();
        ShadowActivity.IntentForResult photosIntent = lastStartedForResult(add);
        // The photo screen is built from the intent that add started for result, so its result can
        // be handed back to add afterwards.
        InforelSelectPhotosActivity photos = org.robolectric.Robolectric.buildActivity(InforelSelectPhotosActivity.class, photosIntent.intent).setup().get();
        RecyclerView grid = photos.findViewById(R.id.recycler);
        clickRow(grid, 0, R.id.image); // the add cell opens the picker
        ShadowActivity.IntentForResult picker = lastStartedForResult(photos);
        File picture = File.createTempFile("phone", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // with an empty file beside it, the upload fails and the screen stays
        Intent two = new Intent().setData(Uri.fromFile(File.createTempFile("empty", ".jpg")));
        two.setClipData(android.content.ClipData.newRawUri("", two.getData()));
        two.getClipData().addItem(new android.content.ClipData.Item(Uri.fromFile(picture)));
        shadowOf(photos).receiveResult(picker.intent, Activity.RESULT_OK, two);
        photos.findViewById(R.id.submit).performClick();
        // With the empty file among the picks, submit must report 上传失败 and leave the screen open.
        tickUntil(() -> "上传失败".equals(latestToast()));
        assertTrue(!photos.isFinishing());
        clickRow(grid, 0, R.id.del); // the empty one goes
        photos.findViewById(R.id.submit).performClick();
        tickUntil(photos::isFinishing);
        Intent picData = shadowOf(photos).getResultIntent();
        // picData carries the uploaded addresses, one per remaining photo, so exactly one is
        // expected.
        List<String> urls = picData.getStringArrayListExtra("picData");
        assertEquals(1, urls.size());
        assertTrue(urls.get(0), urls.get(0).startsWith("http://api.newsapp.example/files/"));
        // The photo screen's result code and intent are passed to add explicitly, because the two
        // activities were built separately.
        shadowOf(add).receiveResult(photosIntent.intent, shadowOf(photos).getResultCode(), picData);

        add.findViewById(R.id.inforelSubmit).performClick();
        tickUntil(add::isFinishing);
        // A free class skips payment, so add finishes and the finish page says 发布成功.
        InforelPayFinishActivity done = startNext();
        assertEquals("发布成功", ((TextView) done.findViewById(R.id.payResult)).getText().toString());
        // kept for review, with the photo and the filled fields
        JSONArray mine = call("getInforelMyList", "{\"userid\":1,\"state\":2,\"isdel\":0}").getJSONArray("data");
        assertEquals(1, mine.size());
        assertEquals("闲置手机", mine.getJSONObject(0).getString("title"));
        assertEquals(urls.get(0), mine.getJSONObject(0).getString("imgs"));
        JSONObject details = call("getInforelDetails", "{\"infoid\":" + mine.getJSONObject(0).getString("id") + "}").getJSONArray("data").getJSONObject(0);
        // otherattr stores the filled fields, so both the radio choice and the typed text must
        // appear in it.
        assertTrue(details.getString("otherattr"), details.getString("otherattr").contains("九成新") && details.getString("otherattr").contains("某品牌"));
    }

    @Test
    public void paidPostGoesToPayWhoseServicesAnswerUnpaid() throws Exception {
        loginAsSeededMember();
        InforelAddActivity add = open("sqrb://inforel/inforeladd", null);
        pickArea(add, 0);
        add.findViewById(R.id.inforelClass).performClick();
        // A class with fields is chosen first, so the switch below proves its fields are replaced
        // by the later class's fields.
        clickRow(waitForDialog().findViewById(R.id.class2List), 0); // 二手物品-手机数码 first, then
        LinearLayout text = add.findViewById(R.id.fieldLayout1);
        tickUntil(() -> text.getChildCount() == 1);
        add.findViewById(R.id.inforelClass).performClick();
        Dialog classes = waitForDialog();
        clickRow(classes.findViewById(R.id.classList), 1); // 房屋出租, no sub-classes: chosen at once
        // Without a sub-class step, the dialog closes by itself after the pick.
        tickUntil(() -> !classes.isShowing());
        assertEquals("房屋出租", ((TextView) add.findViewById(R.id.inforelClass)).getText().toString());
        // opened again and closed without a pick, the class stays
        add.findViewById(R.id.inforelClass).performClick();
        // cancel closes the dialog without a pick; idle runs the dismissal before the class and
        // fields are checked.
        waitForDialog().cancel();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        LinearLayout choice = add.findViewById(R.id.fieldLayout3);
        // 户型 in the screen text shows that fieldLayout3 now holds the chosen class's choice group.
        tickUntil(() -> choice.getChildCount() == 1 && texts(add).contains("户型"));
        ((RadioButton) ((RadioGroup) choice.findViewById(R.id.radioGroup3)).getChildAt(2)).setChecked(true);
        ((EditText) add.findViewById(R.id.title)).setText("滨江一室出租");
        ((EditText) add.findViewById(R.id.edtDetails)).setText("拎包入住");
        ((EditText) add.findViewById(R.id.prices)).setText("1200");
        add.findViewById(R.id.inforelSubmit).performClick();

        InforelPayActivity pay = startNext();
        // A paying class starts the pay page instead of the finish page, with a price line of 5元.
        assertEquals("本次发布需要支付5元", ((TextView) pay.findViewById(R.id.pricesPay)).getText().toString());
        // Alipay answers cancelled: the page stays
        pay.findViewById(R.id.submit).performClick();
        // The sleep gives work off the main thread real time to answer before the page's state is
        // checked.
        Thread.sleep(500);
        tickUntil(() -> true);
        assertTrue(!pay.isFinishing());
        // WeChat is not installed: the payment fails and the finish page says so
        ((RadioButton) pay.findViewById(R.id.rb1)).setChecked(true);
        pay.findViewById(R.id.submit).performClick();
        tickUntil(pay::isFinishing);
        InforelPayFinishActivity finish = startNext();
        assertEquals("发布失败", ((TextView) finish.findViewById(R.id.payResult)).getText().toString());
        // state 0 lists userid 1's unpaid posts, and the flat for rent must be the only one.
        JSONArray unpaid = call("getInforelMyList", "{\"userid\":1,\"state\":0,\"isdel\":0}").getJSONArray("data");
        assertEquals(1, unpaid.size());
        assertEquals("滨江一室出租", unpaid.getJSONObject(0).getString("title"));
        JSONObject stored = call("getInforelDetails", "{\"infoid\":" + unpaid.getJSONObject(0).getString("id") + "}").getJSONArray("data").getJSONObject(0);
        // scid must be 0 for a class chosen without a sub-class.
        assertEquals(0, stored.getIntValue("scid"));
    }

    /**
     * Opens the area dialog from the address field, clicks the given areaList row and waits for
     * the dialog to close, after which the address text must not be empty.
     */
    private static void pickArea(InforelAddActivity add, int row) {
        add.findViewById(R.id.inforelAddress).performClick();
        Dialog areas = waitForDialog();
        clickRow(areas.findViewById(R.id.areaList), row);
        tickUntil(() -> !areas.isShowing());
        assertTrue(((TextView) add.findViewById(R.id.inforelAddress)).getText().length() > 0);
    }

    private static Dialog waitForDialog() {
        // The dialog shown before the click is remembered so that it is not mistaken for the new
        // one; the new dialog must also be showing.
        Dialog before = ShadowDialog.getLatestDialog();
        tickUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
