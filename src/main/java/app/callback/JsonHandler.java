/*
 * Callback contract taking a fastjson JSONObject and a Context, and returning a boolean.
 */
package app.callback;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public interface JsonHandler {

    boolean accept(JSONObject obj, Context ctx);
}
