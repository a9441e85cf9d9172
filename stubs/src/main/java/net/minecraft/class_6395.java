// Stand-in for Minecraft's ClampedItemPropertyFunction (intermediary class_6395): call clamps to 0..1.
package net.minecraft;

import javax.annotation.Nullable;

public interface class_6395 extends class_1800 {
    @Override
    default float call(class_1799 stack, @Nullable class_638 level, @Nullable class_1309 entity, int seed) {
        return class_3532.method_15363(unclampedCall(stack, level, entity, seed), 0.0F, 1.0F);
    }

    float unclampedCall(class_1799 stack, @Nullable class_638 level, @Nullable class_1309 entity, int seed);
}
