// Stand-in for the guozi SDK's server (see StandIns): sign-in by account and password, pay, role,
// data and FAQ, each checked against the game's app key, and the FAQ, feedback and chat pages. As a
// billing stand-in its pay answers unpaid; a test may set paid.
package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GuoziServer {
    public static volatile boolean paid = false;
    private static final Map<String, String> APP_KEYS = new ConcurrentHashMap<>();
    private static final Map<String, String> PASSWORDS = new ConcurrentHashMap<>();
    private static final Map<String, String> USER_IDS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_USER = new AtomicInteger(10000);
    private static final String[][] FAQ = {
            {"1", "忘记密码怎么办？", "请联系在线客服，核对账号信息后为您重置密码。"},
            {"2", "充值未到账怎么办？", "请稍候几分钟再查看；仍未到账请在意见反馈中留下订单号。"},
            {"3", "如何切换账号？", "在游戏内点击切换账号，回到登录页后用另一个账号登录。"},
    };

    private GuoziServer() {
    }

    /**
     * Makes a game known to the server, with the app key its requests are signed with.
     */
    public static void register(String gameId, String appKey) {
        APP_KEYS.put(gameId, appKey);
    }

    static JSONObject handle(String host, String path, Map<String, String> in) throws JSONException {
        String appKey = APP_KEYS.get(in.get("game_id"));
        if (appKey == null) {
            return refuse(10003, "游戏不存在");
        }
        String sign = in.remove("gzyx_sign");
        if (!StandIns.signSorted(in, appKey).equals(sign)) {
            return refuse(10002, "签名错误");
        }
        if (path.equals("/sdk/login")) {
            return login(in, appKey);
        }
        if (path.equals("/sdk/faq")) {
            return faq(host);
        }
        if (!USER_IDS.containsValue(String.valueOf(in.get("user_id")))) {
            return refuse(10004, "用户未登录");
        }
        switch (path) {
            case "/sdk/pay":
                return ok(new JSONObject().put("trade_id", in.get("trade_id")).put("total_fee", in.get("total_fee"))
                        .put("body", in.get("body")).put("status", paid ? "paid" : "unpaid")
                        .put("pay_type", paid ? "wechat" : ""));
            case "/sdk/role":
                return ok(new JSONObject().put("role_id", in.get("role_id")).put("role_name", in.get("role_name")));
            case "/sdk/data":
                return ok(new JSONObject().put("role_id", in.get("role_id")).put("req_type", in.get("req_type")));
            default:
                return null;
        }
    }

    /**
     * A new account is registered with its password; a known one must give the same password.
     */
    private static JSONObject login(Map<String, String> in, String appKey) throws JSONException {
        String account = in.get("account");
        String password = in.get("password");
        if (account == null || account.isEmpty() || password == null || password.isEmpty()) {
            return refuse(10001, "请输入账号和密码");
        }
        String known = PASSWORDS.putIfAbsent(account, password);
        if (known != null && !known.equals(password)) {
            return refuse(10020, "密码错误");
        }
        String userId = USER_IDS.computeIfAbsent(account, a -> "gz" + NEXT_USER.incrementAndGet());
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        return ok(null).put("user_id", userId).put("nickname", account)
                .put("source", in.containsKey("source") ? in.get("source") : "account")
                .put("is_register", known == null).put("timestamp", time).put("verifytime", time)
                .put("verifysign", StandIns.md5(userId + time + appKey));
    }

    private static JSONObject faq(String host) throws JSONException {
        JSONArray questions = new JSONArray();
        for (String[] item : FAQ) {
            questions.put(new JSONObject().put("id", item[0]).put("question", item[1]));
        }
        JSONArray groups = new JSONArray()
                .put(new JSONObject().put("name", "玩家1群：").put("qq", "100000001").put("url", ""))
                .put(new JSONObject().put("name", "玩家2群：").put("qq", "100000002").put("url", "https://" + host + "/h5/qq?group=2"));
        return ok(new JSONObject().put("fqa", questions).put("qqquns", groups).put("chat_url", "https://" + host + "/h5/chat"));
    }

    static String page(String path, Map<String, String> in) {
        switch (path) {
            case "/h5/faq":
                for (String[] item : FAQ) {
                    if (item[0].equals(in.get("id"))) {
                        return html(item[1], item[2]);
                    }
                }
                return html("常见问题", "没有这个问题。");
            case "/h5/feedback":
                return html("意见反馈", "<form method='post'><textarea name='content'></textarea><button>提交</button></form>");
            case "/h5/chat":
                return html("在线客服", "您好，请描述您遇到的问题，客服会尽快回复。");
            case "/h5/qq":
                return html("QQ 群", "加入玩家" + in.get("group") + "群。");
            default:
                return null;
        }
    }

    private static String html(String title, String body) {
        return "<html><head><meta charset='utf-8'><title>" + title + "</title></head><body><h3>" + title + "</h3>"
                + body + "</body></html>";
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("res_code", 0).put("err_msg", "").put("data", data);
    }

    private static JSONObject refuse(int code, String message) throws JSONException {
        return new JSONObject().put("res_code", code).put("err_msg", message);
    }
}
