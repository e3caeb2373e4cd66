/*
 * Decodes a Retrofit response body into T by first recognising which reply envelope the server
 * used. The body is read whole and parsed as a JSON object, and a few server codes are rejected
 * early. Gson then decodes it into DefaultAPIResponse, DefaultAPIResponseStable,
 * DefaultAPIResponseV1 or BaseDefaultAPIResponse parameterized with T, and the envelope's data is
 * returned. Envelope failures surface as ServerResponseException or NetworkError for BaseObserver
 * to map, and bodies that are not JSON objects are decoded straight into T.
 */
package com.common.base.net;

import android.util.Log;

import androidx.annotation.NonNull;

import com.common.base.utils.CheckUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private static final String TAG = "c";
    private final Gson gson;
    private final TypeToken<T> typeToken;

    ResponseBodyConverter(@NonNull final Gson gson, @NonNull final TypeToken<T> typeToken) {
        this.gson = CheckUtils.checkNotNull(gson, "gson can not be null.");
        this.typeToken = CheckUtils.checkNotNull(typeToken, "typeToken can not be null.");
    }

    @Override
    public T convert(@NonNull ResponseBody value) throws IOException {
        String origin = "";
        try {
            // string() consumes the body, so origin keeps the text for the fallback decode in the
            // catch block.
            origin = value.string();
            Log.d(TAG, "convert: original response is : " + origin);
            String json = origin;

            /********************* json数据最外一层在这儿解析 ******/

            Log.d(TAG, "json数据最外一层在这儿解析:" + json);
            Type wrapResultType = null;
            JSONObject jsonObject = new JSONObject(json);
            // Both keys must be present before the code is checked. Codes 10005, 112, 10044 and
            // 500 are rejected before any envelope is chosen; for example,
            // {"code":500,"message":"x"} throws ServerResponseException(500, "x").
            if (jsonObject.has("code") && jsonObject.has("message")) {
                if (jsonObject.getInt("code") == 10005 ||
                        jsonObject.getInt("code") == 112 ||
                        jsonObject.getInt("code") == 10044 ||
                        jsonObject.getInt("code") == 500) {
                    throw new ServerResponseException(jsonObject.getInt("code"), jsonObject.getString("message"));
                }
            }

            // The keys are checked in this order, so a body with both "success" and "resultCode"
            // is decoded as DefaultAPIResponse.
            if (jsonObject.has("success")) {
                wrapResultType = new ParameterizedTypeImpl(null,
                        DefaultAPIResponse.class,
                        typeToken.getType());
            } else if (jsonObject.has("resultCode")) {
                wrapResultType = new ParameterizedTypeImpl(null,
                        DefaultAPIResponseStable.class,
                        typeToken.getType());
            } else {
                if (jsonObject.has("data") || jsonObject.has("result")) {
                    wrapResultType = new ParameterizedTypeImpl(null,
                            DefaultAPIResponseV1.class,
                            typeToken.getType());
                } else {
                    //其他未确定返回字段格式的
                    wrapResultType = new ParameterizedTypeImpl(null,
                            BaseDefaultAPIResponse.class,
                            typeToken.getType());

                    // The bare object becomes the payload of a made-up envelope. For example,
                    // {"id":5} turns into {"code":200,"message":"","data":{"id":5}}.
                    JSONObject wrapJson = new JSONObject();
                    wrapJson.put("code", 200);
                    wrapJson.put("message", "");
                    wrapJson.put("data", jsonObject);
                    json = wrapJson.toString();
                }
            }
            ApiResponse<T> response = gson.fromJson(json, wrapResultType);
            Log.d(TAG, "convert: convert response is : " + (response != null ? response.toString() : ""));
            // A decoded envelope that reports failure becomes a ServerResponseException with its
            // code and message.
            if (response != null && !response.isSuccess()) {
                throw new ServerResponseException(response.getCode(), response.getMessage());
            }
            if (response != null && response.getData() != null) {
                return response.getData();
            }
            // An envelope that succeeds but has null data ends here with BAD_DATA and the
            // envelope's message.
            throw new NetworkError(NetworkError.BAD_DATA, response.getMessage());
        } catch (JSONException e) {
            try {
                return gson.fromJson(origin, typeToken.getType());
            } catch (JsonSyntaxException exception) {
                throw new IOException(exception);
            }
        } finally {
            // Runs on every path, including thrown errors, so the response body is always closed.
            value.close();
        }
    }
}
