package stubs.server;

import static stubs.server.ReplacementServer.map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.ReplacementServer.Refusal;

/**
 * Stand-in part of the replacement server: the app-wide calls (api.md §3.M, getGiveDay) answered
 * from the small data file beside it (data.json): page texts, the area tree, the city list, the
 * update config and the WeChat config (the Qiniu upload token is {@link Qiniu}'s).
 */
public class Misc {

    final JsonObject data;
    /** The installation package of the version on offer, once a release published one. */
    private byte[] apk;

    Misc(ReplacementServer server) {
        data = new JsonParser().parse(new InputStreamReader(
                Misc.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        server.route("/other/getPageInfo", call -> {
            String type = call.required("type");
            JsonElement content = data.getAsJsonObject("pages").get(type);
            if (content == null) {
                throw new Refusal("notFound", "内容不存在");
            }
            return map("pageType", type, "content", content.getAsString());
        });
        server.route("/other/getAllAreaList", call -> data.get("areas"));
        server.route("/other/getCityList", call -> cities(call.text("keyword")));
        server.route("/other/getHotCityList", call -> {
            List<Object> hot = new ArrayList<>();
            for (JsonElement city : data.getAsJsonArray("cities")) {
                if (city.getAsJsonObject().get("hot").getAsBoolean()) {
                    hot.add(city);
                }
            }
            return hot;
        });
        server.route("/appUpdateConfig/getAppUpdateConfig", call -> data.get("update"));
        server.route("/other/getWxConfig", call -> data.get("wx"));
        // the update's download (its URL's host is sent here by the app's setting)
        server.route(okhttp3.HttpUrl.get(data.getAsJsonObject("update").get("url").getAsString()).encodedPath(), call ->
                apk == null ? new okhttp3.mockwebserver.MockResponse().setResponseCode(404)
                        : new okhttp3.mockwebserver.MockResponse().setBody(new okio.Buffer().write(apk)));
        server.route("/meal/getGiveDayNew", call -> map("giveDay", data.get("giveDay").getAsInt()));
    }

    /** The cities grouped by their first letter; with a keyword, only the names holding it. */
    private List<Object> cities(String keyword) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonElement element : data.getAsJsonArray("cities")) {
            JsonObject city = element.getAsJsonObject();
            if (keyword != null && !city.get("cityName").getAsString().contains(keyword)) {
                continue;
            }
            groups.computeIfAbsent(city.get("firstLetter").getAsString(), letter -> new JsonArray()).add(city);
        }
        List<Object> list = new ArrayList<>();
        groups.forEach((letter, cities) -> list.add(map("firstLetter", letter, "cityList", cities)));
        return list;
    }

    /** A newer version and its installation package offered to the app, as a release would. */
    public void publishVersion(String version, String content, boolean forced, byte[] apk) {
        this.apk = apk;
        JsonObject update = data.getAsJsonObject("update");
        update.addProperty("version", version);
        update.addProperty("content", content);
        update.addProperty("forcedUpgrade", forced);
    }
}
