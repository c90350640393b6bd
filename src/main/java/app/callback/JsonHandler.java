package app.callback;

import android.content.Context;

import com.alibaba.fastjson.e_2;

/**
 * Single-method callback, so it can be written as a lambda.
 */
public interface JsonHandler {

    boolean accept(e_2 obj, Context ctx);
}
