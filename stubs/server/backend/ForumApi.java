// Part of the stand-in for the app's PHP backend (see Server): the master circle forum and the messages list.
package backend;

import java.util.ArrayList;
import java.util.List;

class ForumApi {
    /** The topics a post is filed under, by cid (MasterCircleEditActivity's list, from 1). */
    static final String[] TOPICS = {"咨询求助", "学徒日记", "工作时间", "生活故事", "最新活动", "交朋友", "大吐槽", "聊聊车"};

    static void register() {
        // Newest first; the table keeps new posts at its head.
        Server.route("api-forum/default/list", req -> {
            List<Rec> out = new ArrayList<>();
            for (Rec p : Store.table("forum_posts")) {
                out.add(post(p, req.user()));
            }
            return Page.of(out, req);
        });

        // The post (with is_praise for the session's user) and a page of its comments, newest first.
        Server.route("api-forum/default/detail", req -> {
            Rec p = Store.get("forum_posts", "forum_id", req.num("forum_id"), "帖子不存在");
            List<Rec> comments = new ArrayList<>();
            for (Rec c : Store.table("forum_comments")) {
                if (c.num("forum_id") == p.num("forum_id")) {
                    comments.add(author(Rec.of("content", c.str("content"), "create_time", c.str("create_time")), c.num("uid")));
                }
            }
            return Page.within(Rec.of("forum_info", post(p, req.user())), "comment_list", comments, req);
        });

        // Likes and unlikes: one like a user. The author hears of a like; an unlike turns that
        // message's object_id to 0, which the messages list shows as "点赞已取消".
        Server.route("api-forum/default/praise", req -> {
            Rec me = req.me();
            Rec p = Store.get("forum_posts", "forum_id", req.num("forum_id"), "帖子不存在");
            List<Rec> praises = Store.table("forum_praises");
            for (Rec r : praises) {
                if (r.num("forum_id") == p.num("forum_id") && r.num("uid") == me.num("uid")) {
                    praises.remove(r);
                    Rec m = Store.find("messages", "id", r.str("message_id"));
                    if (m != null) {
                        m.put("object_id", 0);
                    }
                    return Rec.of("praise", 0);
                }
            }
            Rec r = Rec.of("forum_id", p.num("forum_id"), "uid", me.num("uid"));
            if (p.num("uid") != me.num("uid")) {
                r.put("message_id", tell(p, me, 10, "赞了你的帖子").num("id"));
            }
            praises.add(r);
            return Rec.of("praise", 1);
        });

        Server.route("api-forum/comment/add", req -> {
            Rec me = req.me();
            req.require("content");
            Rec p = Store.get("forum_posts", "forum_id", req.num("forum_id"), "帖子不存在");
            Store.table("forum_comments").add(0, Rec.of("forum_id", p.num("forum_id"), "uid", me.num("uid"),
                    "content", req.str("content"), "create_time", Store.now()));
            if (p.num("uid") != me.num("uid")) {
                tell(p, me, 9, "评论了你的帖子：" + req.str("content"));
            }
            return null;
        });

        // Pictures are uploaded one by one before the post; the app sends back {f_id, f_path} pairs.
        Server.route("api-forum/default/img", req -> Store.upload(req.file("img")));

        Server.route("api-forum/default/add", req -> {
            Rec me = req.me();
            List<Object> imgs = req.urls("imgs");
            if (req.str("content").trim().isEmpty() && imgs.isEmpty()) {
                throw new Fail(400, "请输入内容或图片");
            }
            int cid = req.num("cid");
            if (cid < 1 || cid > TOPICS.length) {
                throw new Fail(400, "请选择话题");
            }
            Store.table("forum_posts").add(0, Rec.of("forum_id", Store.nextId(), "uid", me.num("uid"), "cid", cid,
                    "content", req.str("content"), "imgs", imgs, "create_time", Store.now()));
            return null;
        });

        // The user's own posts, in the keys of the app's TopicBean.
        Server.route("api-forum/default/myself-list", req -> {
            Rec me = req.me();
            List<Rec> out = new ArrayList<>();
            for (Rec p : Store.table("forum_posts")) {
                if (p.num("uid") == me.num("uid")) {
                    String t = p.str("create_time");
                    out.add(Rec.of("topic_id", p.num("forum_id"), "content", p.str("content"), "imgs", p.list("imgs"),
                            "create_time", t, "create_time_month", String.valueOf(Integer.parseInt(t.substring(5, 7))),
                            "create_time_day", t.substring(8, 10), "reply", ""));
                }
            }
            return Page.of(out, req);
        });

        // The user's messages (Store.message, written by the other areas), newest first; a page of
        // them in groups by the day they came, today's under 今天.
        Server.route("api-user/message/list", req -> {
            int uid = req.me().num("uid");
            List<Rec> mine = new ArrayList<>();
            for (Rec m : Store.table("messages")) {
                if (m.num("uid") == uid) {
                    mine.add(m);
                }
            }
            Page page = Page.of(mine, req);
            String today = Store.now().substring(0, 10);
            List<Rec> groups = new ArrayList<>();
            for (Object o : (List<?>) page.data) {
                Rec m = (Rec) o;
                String day = m.str("date").length() >= 10 ? m.str("date").substring(0, 10) : m.str("date");
                String title = day.equals(today) ? "今天" : day;
                Rec group = groups.isEmpty() ? null : groups.get(groups.size() - 1);
                if (group == null || !group.str("group_title").equals(title)) {
                    group = Rec.of("group_title", title, "message_list", new ArrayList<>());
                    groups.add(group);
                }
                group.list("message_list").add(Rec.of("id", m.num("id"), "img", Store.urlOf(m.str("img")),
                        "operator", m.str("operator"), "message", m.str("message"), "date", m.str("date"),
                        "is_read", m.num("is_read"), "source", m.num("source"), "object_id", m.num("object_id")));
            }
            return new Page(page.page, page.totalPage, groups);
        });
        Server.route("api-user/message/read", req -> {
            Rec m = Store.find("messages", "id", req.num("id"));
            if (m == null || m.num("uid") != req.me().num("uid")) {
                throw new Fail(400, "消息不存在");
            }
            m.put("is_read", 1);
            return null;
        });
    }

    /** A post as ForumBean reads it; the counts are strings, as the app parses them. */
    static Rec post(Rec p, Rec viewer) {
        int id = p.num("forum_id");
        int comments = 0;
        int praises = 0;
        int mine = 0;
        for (Rec c : Store.table("forum_comments")) {
            comments += c.num("forum_id") == id ? 1 : 0;
        }
        for (Rec r : Store.table("forum_praises")) {
            if (r.num("forum_id") == id) {
                praises++;
                mine = viewer != null && r.num("uid") == viewer.num("uid") ? 1 : mine;
            }
        }
        int cid = p.num("cid");
        return author(Rec.of("forum_id", id, "cid", cid, "topic_label", cid >= 1 && cid <= TOPICS.length ? TOPICS[cid - 1] : "",
                "content", p.str("content"), "imgs", p.list("imgs"), "date", p.str("create_time"), "create_time", p.str("create_time"),
                "comment_count", String.valueOf(comments), "praise_count", String.valueOf(praises), "is_praise", mine), p.num("uid"));
    }

    /** Adds the writer's name, portrait and label (certified garage, hammer or expert; none for others). */
    static Rec author(Rec r, int uid) {
        Rec u = Store.user(uid);
        String label = u.num("expert") == 1 ? "大师" : u.num("garage") == 1 ? "认证修理厂" : u.num("hammer") == 1 ? "快锤技师" : "";
        return r.with("uid", uid, "username", u.str("nickname"), "portrait", Store.urlOf(u.str("portrait")), "user_identity_label", label);
    }

    /** A message to the post's author about what another user did (source 9 comment, 10 like). */
    static Rec tell(Rec post, Rec from, int source, String text) {
        return Store.message(post.num("uid"), source, post.num("forum_id"), text, from.str("nickname"), Store.urlOf(from.str("portrait")));
    }
}
