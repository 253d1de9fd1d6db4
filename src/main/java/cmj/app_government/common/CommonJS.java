/*
 * Lets a WebView page open the native image viewer: the script from getWebImgJs gives each
 * qualifying img a click handler that calls goToScanImages through a bridge named onClick, which
 * starts ScanGovernImageActivity at the tapped index.
 */
package cmj.app_government.common;

import android.content.Context;
import android.webkit.JavascriptInterface;

import cmj.app_government.ui.info.ScanGovernImageActivity;

public class CommonJS {

    private Context mContext;

    public CommonJS(Context context) {
        this.mContext = context;
    }

    @JavascriptInterface
    public void goToScanImages(String[] images, int position) {
        // A null or empty array opens nothing.
        if (images != null && images.length > 0) {
            mContext.startActivity(ScanGovernImageActivity.newsIntent(mContext, images, position));
        }
    }

    public static String getWebImgJs() {
        // Images whose parent is a link are skipped, and each stored index counts only collected
        // images, so it matches the array passed back; the sources come from the src_link
        // attribute.
        return "javascript:(function() {" +
                "var imgs = document.getElementsByTagName(\"img\");" +
                "var imgsSrc = new Array;" +
                "for (var i = 0; i < imgs.length; i++) {" +
                "if(imgs[i].parentNode.localName !=\"a\"){" +
                "imgs[i].index = imgsSrc.length;" +
                "imgsSrc.push(imgs[i].getAttribute(\"src_link\"));" +
                "imgs[i].onclick = function(){" +
                "onClick.goToScanImages(imgsSrc,this.index);" +
                "}" +
                "}" +
                "}" +
                "})()";

    }

}
