// Part of the stand-in for the app's PHP backend (see Server): payment of orders (api-pay): the wallet pays, WeChat and Alipay do not.
package backend;

class PayApi {

    static void register() {
    }
}
