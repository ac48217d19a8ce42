// Part of the stand-in for the app's PHP backend (see Server): the home page (api-index) and the
// version check (api-version).
package backend;

class HomeApi {

    static void register() {
        // The newest version of the app: version_code_android, content, android_url.
        Server.route("api-version", req -> Store.table("version").get(0));
    }
}
