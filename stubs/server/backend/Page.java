// Part of the stand-in for the app's PHP backend (see Server).
package backend;

import java.util.ArrayList;
import java.util.List;

/** A page of a list: the envelope's page and total_page with that page's items as data. */
public class Page {
    public static final int SIZE = 10;
    final int page;
    final int totalPage;
    final Object data;

    Page(int page, int totalPage, Object data) {
        this.page = page;
        this.totalPage = totalPage;
        this.data = data;
    }

    /** The request's page (from 1) of the list; a page past the end is empty. */
    public static Page of(List<?> all, Req req) {
        int page = Math.max(1, req.num("page"));
        int total = Math.max(1, (all.size() + SIZE - 1) / SIZE);
        int from = Math.min(all.size(), (page - 1) * SIZE);
        return new Page(page, total, new ArrayList<>(all.subList(from, Math.min(all.size(), from + SIZE))));
    }

    /** A detail object whose list (under listKey) is paged, with page and total_page at the top. */
    public static Page within(Rec detail, String listKey, List<?> all, Req req) {
        Page p = of(all, req);
        detail.put(listKey, p.data);
        return new Page(p.page, p.totalPage, detail);
    }

    /** A whole list as one page. */
    public static Page all(List<?> all) {
        return new Page(1, 1, all);
    }
}
