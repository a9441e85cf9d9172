package com.syvinex.laserio.fabric.capabilities;

import com.syvinex.laserio.fabric.common.util.INBTSerializable;

import net.minecraft.class_2520;

/** Fabric compatibility shim for Forge's {@code ICapabilitySerializable}. */
public interface ICapabilitySerializable<T extends class_2520>
        extends ICapabilityProvider, INBTSerializable<T> {}
