/*
 * Covers the address screens: add, edit, pick an area, manage and select. fillAndSave and pickArea
 * are static and take the calling test, so other mine tests can add an address the same way. The
 * area picker is started by hand from the intent the edit screen asked for, tapped through one
 * level per name, and its result is handed back to the edit screen. Both tests depend on the
 * addresses they add themselves and on the list order the backend returns.
 */
package cmj.app_mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import cmj.app_mine.address.ManageAddressActivity;
import cmj.baselibrary.data.result.GetAddressDetailsResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Addresses: add (area picked from raw/area), edit, manage and select.
 */
@RunWith(RobolectricTestRunner.class)
public class MineAddressTest extends MineTestBase {

    /** Fills the add/edit screen, picks 河南省 商丘市 睢阳区 on the area picker and saves. */
    static void fillAndSave(MineTestBase test, Activity edit) throws Exception {
        ((EditText) edit.findViewById(R.id.mConsigneeValue)).setText("张三");
        ((EditText) edit.findViewById(R.id.mPhoneNumValue)).setText("13900000001");
        ((EditText) edit.findViewById(R.id.mAddressDetailsValue)).setText("文化路1号");
        // The three names must be tapped in the order province, city, county, since each tap opens
        // the next level.
        pickArea(test, edit, "河南省", "商丘市", "睢阳区");
        edit.findViewById(R.id.mSavaAddress).performClick();
        waitUntil(edit::isFinishing);
        // Clearing the started activities keeps the picker's and save's intents from being taken
        // by a later startNext or getNextStartedActivity.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Opens the area picker from the add/edit screen and taps a province, city and county. */
    static void pickArea(MineTestBase test, Activity edit, String... names) throws Exception {
        // The area field starts the picker for a result. The intent is taken from the shadow and
        // started through the test, since nothing starts it in this runner.
        edit.findViewById(R.id.mAddressValue).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        AppCompatActivity picker = (AppCompatActivity) test.start(pick);
        for (String name : names) clickRow(picker, name);
        picker.findViewById(R.id.mSure).performClick();
        // The picker's own result code and data are passed back to the edit screen, as the
        // framework would do.
        shadowOf(edit).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void clickRow(AppCompatActivity picker, String name) {
        // Each tap loads the next level, so 200 ms are given before its list is searched.
        waitFor(() -> false, 200);
        for (android.support.v4.app.Fragment f : picker.getSupportFragmentManager().getFragments()) {
            // Only the visible fragment holds the current level. Hidden ones keep the earlier
            // levels and would match names too.
            if (!f.isVisible()) continue;
            RecyclerView list = f.getView().findViewById(R.id.mRecyclerView);
            // A 2000-pixel-tall layout binds enough rows that a name further down a long list is
            // still a child view.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 2000);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                android.widget.TextView text = row.findViewById(R.id.mName);
                if (text != null && name.contentEquals(text.getText())) {
                    row.performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void addressAddedWithTheAreaPickerIsListedAndSelected() throws Exception {
        loginMember();
        Activity edit = open("sqrb://mine/editaddress");
        fillAndSave(this, edit);
        // 100 is the result code the edit screen returns after a save.
        assertEquals(100, shadowOf(edit).getResultCode());
        // addressid=0 marks no address as already chosen.
        Activity select = open("sqrb://mine/selectaddress?addressid=0");
        RecyclerView list = select.findViewById(R.id.mRecyclerView);
        waitUntil(() -> count(list) == 1);
        row(list, 0).performClick();
        GetAddressDetailsResult chosen = shadowOf(select).getResultIntent().getParcelableExtra("data");
        // The four parts joined must give the three picked area names followed by the typed
        // detail.
        assertEquals("河南省商丘市睢阳区文化路1号", chosen.getProvince() + chosen.getCity() + chosen.getCounty() + chosen.getAddress());
    }

    @Test
    public void manageSetsDefaultDeletesAndEdits() throws Exception {
        loginMember();
        // Two identical addresses are added, so the list has two rows to set a default on and to
        // delete from.
        fillAndSave(this, open("sqrb://mine/editaddress"));
        fillAndSave(this, open("sqrb://mine/editaddress"));
        Activity manage = start(new Intent(RuntimeEnvironment.getApplication(), ManageAddressActivity.class));
        RecyclerView list = manage.findViewById(R.id.mRecyclerView);
        waitUntil(() -> count(list) == 2);
        // The row's data object is kept, because the default flag is updated on this same object
        // when the answer arrives.
        GetAddressDetailsResult second = (GetAddressDetailsResult) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(1);
        row(list, 1).findViewById(R.id.mDefault).performClick();
        // the answer makes the row's address the default; edited from this list, it shows as one and stays one
        waitUntil(() -> second.getIsdefault() == 1);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        row(list, 1).findViewById(R.id.mEdit).performClick();
        // The edit screen is started from the intent that the row's edit button produced.
        Activity edit = startNext();
        assertEquals("文化路1号", ((EditText) edit.findViewById(R.id.mAddressDetailsValue)).getText().toString());
        // The default box comes checked because the edited address is the default, and saving
        // keeps it so.
        assertTrue(((android.widget.CompoundButton) edit.findViewById(R.id.mDefaultAddressValue)).isChecked());
        ((EditText) edit.findViewById(R.id.mAddressDetailsValue)).setText("文化路2号");
        pickArea(this, edit, "浙江省", "杭州市", "西湖区");
        edit.findViewById(R.id.mSavaAddress).performClick();
        waitUntil(edit::isFinishing);
        // Row 0 is the other address, so deleting it leaves only the edited default.
        row(list, 0).findViewById(R.id.mDel).performClick();
        waitUntil(() -> count(list) == 1);
        // A fresh manage screen reloads from the backend, so the kept address's area, detail and
        // flag are the stored ones.
        RecyclerView edited = start(new Intent(RuntimeEnvironment.getApplication(), ManageAddressActivity.class)).findViewById(R.id.mRecyclerView);
        waitUntil(() -> count(edited) == 1);
        GetAddressDetailsResult kept = (GetAddressDetailsResult) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) edited.getAdapter()).getData().get(0);
        assertEquals("浙江省杭州市西湖区文化路2号", kept.getProvince() + kept.getCity() + kept.getCounty() + kept.getAddress());
        assertEquals(1, kept.getIsdefault());
    }
}
