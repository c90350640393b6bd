package com.fenvaro.lib.photos.download.remote;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.LongFunction;

import app.callback.JsonHandler;
import app.entity.DocumentItem;
import app.entity.EffectItem;
import app.entity.FilterItem;
import app.entity.FrameItem;
import app.entity.MediaItem2;
import app.entity.TrackItem;
import app.entity.TransitionItem;
import app.sticker.dao.Dao;
import app.sticker.dao.StickerDatabase;

/**
 * Stores a catalogue config into StickerDatabase. The config lists the items of each table under
 * the table's name (StickerGroup, PosterGroup, PosterSticker, SplicingSticker, FreeSticker,
 * Mosaic), each item an object whose keys are the entity's field names ("id", "guid", "path",
 * "title", ...). Items already stored keep their row, and with it their download state; new ones
 * are inserted, all in one transaction.
 */
public class CatalogueJsonHandler implements JsonHandler {

    @Override
    public boolean accept(JSONObject obj, Context ctx) {
        StickerDatabase database = StickerDatabase.getInstance(ctx);
        Dao dao = database.getDao();
        database.runInTransaction(() -> {
            store(obj.getJSONArray("StickerGroup"), DocumentItem.class, dao::findStickerGroupById, dao::insertStickerGroups);
            store(obj.getJSONArray("PosterGroup"), FilterItem.class, dao::findPosterGroupById, dao::insertPosterGroups);
            store(obj.getJSONArray("PosterSticker"), EffectItem.class, dao::findPosterStickerById, dao::insertPosterStickers);
            store(obj.getJSONArray("SplicingSticker"), FrameItem.class, dao::findSplicingStickerById, dao::insertSplicingStickers);
            store(obj.getJSONArray("FreeSticker"), TransitionItem.class, dao::findFreeStickerById, dao::insertFreeStickers);
            store(obj.getJSONArray("Mosaic"), TrackItem.class, dao::findMosaicById, dao::insertMosaics);
        });
        return true;
    }

    private static <T extends MediaItem2> void store(JSONArray array, Class<T> type, LongFunction<?> stored, Consumer<List> insert) {
        if (array == null) {
            return;
        }
        List<T> items = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            JSONObject json = array.getJSONObject(i);
            long id = json.getLongValue("id");
            if (stored.apply(id) == null) {
                items.add(read(json, type));
            }
        }
        if (!items.isEmpty()) {
            insert.accept(items);
        }
    }

    /** The entity made from id, guid and path, then each other key set on the field of its name. */
    private static <T extends MediaItem2> T read(JSONObject json, Class<T> type) {
        try {
            T item = type.getConstructor(long.class, String.class, String.class)
                    .newInstance(json.getLongValue("id"), json.getString("guid"), json.getString("path"));
            for (Map.Entry<String, Object> entry : json.entrySet()) {
                Field field = field(type, entry.getKey());
                if (field != null) {
                    field.setAccessible(true);
                    field.set(item, TypeUtils.cast(entry.getValue(), field.getGenericType(), ParserConfig.getGlobalInstance()));
                }
            }
            return item;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getSimpleName() + " " + json, e);
        }
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // declared higher up
            }
        }
        return null;
    }
}
