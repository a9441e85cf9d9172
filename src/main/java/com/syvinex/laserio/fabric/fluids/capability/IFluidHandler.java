package com.syvinex.laserio.fabric.fluids.capability;

import com.syvinex.laserio.fabric.fluids.FluidStack;

/**
 * Fabric replacement for Forge's {@code IFluidHandler}: tanks of fluid, amounts in millibuckets.
 */
public interface IFluidHandler {
    /**
     * Passed to fill and drain; execute() is true only for EXECUTE.
     */
    enum FluidAction {
        EXECUTE,
        SIMULATE;

        public boolean execute() {
            return this == EXECUTE;
        }
    }

    int getTanks();

    FluidStack getFluidInTank(int tank);

    int getTankCapacity(int tank);

    boolean isFluidValid(int tank, FluidStack stack);

    /**
     * Returns the amount filled.
     */
    int fill(FluidStack resource, FluidAction action);

    FluidStack drain(FluidStack resource, FluidAction action);

    /**
     * Amounts here and in fill are millibuckets; FluidType converts them to droplets.
     */
    FluidStack drain(int maxDrain, FluidAction action);
}
