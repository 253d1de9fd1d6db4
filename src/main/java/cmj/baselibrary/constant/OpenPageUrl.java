/*
 * Pieces of the native-page links that H5 pages open: a scheme, host names for app sections, and
 * paths for detail screens. Each path starts with '/', so it can follow a host with no added
 * separator.
 */
package cmj.baselibrary.constant;

/**
 * H5页面需要打开的原生页面地址
 */
public class OpenPageUrl {
    /**
     * The scheme already ends with "://", so a host can be appended directly.
     */
    public static final String SCHEME = "sqrb://";
    public static final String HOST_APP = "app";//app
    public static final String HOST_MINE = "mine";//app/mine：我的（需要传个入口标识suidType）
    public static final String HOST_NEWS = "news";//app/news：资讯
    public static final String HOST_MALL = "mall";//app/mall：商城
    public static final String HOST_GOVERMENT = "government";//app/government：政务
    public static final String HOST_INFOREL = "inforel";//app/inforel：爆料
    public static final String HOST_SQUARE = "square";//app/square：生活圈
    /**
     * app/atlas：图集详情id:图集详情Id
     */
    public static final String PATH_ATLAS = "/AtlasDetailsVC";
    /**
     * app/agreement：注册协议
     */
    public static final String PATH_AGREEMENT = "/agreement";//app/agreement：注册协议
    /**
     * app/article_id：文章详情,id:文章id
     */
    public static final String PATH_NEWS_DETAIL = "/NewsDetailsVC";

    /**
     * app/specialnews_id：专题,id:专题Id
     */
    public static final String PATH_SPECIAL = "/NewsSpecialVC";

    /**
     * app/vedios_id：视频详情
     */
    public static final String PATH_VIDEO_DEITAIL = "/NewsVideoVC";
    /**
     * app/live_id：直播详情,id:文章Id
     */
    public static final String PATH_LIVE_DEITAIL = "/LiveDetailsVC";

    /**
     * app/url_地址：打开WebView，地址url
     */
    public static final String PATH_WEB = "/ZXWebViewVC";
}
