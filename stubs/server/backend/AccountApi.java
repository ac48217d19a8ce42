// Part of the stand-in for the app's PHP backend (see Server): accounts, sessions and logging in.
// The SMS gateway can't be had: a code "sent" to a phone is kept in the session that asked for
// it and printed in the backend's log, where a person (or a test, through lastCode) reads it.
package backend;

import java.util.Random;

public class AccountApi {
    private static final Random RANDOM = new Random();

    static void register() {
        // username is the phone number; password is the MD5 the app sends.
        Server.route("api-user/guest/login", req -> {
            Rec u = Store.userByPhone(req.str("username"));
            if (u == null || !Store.checkPassword(u.num("uid"), req.str("password"))) {
                throw new Fail(902, "用户名或密码错误");
            }
            req.session.uid = u.num("uid");
            // with the shop's or supplier's profile lists, as user/info answers
            return PersonalApi.user(u);
        });

        Server.route("api-user/guest/signup-send-captcha", req -> {
            String phone = phone(req);
            if (Store.userByPhone(phone) != null) {
                throw new Fail(602, "手机号码已存在");
            }
            return send(req, "signup", phone);
        });
        Server.route("api-user/guest/signup", req -> {
            req.require("password");
            String phone = phone(req);
            checkCode(req, "signup", phone);
            if (Store.userByPhone(phone) != null) {
                throw new Fail(602, "手机号码已存在");
            }
            req.session.data.remove("signup");
            Rec u = Store.addUser(phone, req.str("password"), req.num("role"));
            req.session.uid = u.num("uid");
            return u;
        });

        Server.route("api-user/guest/reset-password-send-captcha", req -> {
            String phone = phone(req);
            if (Store.userByPhone(phone) == null) {
                throw new Fail(605, "手机号码不存在");
            }
            return send(req, "reset", phone);
        });
        Server.route("api-user/guest/reset-password-step-one", req -> {
            String phone = phone(req);
            if (Store.userByPhone(phone) == null) {
                throw new Fail(605, "手机号码不存在");
            }
            checkCode(req, "reset", phone);
            req.session.data.remove("reset");
            req.session.data.put("reset_phone", phone);
            return null;
        });
        Server.route("api-user/guest/reset-password-step-two", req -> {
            req.require("password");
            Rec u = Store.userByPhone(String.valueOf(req.session.data.get("reset_phone")));
            if (u == null) {
                throw new Fail(400, "请先验证手机号");
            }
            if (!req.str("password").equals(req.str("confirm_password"))) {
                throw new Fail(400, "两次密码不一致");
            }
            Store.setPassword(u.num("uid"), req.str("password"));
            req.session.data.remove("reset_phone");
            return null;
        });
    }

    /** The last code sent to this phone by any session (for signing up or resetting), or null. */
    public static String lastCode(String phone) {
        Rec last = null;
        synchronized (Store.class) {
            for (Store.Session s : Store.sessions.values()) {
                for (String kind : new String[]{"signup", "reset"}) {
                    Rec c = (Rec) s.data.get(kind);
                    if (c != null && c.str("phone").equals(phone) && (last == null || c.num("seq") > last.num("seq"))) {
                        last = c;
                    }
                }
            }
        }
        return last == null ? null : last.str("code");
    }

    private static String phone(Req req) {
        req.require("phone");
        return req.str("phone").trim();
    }

    /** "Sends" a new code to the phone: kept in the session (replacing an earlier one) and logged. */
    private static Object send(Req req, String kind, String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        req.session.data.put(kind, Rec.of("phone", phone, "code", code, "seq", Store.nextId()));
        Server.log("SMS to " + phone + ": 验证码 " + code);
        return null;
    }

    /** 601 when this session sent no code to the phone, 603 when the code typed is another. */
    private static void checkCode(Req req, String kind, String phone) {
        Rec c = (Rec) req.session.data.get(kind);
        if (c == null || !c.str("phone").equals(phone)) {
            throw new Fail(601, "短信验证码已失效");
        }
        if (!c.str("code").equals(req.str("phone_captcha").trim())) {
            throw new Fail(603, "手机校验码错误");
        }
    }
}
