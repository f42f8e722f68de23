package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in: the replacement of the landlord backend (and of the outside services the app calls),
 * started in-process on 127.0.0.1 by the tests and by the start command. An okhttp3
 * MockWebServer with a dispatcher does the HTTP work; state lives in memory. Every answer is the
 * app's envelope {status, msg, data}, except where a route returns {@link Raw}. Routes are
 * registered by path, whatever host the app named: ApiClient's setting sends every request here.
 */
public class ReplacementServer {

    public static final Logger LOG = Logger.getLogger("replacement-server");

    /** A route answers one path; it returns the envelope's data, or throws a refusal. */
    public interface Route {
        Object answer(Call call) throws Refusal;
    }

    /** A refusal: the envelope's status (other than "ok"), its message and optional data. */
    public static class Refusal extends Exception {
        final String status;
        final Object data;

        public Refusal(String status, String msg) {
            this(status, msg, null);
        }

        public Refusal(String status, String msg, Object data) {
            super(msg);
            this.status = status;
            this.data = data;
        }
    }

    /** An answer sent as it is, without the envelope. */
    public static class Raw {
        final Object body;

        public Raw(Object body) {
            this.body = body;
        }
    }

    /** An "ok" answer with its own message. */
    public static class Ok {
        final Object data;
        final String msg;

        public Ok(Object data, String msg) {
            this.data = data;
            this.msg = msg;
        }
    }

    /** One request: its query parameters and JSON body, read by name from either. */
    public static class Call {
        public final String method;
        public final String path;
        public final HttpUrl url;
        public final JsonObject body;
        public final RecordedRequest request;

        Call(RecordedRequest request, String bodyText) {
            this.request = request;
            this.method = request.getMethod();
            this.url = request.getRequestUrl();
            this.path = url.encodedPath();
            JsonObject parsed = null;
            if (bodyText != null && bodyText.trim().startsWith("{")) {
                parsed = new JsonParser().parse(bodyText).getAsJsonObject();
            }
            this.body = parsed == null ? new JsonObject() : parsed;
        }

        /** A parameter from the query or the body; null when absent. */
        public JsonElement element(String name) {
            String query = url.queryParameter(name);
            if (query != null) {
                return new com.google.gson.JsonPrimitive(query);
            }
            JsonElement value = body.get(name);
            return value == null || value.isJsonNull() ? null : value;
        }

        public String text(String name) {
            JsonElement value = element(name);
            if (value == null) {
                return null;
            }
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }

        /** A parameter that must be there. */
        public String required(String name) throws Refusal {
            String value = text(name);
            if (value == null || value.isEmpty()) {
                throw new Refusal("paramError", "缺少参数 " + name);
            }
            return value;
        }

        public int integer(String name) throws Refusal {
            try {
                return (int) Double.parseDouble(required(name));
            } catch (NumberFormatException e) {
                throw new Refusal("paramError", "参数错误 " + name);
            }
        }
    }

    public final Gson gson = new GsonBuilder().serializeNulls().create();
    private final MockWebServer web = new MockWebServer();
    private final Map<String, Route> routes = new HashMap<>();

    public ReplacementServer() {
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
    }

    /** A JSON object from keys and values in turn. */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new java.util.LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /**
     * Starts on 127.0.0.1 and points the app at it (ApiClient's setting, the system property
     * fangdong.server). Returns the address.
     */
    public String start() throws IOException {
        web.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        String address = "http://127.0.0.1:" + web.getPort();
        System.setProperty("fangdong.server", address);
        LOG.info("replacement server at " + address);
        return address;
    }

    public void stop() throws IOException {
        System.clearProperty("fangdong.server");
        web.shutdown();
    }

    private synchronized MockResponse answer(RecordedRequest request) {
        String bodyText = request.getBody().readUtf8();
        Call call = new Call(request, bodyText);
        Route route = routes.get(call.path);
        Object result;
        if (route == null) {
            LOG.warning("no route for " + call.method + " " + call.path);
            return json(envelope("notFound", "接口不存在", null));
        }
        try {
            result = route.answer(call);
        } catch (Refusal refusal) {
            return json(envelope(refusal.status, refusal.getMessage(), refusal.data));
        } catch (RuntimeException e) {
            LOG.warning(call.path + ": " + e);
            return json(envelope("paramError", "参数错误", null));
        }
        if (result instanceof MockResponse) {
            return (MockResponse) result;
        }
        if (result instanceof Raw) {
            return json(gson.toJsonTree(((Raw) result).body));
        }
        if (result instanceof Ok) {
            return json(envelope("ok", ((Ok) result).msg, ((Ok) result).data));
        }
        return json(envelope("ok", "操作成功", result));
    }

    private JsonObject envelope(String status, String msg, Object data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", status);
        envelope.addProperty("msg", msg);
        envelope.add("data", gson.toJsonTree(data));
        return envelope;
    }

    private MockResponse json(JsonElement body) {
        return new MockResponse()
                .setHeader("Content-Type", "application/json;charset=UTF-8")
                .setBody(gson.toJson(body));
    }
}
