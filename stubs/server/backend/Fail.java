// Part of the stand-in for the app's PHP backend (see Server).
package backend;

/** Thrown by a route to answer with an error code, a message and, where a screen reads it, data. */
public class Fail extends RuntimeException {
    final int code;
    final Object data;

    public Fail(int code, String message) {
        this(code, message, null);
    }

    public Fail(int code, String message, Object data) {
        super(message);
        this.code = code;
        this.data = data;
    }
}
