package com.syvinex.laserio.fabric.capabilities;

import com.syvinex.laserio.fabric.common.util.LazyOptional;

import javax.annotation.Nullable;

import net.minecraft.class_1799;
import net.minecraft.class_2350;

/**
 * Fabric replacement for Forge's {@code Capability<T>}. Identity is the instance
 * itself, so two capabilities never interop even if they share a name.
 *
 * <p>Use identity comparison ({@code cap == other}) and {@link #getCapability};
 * {@link #orEmpty} returns the source {@link LazyOptional} if the capability matches,
 * else an empty one.
 */
public class Capability<T> {
    private final String name;
    private final Class<T> type;

    /**
     * Package-private so instances come only from CapabilityManager or subclasses here, which
     * keeps identity comparison meaningful.
     */
    Capability(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public Class<T> getType() {
        return type;
    }

    /**
     * Always true; every instance counts as registered once constructed.
     */
    public boolean isRegistered() {
        return true;
    }

    /**
     * Matches by identity only; a different capability with the same name or type yields an empty
     * optional.
     */
    public <R> LazyOptional<R> orEmpty(Capability<R> toCheck, LazyOptional<T> instance) {
        return this == toCheck ? instance.cast() : LazyOptional.empty();
    }

    /** Looks up this capability on {@code receiver}, delegating to any {@link ICapabilityProvider}. */
    public LazyOptional<T> getCapability(@Nullable Object receiver, @Nullable class_2350 side) {
        return getOwnCapability(receiver, side);
    }

    /**
     * Final so overrides of getCapability can still reach the plain provider and item stack
     * lookup.
     */
    public final LazyOptional<T> getOwnCapability(@Nullable Object receiver, @Nullable class_2350 side) {
        if (receiver instanceof ICapabilityProvider provider) {
            LazyOptional<T> own = provider.getCapability(this, side);
            // An empty result from the provider falls through to the item stack check rather than
            // ending the lookup.
            if (own.isPresent()) return own;
        }
        if (receiver instanceof class_1799 stack) {
            // Null when the stack is empty or its item exposes no capabilities.
            ICapabilityProvider itemProvider = ItemStackCapabilities.provider(stack);
            if (itemProvider != null) {
                LazyOptional<T> result = itemProvider.getCapability(this, side);
                if (result.isPresent()) return result;
            }
        }
        return LazyOptional.empty();
    }

    /**
     * Unsided lookup; passes a null side.
     */
    public LazyOptional<T> getCapability(@Nullable Object receiver) {
        return getCapability(receiver, null);
    }

    @Override
    public String toString() {
        return "Capability[" + name + "]";
    }
}
