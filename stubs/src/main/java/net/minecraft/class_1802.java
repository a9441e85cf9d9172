// Stand-in for Minecraft's Items (intermediary class_1802): the vanilla items the stand-ins use.
package net.minecraft;

public final class class_1802 {
    private class_1802() {
    }

    /**
     * A plain item here, not tied to the air block as in Minecraft.
     */
    public static final class_1792 field_8162 = register("air", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8550 = register("bucket", new class_1755(class_3612.field_15906, new class_1792.class_1793().method_7889(16)));
    public static final class_1792 field_8705 = register("water_bucket", new class_1755(class_3612.field_15910, new class_1792.class_1793().method_7889(1)));

    private static class_1792 register(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", name), item);
    }
}
