/*
 * Looks up client render data for a class_3611 fluid through Fabric's FluidRenderHandlerRegistry,
 * fetched once when of builds the instance. The texture getters treat sprite 0 as still and sprite
 * 1 as flowing, returning the sprite's method_45851().method_45816() identifier, or null when the
 * handler, array or sprite is missing. getTintColor falls back to opaque white without a handler.
 * The FluidStack arguments are ignored, so results depend only on the fluid.
 */
package com.syvinex.laserio.fabric.client.fluids;

import com.syvinex.laserio.fabric.fluids.FluidStack;

import javax.annotation.Nullable;

import net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderHandler;
import net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderHandlerRegistry;
import net.minecraft.class_1058;
import net.minecraft.class_2960;
import net.minecraft.class_3611;

public final class IClientFluidTypeExtensions {
    private final FluidRenderHandler handler;
    private final class_3611 fluid;

    private IClientFluidTypeExtensions(class_3611 fluid, FluidRenderHandler handler) {
        this.fluid = fluid;
        this.handler = handler;
    }

    public static IClientFluidTypeExtensions of(class_3611 fluid) {
        // The registry result may be null; sprites and getTintColor both check handler before
        // using it.
        return new IClientFluidTypeExtensions(fluid, FluidRenderHandlerRegistry.INSTANCE.get(fluid));
    }

    @Nullable
    private class_1058[] sprites() {
        if (handler == null) {
            return null;
        }

        // Null is passed for both the view and the position, so the result does not depend on any
        // world location.
        return handler.getFluidSprites(null, null, fluid.method_15785());
    }

    @Nullable
    public class_2960 getStillTexture(FluidStack stack) {
        class_1058[] sprites = sprites();
        return sprites != null && sprites.length >= 1 && sprites[0] != null ? sprites[0].method_45851().method_45816() : null;
    }

    @Nullable
    public class_2960 getFlowingTexture(FluidStack stack) {
        class_1058[] sprites = sprites();
        return sprites != null && sprites.length >= 2 && sprites[1] != null ? sprites[1].method_45851().method_45816() : null;
    }

    @Nullable
    public class_2960 getStillTexture() {
        return getStillTexture(null);
    }

    public int getTintColor(FluidStack stack) {
        if (handler == null) {
            return 0xFFFFFFFF;
        }

        // Example: a handler color of 0x3F76E4 has a zero top byte and comes back as 0xFF3F76E4,
        // while 0x80FFFFFF is returned unchanged.
        int rgb = handler.getFluidColor(null, null, fluid.method_15785());
        // Colors without an alpha channel are treated as fully opaque
        return rgb >>> 24 == 0 ? rgb | 0xFF000000 : rgb;
    }
}
