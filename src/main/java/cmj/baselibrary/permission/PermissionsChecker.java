/*
 * Checks at runtime whether the app holds a set of permissions, reporting true as soon as any one
 * of them is denied; an empty list reports false.
 */
package cmj.baselibrary.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 检查权限是否缺少
 */
public class PermissionsChecker {
    private final Context mContext;

    public PermissionsChecker(Context context) {
        // Keeps the application context, so a checker stored in a field does not keep an Activity
        // alive.
        mContext = context.getApplicationContext();
    }

    /**
     * 缺少其中任何一个权限时为true
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
