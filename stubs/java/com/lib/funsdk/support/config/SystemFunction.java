package com.lib.funsdk.support.config;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Xiongmai FunSDK (not served by a registry; a camera SDK and its devices are not rebuilt):
 * the "SystemFunction" configuration.
 */
public class SystemFunction extends BaseConfig {
    public static final String CONFIG_NAME = "SystemFunction";
    private final List<FunctionAttr> mFunctionAttrs = new ArrayList<>();

    /** A group of functions, each supported or not. */
    public static class FunctionAttr {
        public String name;
        public final List<FunctionItem> funcs = new ArrayList<>();
    }

    public static class FunctionItem {
        public String attrName;
        public boolean isSupport;
    }

    public List<FunctionAttr> getFunctionAttrs() {
        return mFunctionAttrs;
    }

    @Override
    public boolean onParse(String json) {
        if (!super.onParse(json)) {
            return false;
        }
        mFunctionAttrs.clear();
        Iterator<String> groups = mJson.keys();
        while (groups.hasNext()) {
            String group = groups.next();
            JSONObject items = mJson.optJSONObject(group);
            if (items == null) {
                continue;
            }
            FunctionAttr attr = new FunctionAttr();
            attr.name = group;
            Iterator<String> names = items.keys();
            while (names.hasNext()) {
                FunctionItem item = new FunctionItem();
                item.attrName = names.next();
                item.isSupport = items.optBoolean(item.attrName);
                attr.funcs.add(item);
            }
            mFunctionAttrs.add(attr);
        }
        return true;
    }

    @Override
    public String getConfigName() {
        return CONFIG_NAME;
    }
}
