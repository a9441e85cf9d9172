// Stand-in for Fabric Transfer's FluidVariant: a fluid, without an amount.
package net.fabricmc.fabric.api.transfer.v1.fluid;

import net.fabricmc.fabric.api.transfer.v1.storage.TransferVariant;
import net.minecraft.class_3611;
import net.minecraft.class_3612;

/**
 * Only the fluid is kept; Fabric Transfer's variant also holds component changes.
 */
public record FluidVariant(class_3611 getFluid) implements TransferVariant<class_3611> {
    public static FluidVariant blank() {
        return new FluidVariant(class_3612.field_15906);
    }

    public static FluidVariant of(class_3611 fluid) {
        return new FluidVariant(fluid);
    }

    @Override
    public boolean isBlank() {
        return getFluid == class_3612.field_15906;
    }

    @Override
    public class_3611 getObject() {
        return getFluid;
    }

    public boolean isOf(class_3611 fluid) {
        return getFluid == fluid;
    }
}
