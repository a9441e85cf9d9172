/*
 * Client-only helper that registers a per-item property by wrapping a class_1800 function in a
 * class_6395 and handing it, with the item and name, to class_5272.method_27879.
 */
package com.syvinex.laserio.fabric.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1800;
import net.minecraft.class_2960;
import net.minecraft.class_5272;
import net.minecraft.class_638;
import net.minecraft.class_6395;

@Environment(EnvType.CLIENT)
public final class ItemProperties {
    private ItemProperties() {
    }

    public static void register(class_1792 item, class_2960 name, class_1800 function) {
        // Both unclampedCall and call forward to the same function with identical arguments, so
        // the value is the same whichever entry point is used; neither applies any clamping of its
        // own.
        class_5272.method_27879(item, name, new class_6395() {
            @Override
            public float unclampedCall(class_1799 stack, class_638 level, class_1309 entity, int seed) {
                return function.call(stack, level, entity, seed);
            }

            @Override
            public float call(class_1799 stack, class_638 level, class_1309 entity, int seed) {
                return function.call(stack, level, entity, seed);
            }
        });
    }
}
