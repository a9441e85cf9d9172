// Stand-in for Minecraft's Item (intermediary class_1792), with its Properties (class_1793).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 implements class_1935 {
    /** Item.BY_BLOCK: the item of each block, filled by block items. */
    public static final Map<class_2248, class_1792> field_8003 = new HashMap<>();

    private final int maxStackSize;

    public class_1792(class_1793 properties) {
        this.maxStackSize = properties.maxStackSize;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public int method_7882() {
        return maxStackSize;
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? super.toString() : id.toString();
    }

    public static class class_1793 {
        private int maxStackSize = 64;

        public class_1793 method_7889(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }
    }
}
