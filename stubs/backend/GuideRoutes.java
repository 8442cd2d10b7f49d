// Stand-in for the app's server (backend): the newcomer guide's endpoints (the games on offer and
// the registration of gender, birthday and games) and the refusal of users the app is not for.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** Endpoints of the newcomer guide (paths as app.network.endpoints.ApiUrls builds them). */
public final class GuideRoutes {

    /** The code that tells the app this user is refused (the app is for women only). */
    public static final int CODE_REJECTED = 2001;

    static final int GENDER_FEMALE = 1;
    static final int GENDER_MALE = 2;

    private static final DateTimeFormatter BIRTHDAY = DateTimeFormatter.ofPattern("y-M-d");

    private GuideRoutes() {
    }

    public static void register(BackendServer s) {
        // n -> the other game n's icon: a plain square, one colour per game
        s.routePrefix("/game/icon/", r -> {
            int[] pixels = new int[48 * 48];
            Arrays.fill(pixels, Color.HSBtoRGB(Integer.parseInt(r.path.replaceAll("\\D", "")) / 7f, 0.7f, 0.85f));
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, 48, 48, pixels, 0, 48);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new BackendServer.Raw("image/png", png.toByteArray());
        });

        // token -> StaticGameInfo {wzry, hpjy: {icon, type, platform[], zone[], rank[]}; other: {other_game_icon, type, other[]}}
        BackendServer.Route games = r -> {
            r.user();
            return catalog(s).deepCopy();
        };
        s.route("/game/info", games);
        s.route("/game/static_info", games);

        // token, gender (1 female, 2 male) -> register_status "gender"; a man is refused with 2001
        s.route("/user/register_gender", r -> {
            Accounts.User user = usable(r);
            int gender = r.intParam("gender", 0);
            if (gender != GENDER_FEMALE && gender != GENDER_MALE) {
                throw new ApiError(ApiError.BAD_REQUEST, "gender 应为 1 或 2");
            }
            synchronized (user) {
                user.info.addProperty("gender", gender);
                if (gender == GENDER_MALE) {
                    user.data.put("rejected", true);
                    throw new ApiError(CODE_REJECTED, "您不是我的用户");
                }
                user.info.addProperty("register_status", "gender");
            }
            return new JsonObject();
        });

        // token, birthday "Y-M-D" (parts not zero-padded) -> birthday, age; register_status "age"
        s.route("/user/register_age", r -> {
            Accounts.User user = usable(r);
            LocalDate birthday;
            try {
                birthday = LocalDate.parse(r.require("birthday"), BIRTHDAY);
            } catch (DateTimeParseException e) {
                throw new ApiError(ApiError.BAD_REQUEST, "birthday 应为 年-月-日");
            }
            LocalDate today = LocalDate.now();
            if (birthday.isAfter(today) || birthday.getYear() < 1910) {
                throw new ApiError(ApiError.BAD_REQUEST, "出生日期不正确");
            }
            synchronized (user) {
                user.info.addProperty("birthday", birthday.toString());
                user.info.addProperty("age", ChronoUnit.YEARS.between(birthday, today));
                user.info.addProperty("register_status", "age");
            }
            return new JsonObject();
        });

        // token, game_info {wzry|hpjy: {zone: [id], rank: [id]}} or {other: [id]} -> fill_in_info true
        s.route("/user/register_game_info", r -> {
            Accounts.User user = usable(r);
            JsonElement sent = r.json == null ? null : r.json.get("game_info");
            if (sent == null || !sent.isJsonObject() || sent.getAsJsonObject().size() == 0) {
                throw new ApiError(ApiError.BAD_REQUEST, "缺少参数 game_info");
            }
            JsonObject gameInfo = sent.getAsJsonObject();
            JsonObject catalog = catalog(s);
            for (String game : gameInfo.keySet()) {
                JsonObject offered = catalog.getAsJsonObject(game);
                if (offered == null) throw new ApiError(ApiError.BAD_REQUEST, "未知的游戏 " + game);
                if ("other".equals(game)) {
                    checkIds(gameInfo.get(game), offered.getAsJsonArray("other"), "其他游戏");
                } else {
                    JsonElement picks = gameInfo.get(game);
                    if (!picks.isJsonObject()) throw new ApiError(ApiError.BAD_REQUEST, game + " 应为对象");
                    checkIds(picks.getAsJsonObject().get("zone"), offered.getAsJsonArray("zone"), "大区");
                    checkIds(picks.getAsJsonObject().get("rank"), offered.getAsJsonArray("rank"), "段位");
                }
            }
            synchronized (user) {
                user.data.put("game_info", gameInfo.deepCopy());
                user.info.addProperty("register_status", "game");
                user.info.addProperty("fill_in_info", true);
            }
            return new JsonObject();
        });
    }

    /** The user of the request's token, refused with 2001 once the server has turned them away. */
    static Accounts.User usable(ApiRequest r) {
        Accounts.User user = r.user();
        if (Boolean.TRUE.equals(user.data.get("rejected"))) {
            throw new ApiError(CODE_REJECTED, "您不是我的用户");
        }
        return user;
    }

    /** Each picked id must be one of the offered items, and at least one must be picked. */
    private static void checkIds(JsonElement picks, JsonArray offered, String what) {
        if (picks == null || !picks.isJsonArray() || picks.getAsJsonArray().size() == 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "请选择" + what);
        }
        for (JsonElement pick : picks.getAsJsonArray()) {
            boolean known = false;
            for (JsonElement item : offered) {
                if (!pick.isJsonNull() && item.getAsJsonObject().get("id").getAsString().equals(pick.getAsString())) {
                    known = true;
                }
            }
            if (!known) throw new ApiError(ApiError.BAD_REQUEST, what + "不存在: " + pick);
        }
    }

    /** The games on offer, made on first use, when the icons' URLs can name this server. */
    static JsonObject catalog(BackendServer s) {
        return (JsonObject) s.settings.computeIfAbsent("game_catalog", k -> catalog(s.baseUrl() + "/game/icon/"));
    }

    /** The games on offer, with their platforms, zones and ranks; the other games' icons are served at [icons]n.png. */
    static JsonObject catalog(String icons) {
        String[] platforms = {"安卓", "苹果"};
        String[] zones = {"QQ区", "微信区"};
        JsonObject catalog = new JsonObject();
        catalog.add("wzry", game("wzry", platforms, zones, new String[]{"倔强青铜", "秩序白银", "荣耀黄金",
                "尊贵铂金", "永恒钻石", "至尊星耀", "最强王者", "荣耀王者"}));
        catalog.add("hpjy", game("hpjy", platforms, zones, new String[]{"热血青铜", "不屈白银", "英勇黄金",
                "坚韧铂金", "不朽星钻", "荣耀皇冠", "超级王牌", "无敌战神"}));
        JsonObject other = new JsonObject();
        other.addProperty("other_game_icon", "");
        other.addProperty("type", "other");
        other.add("other", items(new String[]{"英雄联盟", "原神", "第五人格", "蛋仔派对", "金铲铲之战", "穿越火线"}, icons));
        catalog.add("other", other);
        return catalog;
    }

    private static JsonObject game(String type, String[] platforms, String[] zones, String[] ranks) {
        JsonObject game = new JsonObject();
        game.addProperty("icon", "");
        game.addProperty("type", type);
        game.add("platform", items(platforms, null));
        game.add("zone", items(zones, null));
        game.add("rank", items(ranks, null));
        return game;
    }

    private static JsonArray items(String[] names, String icons) {
        JsonArray items = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(i + 1));
            item.addProperty("name", names[i]);
            item.addProperty("icon", icons == null ? "" : icons + (i + 1) + ".png");
            items.add(item);
        }
        return items;
    }
}
