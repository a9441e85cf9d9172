package com.syvinex.laserio.fabric.registries;

import net.minecraft.class_1792;
import net.minecraft.class_1935;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;

/**
 * What {@code register} returns for blocks. As an item-like it yields the item of the block it holds.
 */
public class DeferredBlock<T extends class_2248> extends DeferredHolder<class_2248, T> implements class_1935 {

    DeferredBlock(class_5321<? extends class_2378<class_2248>> registryKey, class_2960 id) {
        super(registryKey, id);
    }

    @Override
    public class_1792 method_8389() {
        // This delegates to the held block, so it throws before the register flushes, just as
        // get() does.
        return get().method_8389();
    }
}
