// Stand-in for Minecraft's BuiltInRegistries (intermediary class_7923): the root registry and the
// registries under it that the mod registers into.
package net.minecraft;

public final class class_7923 {
    private class_7923() {
    }

    public static final class_2378<class_2378<?>> field_41167 =
            new class_2378<>(class_5321.method_29180(class_2960.method_60655("minecraft", "root")));
    public static final class_2378<class_2248> field_41175 = create(class_7924.field_41254);
    public static final class_2378<class_1792> field_41178 = create(class_7924.field_41197);
    public static final class_2378<class_9331<?>> field_49658 = create(class_7924.field_49659);

    private static <T> class_2378<T> create(class_5321<class_2378<T>> key) {
        return class_2378.method_10230(field_41167, key.method_29177(), new class_2378<>(key));
    }
}
