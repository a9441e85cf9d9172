// Stand-in for Minecraft's ItemPropertyFunction (intermediary class_1800).
package net.minecraft;

import javax.annotation.Nullable;

@FunctionalInterface
public interface class_1800 {
    float call(class_1799 stack, @Nullable class_638 level, @Nullable class_1309 entity, int seed);
}
