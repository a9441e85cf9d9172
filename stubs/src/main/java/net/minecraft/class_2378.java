// Stand-in for Minecraft's Registry (intermediary class_2378): ids to values, each under a holder.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class class_2378<T> implements class_7876<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    public class_5321<? extends class_2378<T>> method_30517() {
        return key;
    }

    @Nullable
    public T method_10223(class_2960 id) {
        class_6880.class_6883<T> holder = byId.get(id);
        return holder == null ? null : holder.comp_349();
    }

    @Nullable
    public class_2960 method_10221(T value) {
        // Finds the id by scanning every entry for the same instance, where Minecraft keeps a
        // reverse lookup; the answer is the same.
        for (Map.Entry<class_2960, class_6880.class_6883<T>> entry : byId.entrySet()) {
            if (entry.getValue().comp_349() == value) return entry.getKey();
        }
        return null;
    }

    public static <T> class_6880.class_6883<T> method_47985(class_2378<T> registry, class_2960 id, T value) {
        if (registry.byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration of " + id + " in " + registry.key.method_29177());
        }
        class_6880.class_6883<T> holder = new class_6880.class_6883<>(registry, class_5321.method_29179(registry.key, id), value);
        registry.byId.put(id, holder);
        return holder;
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        method_47985(registry, id, value);
        return value;
    }
}
