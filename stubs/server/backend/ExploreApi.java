// Part of the stand-in for the app's PHP backend (see Server): the explore tab: articles, videos, banners, search and their favourites.
package backend;

class ExploreApi {

    static void register() {
    }
}
