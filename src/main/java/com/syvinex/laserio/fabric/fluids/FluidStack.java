/*
 * Immutable pair of a fluid and an amount in millibuckets, with a shared empty stack.
 */
package com.syvinex.laserio.fabric.fluids;

import net.minecraft.class_3611;
import net.minecraft.class_3612;

/**
 * Fabric replacement for Forge's {@code FluidStack}: a fluid and an amount in millibuckets.
 */
public class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(class_3612.field_15906, 0);

    private final class_3611 fluid;
    private final int amount;

    public FluidStack(class_3611 fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public class_3611 getFluid() {
        return fluid;
    }

    public int getAmount() {
        return amount;
    }

    public boolean isEmpty() {
        // Either test is enough: a stack of 0 or negative mB, or one of the fluid EMPTY uses,
        // counts as empty whatever the other field holds.
        return amount <= 0 || fluid == class_3612.field_15906;
    }

    @Override
    public String toString() {
        return amount + " mB " + fluid;
    }
}
