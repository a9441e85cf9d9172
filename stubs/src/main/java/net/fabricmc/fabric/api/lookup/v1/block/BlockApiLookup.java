// Stand-in for Fabric API's BlockApiLookup: finds an API of a block in a level through providers by
// block entity type.
package net.fabricmc.fabric.api.lookup.v1.block;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

import javax.annotation.Nullable;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2960;

public final class BlockApiLookup<A, C> {
    private static final Map<class_2960, BlockApiLookup<?, ?>> LOOKUPS = new ConcurrentHashMap<>();

    private final Map<class_2591<?>, BiFunction<class_2586, C, A>> providers = new ConcurrentHashMap<>();

    private BlockApiLookup() {
    }

    /** The lookup of this id, the same one for every caller. */
    @SuppressWarnings("unchecked")
    public static <A, C> BlockApiLookup<A, C> get(class_2960 id, Class<A> apiClass, Class<C> contextClass) {
        // The class arguments are ignored here; Fabric throws when an id is reused with other
        // classes.
        return (BlockApiLookup<A, C>) LOOKUPS.computeIfAbsent(id, key -> new BlockApiLookup<>());
    }

    /** A null state or block entity is read from the level. */
    @Nullable
    public A find(class_1937 level, class_2338 pos, @Nullable class_2680 state, @Nullable class_2586 blockEntity, C context) {
        if (state == null) {
            state = blockEntity != null ? blockEntity.method_11010() : level.method_8320(pos);
        }
        if (blockEntity == null && state.method_31709()) {
            blockEntity = level.method_8321(pos);
        }
        if (blockEntity == null) return null;
        BiFunction<class_2586, C, A> provider = providers.get(blockEntity.method_11017());
        return provider == null ? null : provider.apply(blockEntity, context);
    }

    @Nullable
    public A find(class_1937 level, class_2338 pos, C context) {
        return find(level, pos, null, null, context);
    }

    @SuppressWarnings("unchecked")
    public <T extends class_2586> void registerForBlockEntity(BiFunction<? super T, C, A> provider, class_2591<T> type) {
        if (providers.putIfAbsent(type, (blockEntity, context) -> provider.apply((T) blockEntity, context)) != null) {
            throw new IllegalArgumentException("Duplicate provider for block entity type " + type);
        }
    }
}
