/*
 * One bus for the whole process. post pushes any object into a serialized PublishProcessor, and
 * toFlowable filters it by class, so a subscriber gets only events posted after it subscribes.
 */
package cmj.app_government.bus;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * 组件内事件总线:post 的事件按类型分发给 toFlowable 的订阅者
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    private FlowableProcessor<Object> bus = PublishProcessor.create().toSerialized();

    public static RxBus get() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Flowable<T> toFlowable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    /**
     * 结束当前所有订阅,之后的订阅从新的总线开始
     */
    public void unregisterAll() {
        // Completing the old processor ends every current subscriber. A subscriber has to call
        // toFlowable again to get later events.
        bus.onComplete();
        bus = PublishProcessor.create().toSerialized();
    }
}
