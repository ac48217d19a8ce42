// Part of the stand-in for the app's PHP backend (see Server): the master circle forum and the messages list.
package backend;

class ForumApi {

    static void register() {
    }
}
