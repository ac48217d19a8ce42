// Part of the stand-in for the app's PHP backend (see Server): equipment orders and their quotes.
package backend;

class EquipmentApi {

    static void register() {
    }
}
