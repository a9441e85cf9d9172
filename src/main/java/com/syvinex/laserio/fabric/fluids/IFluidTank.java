/*
 * Single-tank fluid contract in integer amounts, where fill and both drain forms take an
 * IFluidHandler.FluidAction choosing whether the change is carried out.
 */
package com.syvinex.laserio.fabric.fluids;

import com.syvinex.laserio.fabric.fluids.capability.IFluidHandler;

public interface IFluidTank {
    FluidStack getFluid();

    int getFluidAmount();

    int getCapacity();

    boolean isFluidValid(FluidStack stack);

    int fill(FluidStack resource, IFluidHandler.FluidAction action);

    FluidStack drain(int maxDrain, IFluidHandler.FluidAction action);

    FluidStack drain(FluidStack resource, IFluidHandler.FluidAction action);
}
