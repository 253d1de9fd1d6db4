// Stand-in for QupaiDraftManager (com.duanqu.qupai.android.app): the Qupai recorder keeps no drafts here.
package com.duanqu.qupai.android.app;

import android.content.Intent;

public class QupaiDraftManager {

    public void deleteDraft(Intent data) {
    }
}
