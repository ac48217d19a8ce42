// Part of the stand-in for the app's PHP backend (see Server): the home page (api-index) and the
// version check (api-version).
package backend;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page is made from the other areas' content: the explore banners and articles
 * (ExploreApi) and the approved experts (ExpertApi); only its ad is its own (table "home_ads" in
 * data/home.json, the first one shown).
 */
class HomeApi {

    static void register() {
        // The newest version of the app: version_code_android, content, android_url.
        Server.route("api-version", req -> Store.table("version").get(0));
        // banner, headlines, casus, expert, ad, video, chat, refit, news (MainBean).
        Server.route("api-index", req -> {
            List<Rec> headlines = new ArrayList<>();
            for (Rec a : first(ExploreApi.articles("", "", ""), 5)) {
                headlines.add(a.pick("aid", "article_title", "url"));
            }
            List<Rec> experts = new ArrayList<>();
            for (Rec e : first(ExpertApi.experts(), 3)) {
                Rec p = ExpertApi.person(e.num("uid"));
                String company = Store.user(e.num("uid")).str("company_name");
                experts.add(Rec.of("uid", e.num("uid"), "portrait", p.str("portrait"), "real_name", e.str("real_name"),
                        "position", ExpertApi.className(e) + "专家",
                        "company_name", company.isEmpty() ? e.str("experts_description") : company));
            }
            return Rec.of("banner", Store.table("explore_banners"),
                    "headlines", Rec.of("data", headlines),
                    "casus", Rec.of("data", ExploreApi.articles("casus", "", "")),
                    "expert", Rec.of("data", experts),
                    "ad", Store.table("home_ads").get(0),
                    "video", ExploreApi.articles("video", "", "").get(0),
                    "chat", ExploreApi.articles("chat", "", ""),
                    "refit", ExploreApi.articles("refit", "", "").get(0),
                    "news", ExploreApi.articles("trade", "", ""));
        });
        // The models of one car series (the series come from the app's car_json.json asset).
        Server.route("api-user/purchase-orders/car-model", req -> Page.all(Store.table("car_models").stream()
                .filter(m -> m.str("series_id").equals(req.str("series_id")))
                .collect(java.util.stream.Collectors.toList())));
    }

    static List<Rec> first(List<Rec> list, int n) {
        return list.subList(0, Math.min(n, list.size()));
    }
}
