/*
 * Shared constants: a root folder for stored files, preference and bundle keys, the page size for
 * paged lists, and distinct request and result codes for activity results.
 */
package cmj.baselibrary.constant;

public class BaseConstant {
    public final static String FILE_ROOT = "/sqrb/";
    public final static String FONT_SIZE = "FONT_SIZE";
    /**
     * These three keys are not final, so any code can reassign them at run time.
     */
    public static String DATA_KEY = "data";
    public static String CHANNEL_KEY = "channel";
    public static String CHANNEL_EDIT = "channeledit";
    /**
     * 每页显示10条
     */
    public static final int PAGER_SIZE = 10;
    public static final int LOGIN_RESULT_CODE = 4096;
    public static final int MALL_RESULT_CODE = 4097;
    public static final int ADDRESS_RESULT_CODE = 4098;
    public static final int CHANNEL_RESULT_CODE = 4099;
    public static final int WEBVIEW_CHOOSER_RESULT_CODE = 8192;

    public static final String EPAPER_URL = "http://epaper.example:8080/h5/sqrb/";
}
