// Stand-in for Minecraft's ItemStack (intermediary class_1799): an item and a count.
package net.minecraft;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    /** Loads a stack saved by {@link #method_7953}. */
    private class_1799(class_2487 tag) {
        this.item = class_7923.field_41178.method_10223(class_2960.method_60654(tag.method_10558("id")));
        this.count = tag.method_10550("count");
    }

    /** of: the stack saved in the tag */
    public static class_1799 method_7915(class_2487 tag) {
        return new class_1799(tag);
    }

    /** save: writes the item's id and the count into the tag and returns it. */
    public class_2487 method_7953(class_2487 tag) {
        tag.method_10582("id", String.valueOf(class_7923.field_41178.method_10221(method_7909())));
        tag.method_10569("count", method_7947());
        return tag;
    }

    public boolean method_7960() {
        return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public void method_7933(int amount) {
        method_7939(count + amount);
    }

    public void method_7934(int amount) {
        method_7933(-amount);
    }

    public int method_7914() {
        return method_7909().method_7882();
    }

    public class_1799 method_7972() {
        return method_7960() ? field_8037 : new class_1799(item, count);
    }

    public class_1799 method_46651(int count) {
        if (method_7960()) return field_8037;
        class_1799 copy = method_7972();
        copy.method_7939(count);
        return copy;
    }

    /** Same item, same components and same count. */
    public static boolean method_7973(class_1799 a, class_1799 b) {
        return a == b || a.method_7947() == b.method_7947() && method_31577(a, b);
    }

    /** Same item and same components; this stand-in's stacks carry no components. */
    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909();
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
