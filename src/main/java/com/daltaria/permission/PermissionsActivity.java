/*
 * Trampoline screen for runtime permissions. A caller starts it through startActivityForResult
 * with the permission names, and onCreate asks the platform only when PermissionsChecker reports
 * one of them missing. The grant answer then arrives in onRequestPermissionsResult. Every path
 * ends in done, which sets PERMISSIONS_GRANTED or PERMISSIONS_DENIED as the result code and closes
 * the screen, so the caller reads the outcome in its own onActivityResult under its own
 * requestCode.
 */
package com.daltaria.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

/**
 * Asks for runtime permissions and answers the caller with {@link #PERMISSIONS_GRANTED} or
 * {@link #PERMISSIONS_DENIED}.
 */
public class PermissionsActivity extends Activity {
    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final int PERMISSION_REQUEST_CODE = 0;

    /**
     * The permission array travels as a string-array extra under EXTRA_PERMISSIONS, and the
     * caller's requestCode comes back with the result.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (new PermissionsChecker(this).lacksPermissions(permissions)) {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        } else {
            done(PERMISSIONS_GRANTED);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // One entry that is not granted denies the whole set, while an empty grantResults array
        // falls through to PERMISSIONS_GRANTED.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                done(PERMISSIONS_DENIED);
                return;
            }
        }
        done(PERMISSIONS_GRANTED);
    }

    private void done(int result) {
        setResult(result);
        finish();
    }
}
