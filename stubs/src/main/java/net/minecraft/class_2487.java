// Stand-in for Minecraft's CompoundTag (intermediary class_2487): named tags.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> tags = new LinkedHashMap<>();

    @Override
    public byte method_10711() {
        return 10;
    }

    /** A deep copy. */
    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.method_10707()));
        return copy;
    }

    @Override
    public class_2520 method_10707() {
        return method_10553();
    }

    public class_2520 method_10566(String key, class_2520 tag) {
        return tags.put(key, tag);
    }

    /** contains(key, type) */
    public boolean method_10573(String key, int type) {
        class_2520 tag = tags.get(key);
        // The type must match exactly; Minecraft also lets 99 match any numeric tag.
        return tag != null && tag.method_10711() == type;
    }

    /** getCompound: the compound under key, or a new empty one. */
    public class_2487 method_10562(String key) {
        return tags.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    public void method_10569(String key, int value) {
        tags.put(key, class_2497.method_23247(value));
    }

    public int method_10550(String key) {
        // Only an int tag is read here; Minecraft's getInt also reads any other numeric tag, and
        // both give 0 otherwise.
        return tags.get(key) instanceof class_2497 intTag ? intTag.method_10701() : 0;
    }

    public void method_10582(String key, String value) {
        tags.put(key, new StringTag(value));
    }

    public String method_10558(String key) {
        return tags.get(key) instanceof StringTag string ? string.value() : "";
    }

    public boolean method_33133() {
        return tags.isEmpty();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2487 compound && tags.equals(compound.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return tags.toString();
    }

    /** Minecraft's StringTag, kept here as the only place that stores one. */
    private record StringTag(String value) implements class_2520 {
        @Override
        public byte method_10711() {
            return 8;
        }

        @Override
        public class_2520 method_10707() {
            return this;
        }
    }
}
