// Part of the stand-in for the app's PHP backend (see Server): the wallet: balance, records, withdraw, recharge.
package backend;

class MoneyApi {

    static void register() {
    }
}
