// Part of the stand-in for the app's PHP backend (see Server): recruitment: jobs, resumes, garages and their favourites.
package backend;

class JobApi {

    static void register() {
    }
}
