package store;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Display titles of resource groups, read once from a JSON asset ({"groupName": "Title", ...}).
 * A missing asset gives no titles.
 */
public class GroupNameStore {
    private static final Map<String, GroupNameStore> stores = new HashMap<>();
    private final JSONObject titles;

    private GroupNameStore(JSONObject titles) {
        this.titles = titles;
    }

    public static synchronized GroupNameStore getInstance(Context context, String source) {
        GroupNameStore store = stores.get(source);
        if (store == null) {
            JSONObject titles = new JSONObject();
            try (InputStream in = context.getAssets().open(source)) {
                JSONObject parsed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                if (parsed != null) {
                    titles = parsed;
                }
            } catch (IOException ignored) {
                // no titles shipped
            }
            store = new GroupNameStore(titles);
            stores.put(source, store);
        }
        return store;
    }

    /**
     * The title of groupName, or null when there is none.
     */
    public String getTitle(String groupName) {
        return groupName == null ? null : titles.getString(groupName);
    }
}
