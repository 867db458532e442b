// Stand-in for the app's HTTP server: one route's handler.
package stubserver;

public interface Handler {
    Object handle(Req r) throws Fail;
}
