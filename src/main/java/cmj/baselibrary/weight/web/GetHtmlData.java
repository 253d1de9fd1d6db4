/*
 * Turns HTML into plain text; a null input gives an empty string instead of reaching
 * Html.fromHtml.
 */
package cmj.baselibrary.weight.web;

import android.text.Html;

/**
 * 网页内容处理
 */
public class GetHtmlData {

    /**
     * html转为纯文本
     */
    public static String HtmlToText(String html) {
        return html == null ? "" : Html.fromHtml(html).toString();
    }
}
