/*
 * Binds a two-row LayerAdapter in a RecyclerView, using Layer proxies in place of real layers. The
 * host listener flips a layer's visibility to the opposite of the state the eye reports and
 * removes a row on close. The events list pins the order of those calls.
 */
package app.editor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.editor.EditorIdRes;
import app.imageview.Layer;
import model.LayerItem;

/**
 * The layer list: the eye reports a layer's shown state and the host flips it; the close button
 * reports the layer and the host removes the row.
 */
@RunWith(RobolectricTestRunner.class)
// The manifest's application class is not in the build yet.
@Config(application = android.app.Application.class)
public class LayerAdapterTest {

    /**
     * A dynamic proxy answers every Layer call with false, 0, 0f or null according to the return
     * type, so binding needs no real layer.
     */
    private static Layer layer() {
        return (Layer) Proxy.newProxyInstance(Layer.class.getClassLoader(), new Class<?>[]{Layer.class},
                (proxy, method, args) -> {
                    Class<?> r = method.getReturnType();
                    if (r == boolean.class) return false;
                    if (r == int.class) return 0;
                    if (r == float.class) return 0f;
                    return null;
                });
    }

    @Test
    public void eyeHidesAndShowsALayerAndCloseRemovesIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<LayerItem> items = new ArrayList<>();
        items.add(new LayerItem(1, layer(), null, true));
        items.add(new LayerItem(2, layer(), null, true));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        final LayerAdapter adapter = new LayerAdapter(activity, items);
        final List<String> events = new ArrayList<>();
        adapter.setListener(new LayerAdapter.LayerListener() {
            @Override
            public void onLayerVisibility(boolean show, LayerItem item, int position) {
                // The eye reports the current shown state and the host sets its opposite: the
                // first click reports true and hides the layer, the second reports false and shows
                // it.
                events.add("eye " + item.getId() + " " + show);
                adapter.setLayerVisible(position, !show);
            }

            @Override
            public void onLayerRemove(LayerItem item, int position) {
                events.add("remove " + item.getId());
                // removeItem shrinks the same list object passed to the adapter, so items shrinks
                // too, as assertSame confirms.
                adapter.removeItem(position);
            }
        });
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling lays the list out so both rows exist as children.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        View eye = list.getChildAt(0).findViewById(EditorIdRes.layerEye);
        assertTrue(eye.isSelected());

        eye.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(items.get(0).getVisible());
        // The eye is looked up again after the idle, so the check follows whatever view now shows
        // row 0.
        assertFalse(list.getChildAt(0).findViewById(EditorIdRes.layerEye).isSelected());

        list.getChildAt(0).findViewById(EditorIdRes.layerEye).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(items.get(0).getVisible());

        // The close button on the second row removes the layer with id 2.
        list.getChildAt(1).findViewById(EditorIdRes.layerClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adapter.getItemCount());
        assertEquals(1, items.size());
        assertSame(items, adapter.getItems());
        assertEquals("[eye 1 true, eye 1 false, remove 2]", events.toString());
    }
}
