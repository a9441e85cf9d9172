// Stand-in for Minecraft's ItemProperties (intermediary class_5272): property functions by item and name.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

public final class class_5272 {
    private static final Map<class_1792, Map<class_2960, class_1800>> PROPERTIES = new ConcurrentHashMap<>();

    private class_5272() {
    }

    /** register */
    public static void method_27879(class_1792 item, class_2960 name, class_6395 function) {
        PROPERTIES.computeIfAbsent(item, key -> new ConcurrentHashMap<>()).put(name, function);
    }

    /** getProperty: what the game calls when it reads a property of a stack. */
    @Nullable
    public static class_1800 method_27878(class_1799 stack, class_2960 name) {
        // There are no generic properties such as damage, which Minecraft checks before the
        // per-item ones.
        return PROPERTIES.getOrDefault(stack.method_7909(), Map.of()).get(name);
    }
}
