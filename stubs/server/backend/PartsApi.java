// Part of the stand-in for the app's PHP backend (see Server): parts purchase orders and their quotes.
package backend;

class PartsApi {

    static void register() {
    }
}
