// Part of the stand-in for the app's PHP backend (see Server): the expert Q&A: experts, questions, answers, listening.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Experts (table "experts": uid, real_name, experts_description, topic_price, expert_class 1..3,
 * photo, state 1 approved / 2 applied, create_time), their questions (table "topics": topic_id,
 * uid of the asker, expert_uid, content, imgs, is_pay, money, orders_number, reply (voice URL),
 * reply_duration, reply_time, create_time) and who paid to listen to an answer (table
 * "topic_listens": uid, topic_id). Seed data: data/expert.json.
 *
 * A question is made unpaid by topic/add and reaches its expert when its pay order is paid; his
 * voice answer (topic/update) pays him the question's price. Others buy a listen for 1 yuan,
 * shared by the expert and the asker. Who may play an answer: the asker, the expert and who
 * bought a listen (is_enable_listen, is_green).
 */
class ExpertApi {
    static final String[] CLASSES = {"", "机电", "钣金", "喷漆"};
    static final double LISTEN_PRICE = 1;

    static void register() {
        Server.route("api-specialist/default/list", req -> Page.of(beans(experts(), req.user()), req));
        // an expert's page: his profile and his answered questions.
        Server.route("api-specialist/default/detail", req -> {
            Rec e = expert(req.num("expert_uid"));
            if (e == null) {
                throw new Fail(400, "该用户还不是专家", Rec.of("not_expert", 1));
            }
            return Page.within(Rec.of("not_expert", 0, "expert_info", bean(e, req.user())), "topic_list",
                    topicBeans(answered(e.num("uid")), req.user()), req);
        });
        Server.route("api-specialist/default/collect", req -> {
            Rec u = req.user();
            return Rec.of("collect", u != null && Store.collected("expert", u.num("uid"), req.num("expert_uid")) ? 1 : 0);
        });
        Server.route("api-user/collect/expert", req -> {
            int uid = req.me().num("uid");
            Rec e = expert(req.num("table_id"));
            if (e == null) {
                throw new Fail(400, "专家不存在", Rec.of("collect", 0));
            }
            return Rec.of("collect", Store.toggleCollect("expert", uid, e.num("uid")));
        });
        // answered questions whose text holds the keywords, then experts whose name, class or
        // description holds them.
        Server.route("api-specialist/default/search", req -> {
            req.require("keywords");
            String k = req.str("keywords");
            List<Rec> out = new ArrayList<>();
            for (Rec t : answered(0)) {
                if (t.str("content").contains(k)) {
                    out.add(Rec.of("table_source", "topic", "object_id", t.num("topic_id"), "content", t.str("content"),
                            "expert_user_info", person(t.num("expert_uid"))));
                }
            }
            for (Rec e : experts()) {
                if ((e.str("real_name") + className(e) + e.str("experts_description")).contains(k)) {
                    out.add(Rec.of("table_source", "expert", "object_id", e.num("uid"), "content", e.str("experts_description"),
                            "expert_user_info", person(e.num("uid"))));
                }
            }
            return Page.of(out, req);
        });
        Server.route("api-specialist/topic/list", req -> Page.within(Rec.of("not_expert", 0), "topic_list",
                topicBeans(answered(0), req.user()), req));

        Server.route("api-specialist/topic/img", req -> Store.upload(req.file("img")));
        // ask an expert: the question waits for its pay order (source 1 in the wallet).
        Server.route("api-specialist/topic/add", req -> {
            Rec me = req.me();
            Rec e = expert(req.num("expert_uid"));
            if (e == null) {
                throw new Fail(400, "专家不存在");
            }
            if (e.num("uid") == me.num("uid")) {
                throw new Fail(400, "您不能给自己提问");
            }
            if (!req.has("content") && !req.has("imgs")) {
                throw new Fail(400, "请输入内容或图片");
            }
            int id = Store.nextId();
            Rec order = PayApi.order(me.num("uid"), e.dbl("topic_price"), "ask", id, 1, "提问");
            Store.table("topics").add(Rec.of("topic_id", id, "uid", me.num("uid"), "expert_uid", e.num("uid"),
                    "content", req.str("content"), "imgs", req.urls("imgs"), "is_pay", "0", "money", e.dbl("topic_price"),
                    "orders_number", order.str("orders_number"), "reply", "", "reply_duration", "", "reply_time", 0,
                    "create_time", Store.now()));
            return order;
        });
        PayApi.onPaid("ask", order -> {
            Rec t = Store.find("topics", "topic_id", order.str("object_id"));
            t.put("is_pay", "1");
            Rec asker = Store.user(t.num("uid"));
            Store.message(t.num("expert_uid"), 4, t.num("topic_id"), "向您提问：" + t.str("content"),
                    asker.str("nickname"), asker.str("portrait"));
        });

        Server.route("api-specialist/topic/detail", req -> {
            Rec t = Store.find("topics", "topic_id", req.str("topic_id"));
            if (t == null || !t.str("is_pay").equals("1")) {
                throw new Fail(204, "问题已关闭");
            }
            // another answered question, of the same expert when he has one
            Rec other = null;
            for (Rec a : answered(0)) {
                boolean same = a.num("expert_uid") == t.num("expert_uid");
                if (a != t && (other == null || same && other.num("expert_uid") != t.num("expert_uid"))) {
                    other = a;
                }
            }
            return Rec.of("topic_info", topicBean(t, req.user()), "expert_user_info", person(t.num("expert_uid")),
                    "rand_topic_info", topicBean(other == null ? t : other, req.user()));
        });
        // buy a listen; free (is_pay "1") for who may play the answer already.
        Server.route("api-specialist/listen/add", req -> {
            Rec me = req.me();
            Rec t = Store.get("topics", "topic_id", req.str("topic_id"), "问题不存在");
            if (t.str("reply").isEmpty()) {
                throw new Fail(400, "专家还未回答");
            }
            if (mayListen(t, me)) {
                return Rec.of("id", "0", "orders_id", "0", "orders_number", "", "is_pay", "1");
            }
            return PayApi.order(me.num("uid"), LISTEN_PRICE, "listen", t.num("topic_id"), 2, "旁听");
        });
        PayApi.onPaid("listen", order -> {
            Rec t = Store.find("topics", "topic_id", order.str("object_id"));
            Rec listener = Store.user(order.num("uid"));
            Store.table("topic_listens").add(Rec.of("uid", order.num("uid"), "topic_id", t.num("topic_id"), "create_time", Store.now()));
            Store.money(t.num("expert_uid"), LISTEN_PRICE / 2, 2, "旁听", "回答被旁听收益", order.str("orders_number"));
            Store.money(t.num("uid"), LISTEN_PRICE / 2, 2, "旁听", "提问被旁听收益", order.str("orders_number"));
            Store.message(t.num("expert_uid"), 8, t.num("topic_id"), "旁听了您的回答", listener.str("nickname"), listener.str("portrait"));
        });

        // the questions the session's expert received: reply 0 waiting, 1 answered.
        Server.route("api-user/user/receive-topic-list", req -> {
            int uid = req.me().num("uid");
            List<Rec> waiting = new ArrayList<>();
            List<Rec> replied = new ArrayList<>();
            for (Rec t : paid()) {
                if (t.num("expert_uid") == uid) {
                    (t.str("reply").isEmpty() ? waiting : replied).add(t);
                }
            }
            return Page.within(Rec.of("replied_count", replied.size(), "no_replied_count", waiting.size()), "topic_list",
                    topicBeans(req.num("reply") == 1 ? replied : waiting, req.user()), req);
        });
        Server.route("api-user/user/receive-topic-detail", req -> topicBean(received(req), req.user()));
        // the expert's voice answer (multipart: topic_id, voice, reply_duration when sent).
        Server.route("api-specialist/topic/update", req -> {
            Rec t = received(req);
            if (!t.str("reply").isEmpty()) {
                throw new Fail(400, "该问题已回答");
            }
            Store.Upload voice = req.file("voice");
            Rec file = Store.upload(voice);
            String duration = req.has("reply_duration") ? req.str("reply_duration") : amrSeconds(voice.bytes);
            t.with("reply", file.str("url"), "reply_duration", duration, "reply_time", System.currentTimeMillis() / 1000);
            Rec expert = Store.user(t.num("expert_uid"));
            Store.money(expert.num("uid"), t.dbl("money"), 1, "回答", "回答问题收益", t.str("orders_number"));
            Store.message(t.num("uid"), 7, t.num("topic_id"), "您的提问已被回答", expert.str("nickname"), expert.str("portrait"));
            return null;
        });
        // the session user's own (paid) questions, newest first.
        Server.route("api-specialist/topic/myself-list", req -> {
            int uid = req.me().num("uid");
            List<Rec> mine = new ArrayList<>();
            for (Rec t : paid()) {
                if (t.num("uid") == uid) {
                    mine.add(t);
                }
            }
            mine.sort(Comparator.comparing((Rec t) -> t.str("create_time")).reversed());
            return Page.of(topicBeans(mine, req.user()), req);
        });

        Server.route("api-specialist/default/photo", req -> Store.upload(req.file("photo")));
        Server.route("api-specialist/default/id-card-photo", req -> Store.upload(req.file("id_card_photo")));
        // an application: the profile waits (state 2, user.expert 2) for approval.
        Server.route("api-specialist/default/apply-android", req -> {
            Rec me = req.me();
            req.require("real_name", "experts_description", "topic_price");
            if (me.num("expert") == 1) {
                throw new Fail(400, "您已经是专家");
            }
            List<Object> photo = req.urls("photo");
            List<Object> idCard = req.urls("id_card_photo");
            if (photo.isEmpty() || idCard.isEmpty()) {
                throw new Fail(400, "请上传头像和认证文件");
            }
            Rec e = Store.find("experts", "uid", me.num("uid"));
            if (e == null) {
                e = Rec.of("uid", me.num("uid"));
                Store.table("experts").add(e);
            }
            e.with("real_name", req.str("real_name"), "experts_description", req.str("experts_description"),
                    "topic_price", req.str("topic_price"), "expert_class", req.num("expert_class"), "photo", photo.get(0),
                    "id_card_photo", idCard.get(0), "state", 2, "create_time", Store.now());
            me.put("expert", 2);
            return null;
        });
    }

    /** An approved expert's profile, or null. */
    static Rec expert(int uid) {
        Rec e = Store.find("experts", "uid", uid);
        return e != null && e.num("state") == 1 ? e : null;
    }

    /** The approved experts, newest first. */
    static List<Rec> experts() {
        List<Rec> out = new ArrayList<>();
        for (Rec e : Store.table("experts")) {
            if (e.num("state") == 1) {
                out.add(e);
            }
        }
        out.sort(Comparator.comparing((Rec e) -> e.str("create_time")).reversed());
        return out;
    }

    static String className(Rec e) {
        int c = e.num("expert_class");
        return c > 0 && c < CLASSES.length ? CLASSES[c] : "";
    }

    /** Users who follow (collected) the expert. */
    static int fans(int uid) {
        int n = 0;
        for (Rec u : Store.table("users")) {
            if (Store.collected("expert", u.num("uid"), uid)) {
                n++;
            }
        }
        return n;
    }

    /** The ExpertBean of a profile, with collect for the viewer (null: nobody logged in). */
    static Rec bean(Rec e, Rec viewer) {
        int uid = e.num("uid");
        return Rec.of("expert_uid", uid, "uid", uid, "real_name", e.str("real_name"),
                "experts_description", e.str("experts_description"), "topic_price", e.str("topic_price"),
                "fans", String.valueOf(fans(uid)), "class_name", className(e), "photo", Store.urlOf(e.str("photo")),
                "topic_total", String.valueOf(answered(uid).size()),
                "collect", viewer != null && Store.collected("expert", viewer.num("uid"), uid) ? 1 : 0);
    }

    static List<Rec> beans(List<Rec> experts, Rec viewer) {
        List<Rec> out = new ArrayList<>();
        for (Rec e : experts) {
            out.add(bean(e, viewer));
        }
        return out;
    }

    /** A person as UserData: asker or expert (real_name, class and counts when an expert). */
    static Rec person(int uid) {
        Rec u = Store.user(uid);
        Rec e = Store.find("experts", "uid", uid);
        Rec p = Rec.of("uid", uid, "nickname", u == null ? "" : u.str("nickname"), "portrait", u == null ? "" : u.str("portrait"));
        if (e != null) {
            p.with("real_name", e.str("real_name"), "expert_class", className(e), "fans", String.valueOf(fans(uid)),
                    "topic_count", String.valueOf(answered(uid).size()));
            if (!e.str("photo").isEmpty()) {
                p.put("portrait", Store.urlOf(e.str("photo")));
            }
        }
        return p;
    }

    static List<Rec> paid() {
        List<Rec> out = new ArrayList<>();
        for (Rec t : Store.table("topics")) {
            if (t.str("is_pay").equals("1")) {
                out.add(t);
            }
        }
        return out;
    }

    /** Answered questions of the expert (of all when 0), the latest answer first. */
    static List<Rec> answered(int expertUid) {
        List<Rec> out = new ArrayList<>();
        for (Rec t : paid()) {
            if (!t.str("reply").isEmpty() && (expertUid == 0 || t.num("expert_uid") == expertUid)) {
                out.add(t);
            }
        }
        out.sort(Comparator.comparing((Rec t) -> t.num("reply_time")).reversed());
        return out;
    }

    static boolean mayListen(Rec t, Rec viewer) {
        if (viewer == null) {
            return false;
        }
        int uid = viewer.num("uid");
        if (uid == t.num("uid") || uid == t.num("expert_uid")) {
            return true;
        }
        for (Rec l : Store.table("topic_listens")) {
            if (l.num("uid") == uid && l.num("topic_id") == t.num("topic_id")) {
                return true;
            }
        }
        return false;
    }

    /** A question as the app's TopicBean, for the viewer. */
    static Rec topicBean(Rec t, Rec viewer) {
        int listens = 0;
        for (Rec l : Store.table("topic_listens")) {
            if (l.num("topic_id") == t.num("topic_id")) {
                listens++;
            }
        }
        String time = t.str("create_time");
        int may = mayListen(t, viewer) ? 1 : 0;
        return Rec.of("topic_id", t.num("topic_id"), "content", t.str("content"), "imgs", t.list("imgs"),
                "reply", t.str("reply"), "reply_duration", t.str("reply_duration"), "reply_time", t.num("reply_time"),
                "create_time", time, "create_time_year", time.substring(0, 4), "create_time_month", time.substring(5, 7),
                "create_time_day", time.substring(8, 10), "listen_count", listens, "is_enable_listen", may, "is_green", may,
                "is_self", viewer != null && viewer.num("uid") == t.num("uid") ? 1 : 0,
                "user_data", person(t.num("uid")), "expert_user_data", person(t.num("expert_uid")));
    }

    static List<Rec> topicBeans(List<Rec> topics, Rec viewer) {
        List<Rec> out = new ArrayList<>();
        for (Rec t : topics) {
            out.add(topicBean(t, viewer));
        }
        return out;
    }

    /** The paid question of topic_id that was asked of the session's expert. */
    static Rec received(Req req) {
        int uid = req.me().num("uid");
        Rec t = Store.find("topics", "topic_id", req.str("topic_id"));
        if (t == null || !t.str("is_pay").equals("1") || t.num("expert_uid") != uid) {
            throw new Fail(400, "问题不存在");
        }
        return t;
    }

    /** Seconds of an AMR-NB recording (20 ms a frame), or "" when it is no AMR file. */
    static String amrSeconds(byte[] b) {
        int[] sizes = {13, 14, 16, 18, 20, 21, 27, 32, 6, 1, 1, 1, 1, 1, 1, 1};
        String head = "#!AMR\n";
        if (b.length < head.length() || !new String(b, 0, head.length(), java.nio.charset.StandardCharsets.ISO_8859_1).equals(head)) {
            return "";
        }
        int frames = 0;
        for (int i = head.length(); i < b.length; i += sizes[(b[i] >> 3) & 0x0f]) {
            frames++;
        }
        return String.valueOf(Math.max(1, Math.round(frames * 0.02f)));
    }
}
