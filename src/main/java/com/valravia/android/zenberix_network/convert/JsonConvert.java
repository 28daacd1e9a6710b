package com.valravia.android.zenberix_network.convert;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valravia.android.zenberix_network.OkCore;
import com.valravia.android.zenberix_network.exception.OkErrorException;

import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 把服务端的json转换成指定类型。
 * 服务端返回 {code, msg, data}: code 不等于成功码时抛出 OkErrorException, 否则转换 data
 * (没有 data 字段时转换整个json)。
 */
public class JsonConvert<T> implements IConvert<T> {

    private final Type type;
    private final Gson gson = new Gson();

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.type = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        String json = body.string();
        if (type == String.class) {
            @SuppressWarnings("unchecked") T str = (T) json;
            return str;
        }
        JsonElement root = JsonParser.parseString(json);
        JsonElement data = root;
        if (root.isJsonObject()) {
            JsonObject obj = root.getAsJsonObject();
            if (obj.has("code") && obj.get("code").isJsonPrimitive()) {
                long code = obj.get("code").getAsLong();
                if (code != OkCore.getInstance().getSussCode()) {
                    String msg = null;
                    if (obj.has("msg") && !obj.get("msg").isJsonNull()) {
                        msg = obj.get("msg").getAsString();
                    } else if (obj.has("message") && !obj.get("message").isJsonNull()) {
                        msg = obj.get("message").getAsString();
                    }
                    throw new OkErrorException(code, msg);
                }
            }
            if (obj.has("data")) {
                data = obj.get("data");
            }
        }
        return gson.fromJson(data, type);
    }
}
