// Stand-in for the app's HTTP server: placeholder for the list routes (jobs 31-66).
package stubserver;

final class ListRoutes {
    static void register() {}
}
