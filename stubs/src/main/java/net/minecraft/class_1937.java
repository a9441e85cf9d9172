// Stand-in for Minecraft's Level (intermediary class_1937): block states and block entities by position.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class class_1937 {
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final class_5455 registryAccess;

    public class_1937() {
        this(new class_5455() {});
    }

    protected class_1937(class_5455 registryAccess) {
        this.registryAccess = registryAccess;
    }

    public class_5455 method_30349() {
        return registryAccess;
    }

    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    /** Sets the state at pos; a block with a block entity gets a new one there. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // Ignores flags and returns true even for an unchanged state, where Minecraft returns
        // false.
        states.put(pos, state);
        class_2586 old = blockEntities.remove(pos);
        if (old != null) old.method_31662(null);
        if (state.method_26204() instanceof class_2343 entityBlock) {
            class_2586 blockEntity = entityBlock.method_10123(pos, state);
            if (blockEntity != null) {
                blockEntity.method_31662(this);
                blockEntities.put(pos, blockEntity);
            }
        }
        return true;
    }

    @Nullable
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }
}
