/*
 * Static lookups that turn a block side or an item stack into this code's fluid abstractions.
 * Block handlers come from Capabilities.FluidHandler.BLOCK, while stack handlers wrap the stack in
 * an ItemFluidHandler. getFluidContained reads the stack's Fabric FluidStorage.ITEM storage
 * directly and reports the first view whose amount converts to a positive millibucket count. Each
 * method returns Optional.empty rather than null when nothing applies.
 */
package com.syvinex.laserio.fabric.fluids;

import com.syvinex.laserio.fabric.capabilities.Capabilities;
import com.syvinex.laserio.fabric.fluids.capability.IFluidHandler;
import com.syvinex.laserio.fabric.fluids.capability.IFluidHandlerItem;

import java.util.Optional;

import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

public final class FluidUtil {
    private FluidUtil() {
    }

    public static Optional<IFluidHandler> getFluidHandler(class_1937 level, class_2338 pos, class_2350 side) {
        // Null goes in for the two middle arguments, so only level, position and side select the
        // handler.
        IFluidHandler handler = Capabilities.FluidHandler.BLOCK.getCapability(level, pos, null, null, side);
        return Optional.ofNullable(handler);
    }

    public static Optional<IFluidHandlerItem> getFluidHandler(class_1799 stack) {
        if (stack.method_7960()) {
            return Optional.empty();
        }

        // A tank count of 0 means the stack exposes no fluid storage, so no handler is returned.
        ItemFluidHandler handler = new ItemFluidHandler(stack);
        return handler.getTanks() == 0 ? Optional.empty() : Optional.of(handler);
    }

    public static Optional<FluidStack> getFluidContained(class_1799 stack) {
        if (stack.method_7960()) {
            return Optional.empty();
        }

        // A constant context lets the storage be read without the stack being changed.
        Storage<FluidVariant> storage = ContainerItemContext.withConstant(stack).find(FluidStorage.ITEM);
        if (storage == null) {
            return Optional.empty();
        }

        for (StorageView<FluidVariant> view : storage.nonEmptyViews()) {
            // Views whose droplet amount converts to 0 mb are skipped, so the search moves on to
            // the next non-empty view.
            int mb = FluidType.dropletsToMb(view.getAmount());
            if (mb > 0) {
                return Optional.of(new FluidStack(view.getResource().getFluid(), mb));
            }
        }

        return Optional.empty();
    }
}
