// Stand-in for Minecraft's Registries (intermediary class_7924): the keys of the built-in registries.
package net.minecraft;

public final class class_7924 {
    private class_7924() {
    }

    public static final class_5321<class_2378<class_2248>> field_41254 = key("block");
    public static final class_5321<class_2378<class_1792>> field_41197 = key("item");
    public static final class_5321<class_2378<class_9331<?>>> field_49659 = key("data_component_type");

    private static <T> class_5321<class_2378<T>> key(String name) {
        return class_5321.method_29180(class_2960.method_60655("minecraft", name));
    }
}
