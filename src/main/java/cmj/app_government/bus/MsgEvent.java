/*
 * An event posted on RxBus: the request code and extra type are fixed in the constructor and only
 * read back, while BusEvent keeps the payload.
 */
package cmj.app_government.bus;

/**
 * 总线事件:request 为事件码(1001 选择机构,1002 关注变化,1003 刷新,1004 刷新完成),type 为附加类型
 */
public class MsgEvent<T> extends BusEvent {

    private final int request;
    private final int type;

    public MsgEvent(int request, int type, T data) {
        super(data);
        this.request = request;
        this.type = type;
    }

    public int getRequest() {
        return request;
    }

    public int getType() {
        return type;
    }
}
