/*
 * Four public fields; userid is an int while the amount stays a string.
 */
package cmj.baselibrary.data.request;

/**
 * 便民信息付费发布的支付请求
 */
public class ReqGetInforelAlipayurl {
    public int userid;
    public String infoid;
    public String payprices;
    public String source;
}
