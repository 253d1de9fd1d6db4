/*
 * Holds one event payload and returns it cast, unchecked, to the type the caller asks for.
 */
package cmj.app_government.bus;

/**
 * 事件携带的数据;取值方法不随 MsgEvent 的类型参数擦除,接收方按需要的类型取出
 */
class BusEvent {

    private final Object data;

    BusEvent(Object data) {
        this.data = data;
    }

    @SuppressWarnings("unchecked")
    public <E> E getData() {
        return (E) data;
    }
}
