package com.syvinex.laserio.fabric.registries;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;

/**
 * What {@code register} returns for items, so {@link #toStack()} belongs to items and nothing else.
 */
public class DeferredItem<T extends class_1792> extends DeferredHolder<class_1792, T> implements class_1935 {

    DeferredItem(class_5321<? extends class_2378<class_1792>> registryKey, class_2960 id) {
        super(registryKey, id);
    }

    @Override
    public class_1792 method_8389() {
        // The item is the held value itself. This throws before the register flushes.
        return get();
    }

    /**
     * Returns a new {@link class_1799} representing a stack of size 1.
     */
    public class_1799 toStack() {
        return toStack(1);
    }

    /**
     * Returns a new {@link class_1799} containing a stack of the given size.
     */
    public class_1799 toStack(int size) {
        // A new stack is made on every call. The size is not checked here.
        return new class_1799(get(), size);
    }
}
