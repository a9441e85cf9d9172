// Stand-in for Fabric API's ItemApiLookup: finds an API of an item stack through providers by item.
package net.fabricmc.fabric.api.lookup.v1.item;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_2960;

public final class ItemApiLookup<A, C> {
    private static final Map<class_2960, ItemApiLookup<?, ?>> LOOKUPS = new ConcurrentHashMap<>();

    private final Map<class_1792, ItemApiProvider<A, C>> providers = new ConcurrentHashMap<>();

    private ItemApiLookup() {
    }

    /** The lookup of this id, the same one for every caller. */
    @SuppressWarnings("unchecked")
    public static <A, C> ItemApiLookup<A, C> get(class_2960 id, Class<A> apiClass, Class<C> contextClass) {
        // apiClass and contextClass are ignored in this stub, so an id requested with different
        // classes shares one lookup; Fabric checks them and throws on a mismatch.
        return (ItemApiLookup<A, C>) LOOKUPS.computeIfAbsent(id, key -> new ItemApiLookup<>());
    }

    @Nullable
    public A find(class_1799 stack, C context) {
        ItemApiProvider<A, C> provider = providers.get(stack.method_7909());
        return provider == null ? null : provider.find(stack, context);
    }

    public void registerForItems(ItemApiProvider<A, C> provider, class_1935... items) {
        for (class_1935 item : items) {
            if (providers.putIfAbsent(item.method_8389(), provider) != null) {
                throw new IllegalArgumentException("Duplicate provider for item " + item.method_8389());
            }
        }
    }

    @FunctionalInterface
    public interface ItemApiProvider<A, C> {
        @Nullable
        A find(class_1799 stack, C context);
    }
}
