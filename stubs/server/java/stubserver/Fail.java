// Stand-in for the app's HTTP server: a failure answered as {"resp_code":code,"resp_msg":msg}.
package stubserver;

public final class Fail extends Exception {
    public final int code;

    public Fail(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
