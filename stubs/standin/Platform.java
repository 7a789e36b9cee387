// Stand-in for the game platform at LWConstants.URL (see StandIns). Signs are checked with the
// game's XX_GAME_SECRET; users come from oauth/token, orders and roles from what is sent.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public final class Platform {
    private static final Map<String, String> SECRETS = new ConcurrentHashMap<>();
    private static final Set<String> USERS = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger ORDERS = new AtomicInteger(1000);

    private Platform() {
    }

    /**
     * Makes a game known to the platform, with the secret its requests are signed with.
     */
    public static void register(String xxGameId, String secret) {
        SECRETS.put(xxGameId, secret);
    }

    static JSONObject handle(String path, Map<String, String> in, String ip) throws JSONException {
        String secret = SECRETS.get(value(in, "xx_game_id"));
        if (secret == null) {
            return refuse("游戏不存在");
        }
        switch (path) {
            case "/oauth/token": {
                String sign = StandIns.md5("authorize_code=" + value(in, "authorize_code") + "&channel=" + value(in, "channel")
                        + "&ext_info=" + value(in, "ext_info") + "&ip=" + value(in, "ip") + "&time=" + value(in, "time")
                        + "&xx_game_id=" + value(in, "xx_game_id") + "&xx_game_secret=" + secret);
                if (!sign.equals(in.get("sign"))) {
                    return refuse("签名错误");
                }
                String userId = value(in, "channel") + "_" + value(in, "authorize_code");
                USERS.add(userId);
                return ok(new JSONObject().put("user_id", userId).put("user_name", value(in, "authorize_code"))
                        .put("access_token", UUID.randomUUID().toString().replace("-", "")));
            }
            case "/oauth/user": {
                String userPart = in.containsKey("user_id") ? "user_id=" + in.get("user_id") + "&" : "";
                String sign = StandIns.md5("channel=" + value(in, "channel") + "&device_id=" + value(in, "device_id") + "&"
                        + userPart + "xx_game_id=" + value(in, "xx_game_id") + "&xx_game_secret=" + secret);
                if (!sign.equals(in.get("sign"))) {
                    return refuse("签名错误");
                }
                if (!USERS.contains(value(in, "user_id"))) {
                    return refuse("用户不存在");
                }
                return ok(new JSONObject().put("user_id", in.get("user_id")).put("device_id", in.get("device_id"))
                        .put("channel", in.get("channel")));
            }
            case "/pay/pay": {
                if (!USERS.contains(value(in, "user_id"))) {
                    return refuse("用户不存在");
                }
                Map<String, String> order = new LinkedHashMap<>();
                order.put("order_id", "P" + ORDERS.incrementAndGet());
                order.put("app_order_id", value(in, "app_order_id"));
                order.put("user_id", value(in, "user_id"));
                order.put("product_id", value(in, "product_id"));
                order.put("total_fee", value(in, "total_fee"));
                order.put("notify_url", value(in, "notify_url"));
                order.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
                order.put("sign", StandIns.signSorted(order, secret));
                return ok(new JSONObject(order));
            }
            case "/user/roleCreate": {
                if (!USERS.contains(value(in, "user_id"))) {
                    return refuse("用户不存在");
                }
                Map<String, String> role = new LinkedHashMap<>();
                role.put("role_id", value(in, "role_id"));
                role.put("user_id", value(in, "user_id"));
                role.put("role_name", value(in, "role_name"));
                role.put("op_ip", ip);
                role.put("cur_channel", value(in, "ext_info"));
                role.put("game_server", value(in, "server_id"));
                role.put("attach", value(in, "xx_game_id"));
                role.put("op_time", String.valueOf(System.currentTimeMillis() / 1000));
                role.put("game_id", value(in, "xx_game_id"));
                role.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
                role.put("sign", StandIns.signSorted(role, secret));
                return ok(new JSONObject(role));
            }
            case "/user/enterGame":
            case "/user/roleUpdate": {
                if (!USERS.contains(value(in, "user_id"))) {
                    return refuse("用户不存在");
                }
                return ok(new JSONObject().put("role_id", in.get("role_id")).put("level", in.get("level")));
            }
            default:
                return null;
        }
    }

    private static String value(Map<String, String> in, String key) {
        String value = in.get(key);
        return value == null ? "" : value;
    }

    private static JSONObject ok(JSONObject content) throws JSONException {
        return new JSONObject().put("ret", 1).put("msg", "ok").put("content", content);
    }

    private static JSONObject refuse(String msg) throws JSONException {
        return new JSONObject().put("ret", 0).put("msg", msg);
    }
}
