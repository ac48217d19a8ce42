// Part of the stand-in for the app's PHP backend (see Server): the expert Q&A: experts, questions, answers, listening.
package backend;

class ExpertApi {

    static void register() {
    }
}
