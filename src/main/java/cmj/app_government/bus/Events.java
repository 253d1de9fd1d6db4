/*
 * Wraps a payload with an int code; setContent builds an instance holding only the payload, with
 * code left at 0, and getContent casts the payload to whatever type the caller asks for.
 */
package cmj.app_government.bus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Events<T> {
    public int code;
    public static final int TAP = 1;
    public static final int OTHER = 1 << 4 | 5;
    public T content;

    @Retention(RetentionPolicy.SOURCE)
    public @interface EventCode {
    }

    public static <O> Events<O> setContent(O data) {
        Events<O> result = new Events<>();
        result.content = data;
        return result;
    }

    public <T> T getContent() {
        return (T) content;
    }
}
