// Part of the stand-in for the app's PHP backend (see Server): hammer orders: posting, quotes, choosing, setting off, arrival, ratings.
package backend;

class HammerApi {

    static void register() {
    }
}
