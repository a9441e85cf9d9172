package com.syvinex.laserio.fabric.capabilities;

import com.syvinex.laserio.fabric.common.util.LazyOptional;
import com.syvinex.laserio.fabric.energy.IEnergyStorage;
import com.syvinex.laserio.fabric.energy.RebornEnergyHandler;
import com.syvinex.laserio.fabric.fluids.capability.IFluidHandler;
import com.syvinex.laserio.fabric.fluids.capability.StorageFluidHandler;
import com.syvinex.laserio.fabric.items.IItemHandler;
import com.syvinex.laserio.fabric.items.StorageItemHandler;

import java.util.function.BiFunction;

import javax.annotation.Nullable;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

import team.reborn.energy.api.EnergyStorage;

/**
 * Fabric replacement for Forge's {@code ForgeCapabilities}.
 *
 * <p>The three engine capabilities are pre-registered here as {@link Capability}
 * instances whose lookups read from the {@code SIDED} block lookups of Fabric Transfer
 * and Team Reborn Energy on block entities. The found storage is wrapped in our adapter
 * and returned inside a {@link LazyOptional}.
 */
public final class ForgeCapabilities {
    private ForgeCapabilities() {}

    /**
     * Built directly rather than through CapabilityManager, so these are not in the type registry
     * and count() does not include them.
     */
    public static final Capability<IItemHandler> ITEM_HANDLER =
            new FabricBackedCapability<>("forge:item_handler", IItemHandler.class, (level, ctx) -> {
                Storage<ItemVariant> s = ItemStorage.SIDED.find(ctx.level, ctx.pos, ctx.state, ctx.blockEntity, ctx.side);
                // A null result becomes an empty optional in FabricBackedCapability.
                return s == null ? null : new StorageItemHandler(s);
            });

    public static final Capability<IFluidHandler> FLUID_HANDLER =
            new FabricBackedCapability<>("forge:fluid_handler", IFluidHandler.class, (level, ctx) -> {
                Storage<FluidVariant> s = FluidStorage.SIDED.find(ctx.level, ctx.pos, ctx.state, ctx.blockEntity, ctx.side);
                return s == null ? null : new StorageFluidHandler(s);
            });

    public static final Capability<IEnergyStorage> ENERGY =
            new FabricBackedCapability<>("forge:energy", IEnergyStorage.class, (level, ctx) -> {
                EnergyStorage storage = EnergyStorage.SIDED.find(ctx.level, ctx.pos, ctx.state, ctx.blockEntity, ctx.side);
                // Returns null when no energy storage is exposed on that side.
                return storage == null ? null : new RebornEnergyHandler(storage);
            });

    /** Lookup context for a sided block lookup, bundling the arguments the lookup needs. */
    static final class LookupContext {
        final class_1937 level;
        final class_2338 pos;
        final class_2680 state;
        final class_2586 blockEntity;
        /**
         * Null side is passed through to the sided lookup unchanged.
         */
        @Nullable final class_2350 side;

        /**
         * Level, position and state are read once here; the lookup sees their values as of this
         * call.
         */
        LookupContext(class_2586 blockEntity, @Nullable class_2350 side) {
            this.blockEntity = blockEntity;
            this.level = blockEntity.method_10997();
            this.pos = blockEntity.method_11016();
            this.state = blockEntity.method_11010();
            this.side = side;
        }
    }

    /**
     * Capability whose block entity lookup is delegated to a sided block lookup. Each
     * call performs a fresh lookup and wraps the result in a new {@link LazyOptional};
     * a provider's own capability takes precedence.
     */
    private static final class FabricBackedCapability<T> extends Capability<T> {
        private final BiFunction<class_1937, LookupContext, T> lookup;

        FabricBackedCapability(String name, Class<T> type, BiFunction<class_1937, LookupContext, T> lookup) {
            super(name, type);
            this.lookup = lookup;
        }

        @Override
        public LazyOptional<T> getCapability(@Nullable Object receiver, @Nullable class_2350 side) {
            LazyOptional<T> own = getOwnCapability(receiver, side);
            if (own.isPresent()) return own;
            // Only block entities reach the sided lookups; other receivers get only the provider
            // or stack path.
            if (receiver instanceof class_2586 be) {
                class_1937 level = be.method_10997();
                // A block entity not yet placed in a level cannot be looked up, so the result is
                // empty instead of a failed lookup.
                if (level == null) return LazyOptional.empty();
                LookupContext ctx = new LookupContext(be, side);
                T found = lookup.apply(level, ctx);
                // The supplier captures the found adapter, so every resolve of this optional
                // returns that same wrapper.
                return found == null ? LazyOptional.empty() : LazyOptional.of(() -> found);
            }
            return LazyOptional.empty();
        }
    }
}
