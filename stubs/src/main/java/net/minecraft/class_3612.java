// Stand-in for Minecraft's Fluids (intermediary class_3612): empty and water.
package net.minecraft;

/**
 * Only empty and water exist here, while Minecraft's Fluids also lists lava and flowing fluids.
 */
public final class class_3612 {
    private class_3612() {
    }

    public static final class_3611 field_15906 = new class_3611() {
        @Override
        public class_1792 method_15774() {
            return class_1802.field_8162;
        }

        @Override
        public String toString() {
            return "minecraft:empty";
        }
    };

    public static final class_3611 field_15910 = new class_3611() {
        @Override
        public class_1792 method_15774() {
            return class_1802.field_8705;
        }

        @Override
        public String toString() {
            return "minecraft:water";
        }
    };
}
