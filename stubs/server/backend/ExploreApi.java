// Part of the stand-in for the app's PHP backend (see Server): the explore tab: articles, videos, banners, search and their favourites.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Articles (videos are articles of the category "video") and the explore banners come from
 * data/explore.json: table "articles" (aid, cate, cate_id, article_title, summary, author, img,
 * imgs, url, hits, create_time) and "explore_banners". Lists are newest first, 10 a page.
 * Favourites are Store's collects of kind "article".
 */
class ExploreApi {

    static final String[] CATEGORIES = {"operate", "trade", "chat", "technology", "casus", "video", "refit"};

    static void register() {
        Server.route("api-explore/banner", req -> Store.table("explore_banners"));
        for (String cate : CATEGORIES) {
            Server.route("api-explore/" + cate + "/list", req -> Page.of(articles(cate, "", ""), req));
        }
        // keywords in the title or summary; cate_id narrows to one category when given.
        Server.route("api-explore/search/list", req -> {
            req.require("keywords");
            return Page.of(articles("", req.str("cate_id"), req.str("keywords")), req);
        });
        // the star of an article page: 1 when the user has it among the favourites.
        Server.route("api-article/default/collect", req -> {
            Rec u = req.user();
            boolean on = u != null && Store.collected("article", u.num("uid"), req.num("aid"));
            return Rec.of("collect", on ? 1 : 0);
        });
        Server.route("api-user/collect/article", req -> {
            int uid = req.me().num("uid");
            req.require("table_id");
            int aid = Store.get("articles", "aid", req.num("table_id"), "文章不存在").num("aid");
            return Rec.of("collect", Store.toggleCollect("article", uid, aid));
        });
    }

    /** The articles of a category (all when empty) and cate_id, containing the keyword, newest first. */
    static List<Rec> articles(String cate, String cateId, String keyword) {
        List<Rec> out = new ArrayList<>();
        for (Rec a : Store.table("articles")) {
            if ((cate.isEmpty() || cate.equals(a.str("cate")))
                    && (cateId.isEmpty() || cateId.equals(a.str("cate_id")))
                    && (a.str("article_title").contains(keyword) || a.str("summary").contains(keyword))) {
                out.add(a);
            }
        }
        out.sort(Comparator.comparing((Rec a) -> a.str("create_time")).reversed());
        return out;
    }
}
