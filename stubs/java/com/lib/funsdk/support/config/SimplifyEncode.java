package com.lib.funsdk.support.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Xiongmai FunSDK (not served by a registry; a camera SDK and its devices are not rebuilt):
 * the "Simplify.Encode" configuration.
 */
public class SimplifyEncode extends BaseConfig {
    public static final String CONFIG_NAME = "Simplify.Encode";
    public final MainFormat mainFormat = new MainFormat();

    public static class MainFormat {
        public boolean AudioEnable;
        public final Video video = new Video();
    }

    public static class Video {
        public int Quality;
    }

    @Override
    public boolean onParse(String json) {
        if (!super.onParse(json)) {
            return false;
        }
        JSONObject main = mJson.optJSONObject("MainFormat");
        if (main != null) {
            mainFormat.AudioEnable = main.optBoolean("AudioEnable");
            JSONObject video = main.optJSONObject("Video");
            mainFormat.video.Quality = video == null ? 0 : video.optInt("Quality");
        }
        return true;
    }

    @Override
    public String getSendMsg() {
        try {
            JSONObject main = mJson.optJSONObject("MainFormat");
            if (main == null) {
                main = new JSONObject();
                put("MainFormat", main);
            }
            main.put("AudioEnable", mainFormat.AudioEnable);
            JSONObject video = main.optJSONObject("Video");
            if (video == null) {
                video = new JSONObject();
                main.put("Video", video);
            }
            video.put("Quality", mainFormat.video.Quality);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return super.getSendMsg();
    }

    @Override
    public String getConfigName() {
        return CONFIG_NAME;
    }
}
