// Stand-in for Minecraft's ResourceKey (intermediary class_5321): a registry name and a location.
package net.minecraft;

/**
 * Keys compare by value as a record, while Minecraft interns them.
 */
public record class_5321<T>(class_2960 registry, class_2960 location) {
    private static final class_2960 ROOT = class_2960.method_60655("minecraft", "root");

    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registryKey, class_2960 location) {
        return new class_5321<>(registryKey.location, location);
    }

    public static <T> class_5321<class_2378<T>> method_29180(class_2960 location) {
        return new class_5321<>(ROOT, location);
    }

    public class_2960 method_29177() {
        return location;
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + location + "]";
    }
}
