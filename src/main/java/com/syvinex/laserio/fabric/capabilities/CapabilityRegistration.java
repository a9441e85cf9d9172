package com.syvinex.laserio.fabric.capabilities;

import com.syvinex.laserio.fabric.energy.IEnergyStorage;
import com.syvinex.laserio.fabric.fluids.capability.IFluidHandler;
import com.syvinex.laserio.fabric.items.IItemHandler;

import java.util.function.BiFunction;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2591;

import team.reborn.energy.api.EnergyStorage;

/**
 * Registers block-entity storage lookups. Item and fluid handlers are bridged to Fabric Transfer
 * storage.
 */
public final class CapabilityRegistration {
    private CapabilityRegistration() {
    }

    /**
     * These counters are plain static ints with no synchronization, so registrations are expected
     * to happen from a single thread.
     */
    private static int itemRegistrations = 0;
    private static int fluidRegistrations = 0;
    private static int energyRegistrations = 0;

    /**
     * Registers an item handler backed by the bridged Fabric ItemStorage.
     */
    public static <T extends class_2586> void registerItemHandler(
            class_2591<T> blockEntityType,
            BiFunction<T, class_2350, IItemHandler> resolver) {
        ItemStorage.SIDED.registerForBlockEntity((blockEntity, direction) -> {
            IItemHandler handler = resolver.apply(blockEntity, direction);
            // A null handler means no storage on this side; any handler that is not modifiable
            // also ends up as null because of() returns null for it.
            return handler == null ? null : ItemHandlerStorage.of(handler);
        }, blockEntityType);
        itemRegistrations++;
    }

    /**
     * Registers a fluid handler backed by the bridged Fabric FluidStorage.
     */
    public static <T extends class_2586> void registerFluidHandler(
            class_2591<T> blockEntityType,
            BiFunction<T, class_2350, IFluidHandler> resolver) {
        FluidStorage.SIDED.registerForBlockEntity((blockEntity, direction) -> {
            IFluidHandler handler = resolver.apply(blockEntity, direction);
            // FluidHandlerStorage.of decides how the handler is bridged; a null resolver result is
            // passed on as no storage.
            return handler == null ? null : FluidHandlerStorage.of(handler);
        }, blockEntityType);
        fluidRegistrations++;
    }

    /**
     * Registers an energy handler. Only handlers that are also Reborn Energy storages are exposed.
     */
    public static <T extends class_2586> void registerEnergy(
            class_2591<T> blockEntityType,
            BiFunction<T, class_2350, IEnergyStorage> resolver) {
        EnergyStorage.SIDED.registerForBlockEntity((blockEntity, direction) -> {
            IEnergyStorage handler = resolver.apply(blockEntity, direction);
            // Energy handlers that are not Reborn EnergyStorage instances are hidden rather than
            // wrapped, so the lookup returns null for them.
            return handler instanceof EnergyStorage reborn ? reborn : null;
        }, blockEntityType);
        energyRegistrations++;
    }

    /**
     * Number of item handler registrations.
     */
    public static int itemHandlerRegistrations() {
        return itemRegistrations;
    }

    /**
     * Number of fluid handler registrations.
     */
    public static int fluidHandlerRegistrations() {
        return fluidRegistrations;
    }

    /**
     * Number of energy registrations.
     */
    public static int energyRegistrations() {
        return energyRegistrations;
    }
}
