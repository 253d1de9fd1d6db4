// Stand-in for QupaiServiceImpl (com.duanqu.qupai.android.app), the Qupai video recorder. The recorder is
// a device SDK that is not here: opening the record page only says so, and no result comes back.
package com.duanqu.qupai.android.app;

import android.app.Activity;
import android.widget.Toast;

import com.duanqu.qupai.recorder.EditorCreateInfo;

public class QupaiServiceImpl {

    public static class Builder {
        public Builder setEditorCreateInfo(EditorCreateInfo info) {
            return this;
        }

        public QupaiServiceImpl build() {
            return new QupaiServiceImpl();
        }
    }

    public void showRecordPage(Activity activity, int requestCode) {
        Toast.makeText(activity, "视频录制不可用", Toast.LENGTH_SHORT).show();
    }
}
