// Part of the stand-in for the app's PHP backend (see Server): the home page (api-index) and the
// version check (api-version).
package backend;

class HomeApi {

    static void register() {
        // The newest version of the app: version_code_android, content, android_url.
        Server.route("api-version", req -> Store.table("version").get(0));
        // The models of one car series (the series come from the app's car_json.json asset).
        Server.route("api-user/purchase-orders/car-model", req -> Page.all(Store.table("car_models").stream()
                .filter(m -> m.str("series_id").equals(req.str("series_id")))
                .collect(java.util.stream.Collectors.toList())));
    }
}
