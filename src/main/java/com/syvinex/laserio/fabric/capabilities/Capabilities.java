package com.syvinex.laserio.fabric.capabilities;

import com.syvinex.laserio.fabric.fluids.capability.IFluidHandler;
import com.syvinex.laserio.fabric.fluids.capability.StorageFluidHandler;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.minecraft.class_2350;

/**
 * Fabric replacement for NeoForge's {@code Capabilities}: block capabilities read from Fabric
 * Transfer's lookups.
 */
public final class Capabilities {
    private Capabilities() {
    }

    public static final class FluidHandler {
        private FluidHandler() {
        }

        /**
         * The sided fluid storage of a block, as a fluid handler; null when it has none.
         */
        public static final IBlockCapabilityProvider<IFluidHandler, class_2350> BLOCK = (level, pos, state, blockEntity, side) -> {
            // A fresh StorageFluidHandler wraps each lookup's result, and nothing is cached
            // between calls. The side goes to Fabric unchanged.
            Storage<FluidVariant> storage = FluidStorage.SIDED.find(level, pos, state, blockEntity, side);
            return storage == null ? null : new StorageFluidHandler(storage);
        };
    }
}
