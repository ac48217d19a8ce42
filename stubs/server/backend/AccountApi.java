// Part of the stand-in for the app's PHP backend (see Server): accounts, sessions and logging in.
package backend;

class AccountApi {

    static void register() {
        // username is the phone number; password is the MD5 the app sends.
        Server.route("api-user/guest/login", req -> {
            Rec u = Store.userByPhone(req.str("username"));
            if (u == null || !Store.checkPassword(u.num("uid"), req.str("password"))) {
                throw new Fail(902, "用户名或密码错误");
            }
            req.session.uid = u.num("uid");
            return u;
        });
    }
}
