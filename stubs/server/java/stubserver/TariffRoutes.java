// Stand-in for the app's HTTP server: placeholder for the tariff routes (jobs 31-66).
package stubserver;

final class TariffRoutes {
    static void register() {}
}
