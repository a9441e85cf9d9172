/*
 * Provides a client-only no-op decorator: of returns one shared instance whatever stack it gets,
 * and render draws nothing, so callers can call it unconditionally.
 */
package com.syvinex.laserio.fabric.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_327;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class ItemDecoratorHandler {
    private static final ItemDecoratorHandler EMPTY = new ItemDecoratorHandler();

    private ItemDecoratorHandler() {
    }

    public static ItemDecoratorHandler of(class_1799 stack) {
        return EMPTY;
    }

    public void render(class_332 graphics, class_327 font, class_1799 stack, int xOffset, int yOffset) {
    }
}
