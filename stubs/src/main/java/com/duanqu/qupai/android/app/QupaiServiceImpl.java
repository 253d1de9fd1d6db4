// Stand-in for QupaiServiceImpl (com.duanqu.qupai.android.app), the Qupai video recorder, a device SDK that is
// not here: the record page is the phone's camera (recorder.RecordPageActivity), which answers the caller's
// request code as the recorder does.
package com.duanqu.qupai.android.app;

import android.app.Activity;

import com.duanqu.qupai.recorder.EditorCreateInfo;

public class QupaiServiceImpl {

    private final EditorCreateInfo info;

    QupaiServiceImpl(EditorCreateInfo info) {
        this.info = info;
    }

    public static class Builder {
        private EditorCreateInfo info = new EditorCreateInfo();

        public Builder setEditorCreateInfo(EditorCreateInfo info) {
            this.info = info;
            return this;
        }

        public QupaiServiceImpl build() {
            return new QupaiServiceImpl(info);
        }
    }

    public void showRecordPage(Activity activity, int requestCode) {
        activity.startActivityForResult(info.recordPage(activity), requestCode);
    }
}
