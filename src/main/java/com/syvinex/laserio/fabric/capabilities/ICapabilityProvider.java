package com.syvinex.laserio.fabric.capabilities;

import com.syvinex.laserio.fabric.common.util.LazyOptional;

import javax.annotation.Nullable;

import net.minecraft.class_2350;

/**
 * Fabric replacement for Forge's {@code ICapabilityProvider}: something that may hold capabilities.
 */
public interface ICapabilityProvider {
    /**
     * An empty optional when this provider does not hold the capability on that side.
     */
    <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable class_2350 side);
}
