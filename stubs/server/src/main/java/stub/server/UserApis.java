package stub.server;

import java.util.Map;

import static stub.server.Store.obj;
import static stub.server.Store.str;
import static stub.server.StubServer.denied;
import static stub.server.StubServer.fail;
import static stub.server.StubServer.map;
import static stub.server.StubServer.ok;

/**
 * Part of the stand-in for the app's server: SMS codes, login by mobile number and code (a token
 * per login), registration by invite code, and the user's own data (LoginService).
 */
class UserApis {

    static void register(StubServer s) {
        Store store = s.store;

        // LoginService.getSmsCode: register wants a new number, the other types a known one.
        s.api("verifycode", req -> {
            String mobile = req.get("mobile");
            if (!mobile.matches("1\\d{10}")) {
                return fail(1, "请输入正确的手机号");
            }
            boolean known = store.userByField("mobile", mobile) != null;
            if ("register".equals(req.get("type")) && known) {
                return fail(1, "该手机号已注册");
            }
            if (!"register".equals(req.get("type")) && !"bind".equals(req.get("type")) && !known) {
                return fail(1, "该手机号未注册");
            }
            store.sendSmsCode(mobile);
            return ok(map("mobile", mobile));
        });
        // LoginService.getSmsCodeV2: the login screen shows the invite field for a new number.
        s.api("verifycode_v2", req -> {
            String mobile = req.get("mobile");
            if (!mobile.matches("1\\d{10}")) {
                return fail(1, "请输入正确的手机号");
            }
            store.sendSmsCode(mobile);
            return ok(map("isShowInvite", store.userByField("mobile", mobile) == null ? "1" : "0"));
        });
        // LoginService.getSmsCodeV2_1 / verifySmsCode: a code to the logged-in user's number.
        s.api("sms_send", req -> {
            Map<String, Object> user = store.user(req);
            if (user == null) {
                return denied();
            }
            store.sendSmsCode(str(user.get("mobile")));
            return ok(map("mobile", user.get("mobile")));
        });
        s.api("sms_verify", req -> {
            Map<String, Object> user = store.user(req);
            if (user == null) {
                return denied();
            }
            return store.checkSmsCode(str(user.get("mobile")), req.get("code")) ? ok(map("verify", "1")) : fail(1, "验证码错误");
        });

        // LoginService.myMobileLogin (mobile + sms_code) and myWxLogin (code): one endpoint.
        s.api("mobile_or_wx_login", req -> {
            if (req.get("mobile").isEmpty()) {
                // Exchanging a WeChat code needs WeChat's own server.
                return fail(1, "微信授权失败，请使用手机号登录");
            }
            return mobileLogin(store, req);
        });
        // LoginService.login: by sms_code, or by the password set at registration.
        s.api("phone_login", req -> {
            if (!req.get("sms_code").isEmpty()) {
                return mobileLogin(store, req);
            }
            Map<String, Object> user = store.userByField("mobile", req.get("mobile"));
            if (user == null || !req.get("password").equals(str(user.get("password"))) || req.get("password").isEmpty()) {
                return fail(1, "手机号或密码错误");
            }
            return ok(store.userInfo(user, store.login(user)));
        });
        s.api("register", req -> {
            if (store.userByField("mobile", req.get("mobile")) != null) {
                return fail(1, "该手机号已注册");
            }
            if (req.get("password").isEmpty() || !req.get("password").equals(req.get("re_password"))) {
                return fail(1, "两次输入的密码不一致");
            }
            Map<String, Object> inviter = store.userByField("invite_code", req.get("invite_code"));
            if (inviter == null) {
                return fail(1, "邀请码不存在");
            }
            if (!store.checkSmsCode(req.get("mobile"), req.get("sms_code"))) {
                return fail(1, "验证码错误");
            }
            Map<String, Object> user = store.register(req.get("mobile"), str(inviter.get("uid")));
            user.put("password", req.get("password"));
            return ok(store.userInfo(user, store.login(user)));
        });
        s.api("resetpwd", req -> {
            Map<String, Object> user = store.userByField("mobile", req.get("mobile"));
            if (user == null) {
                return fail(1, "该手机号未注册");
            }
            if (req.get("password").isEmpty() || !req.get("password").equals(req.get("re_password"))) {
                return fail(1, "两次输入的密码不一致");
            }
            if (!store.checkSmsCode(req.get("mobile"), req.get("sms_code"))) {
                return fail(1, "验证码错误");
            }
            user.put("password", req.get("password"));
            return ok(map("mobile", user.get("mobile")));
        });
        // LoginService.myBindMobile / bindMobileJpush: sets the logged-in user's number.
        s.api("bind_mobile", req -> {
            Map<String, Object> user = store.user(req);
            if (user == null) {
                return denied();
            }
            if (store.userByField("mobile", req.get("mobile")) != null) {
                return fail(1, "该手机号已绑定其他账号");
            }
            if (!store.checkSmsCode(req.get("mobile"), req.get("sms_code"))) {
                return fail(1, "验证码错误");
            }
            user.put("mobile", req.get("mobile"));
            return ok(store.userInfo(user, req.token));
        });
        // One-click login (JVerification) and WeChat sign-in are not available to this operator.
        s.api("oneloginforphone", req -> fail(1, "一键登录不可用，请使用手机号登录"));
        s.api("we_login", req -> fail(1, "微信授权失败，请使用手机号登录"));

        s.api("user_info", req -> {
            Map<String, Object> user = store.user(req);
            return user == null ? denied() : ok(store.userInfo(user, req.token));
        });
        s.api("alipay_info", req -> {
            Map<String, Object> user = store.user(req);
            return user == null ? denied() : ok(map("alipay", user.get("alipay"), "realname", user.get("realname")));
        });
        s.api("get_invite_info", req -> {
            Map<String, Object> inviter = store.userByField("invite_code", req.get("invite_code"));
            return inviter == null ? fail(1, "邀请码不存在")
                    : ok(map("uid", inviter.get("uid"), "nickname", inviter.get("nickname"), "avatar", inviter.get("avatar"), "invite_code", inviter.get("invite_code")));
        });
        // LoginService.getMobileScanYqm: a scanned invite QR code carries the inviter's uid.
        s.api("mobile_scan", req -> {
            Map<String, Object> inviter = store.userById(req.get("code"));
            return inviter == null ? fail(1, "二维码无效") : ok(map("invite_code", inviter.get("invite_code")));
        });
    }

    /** Login by mobile number and SMS code; a new number registers with its inviter's code. */
    private static Object mobileLogin(Store store, StubServer.Request req) {
        String mobile = req.get("mobile");
        Map<String, Object> user = store.userByField("mobile", mobile);
        Map<String, Object> inviter = store.userByField("invite_code", req.get("invite_code"));
        Map<String, Object> config = obj(obj(obj(store.design.get("configs")).get("user-config")).get("user-config"));
        if (user == null && inviter == null && "1".equals(str(config.get("INVITE_IS_OPEN")))) {
            return fail(1, "请输入正确的邀请码");
        }
        if (!store.checkSmsCode(mobile, req.get("sms_code"))) {
            return fail(1, "验证码错误");
        }
        if (user == null) {
            user = store.register(mobile, inviter == null ? "" : str(inviter.get("uid")));
        }
        return ok(store.userInfo(user, store.login(user)));
    }
}
