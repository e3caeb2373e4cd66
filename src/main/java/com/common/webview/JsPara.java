/*
 * Holds one message passed to or from the browser page: a type, a jsCbFnName and a Gson JsonObject
 * of params, with plain getters and setters that do no checks.
 */
package com.common.webview;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * 浏览器传输数据实体类
 */
public class JsPara implements Serializable {

    private String type;

    private String jsCbFnName;

    private JsonObject params;

    public String getJsCbFnName() {
        return jsCbFnName;
    }

    public JsonObject getParams() {
        return params;
    }

    public String getType() {
        return type;
    }

    public void setJsCbFnName(String jsCbFnName) {
        this.jsCbFnName = jsCbFnName;
    }

    public void setParams(JsonObject params) {
        this.params = params;
    }

    public void setType(String type) {
        this.type = type;
    }
}
