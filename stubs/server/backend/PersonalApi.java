// Part of the stand-in for the app's PHP backend (see Server): the user's profile, certification, settings, feedback and favourites lists.
package backend;

class PersonalApi {

    static void register() {
    }
}
