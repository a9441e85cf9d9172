/*
 * Contract for writing an object to a tag of type T and reading it back, given a provider.
 */
package com.syvinex.laserio.fabric.common.util;

import net.minecraft.class_2520;
import net.minecraft.class_7225;

public interface INBTSerializable<T extends class_2520> {
    T serializeNBT(class_7225.class_7874 provider);

    void deserializeNBT(class_7225.class_7874 provider, T nbt);
}
