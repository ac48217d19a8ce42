// Part of the stand-in for the app's PHP backend (see Server).
package backend;

/** One backend route: it reads the request and returns the envelope's data (or a Page). */
public interface Route {
    Object handle(Req req);
}
