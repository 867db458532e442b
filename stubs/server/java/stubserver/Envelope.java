// Stand-in for the app's HTTP server: a success answer that carries only a message, no datas.
package stubserver;

public final class Envelope {
    final String msg;

    private Envelope(String msg) {
        this.msg = msg;
    }

    public static Envelope msg(String msg) {
        return new Envelope(msg);
    }
}
