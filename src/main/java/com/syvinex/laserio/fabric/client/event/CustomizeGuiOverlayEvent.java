/*
 * Client-only event base that carries the class_332 graphics handle given at construction and
 * exposes it through getGuiGraphics; DebugText is a concrete subtype that only forwards the handle
 * to this base.
 */
package com.syvinex.laserio.fabric.client.event;

import com.syvinex.laserio.fabric.eventbus.Event;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public abstract class CustomizeGuiOverlayEvent extends Event {
    private final class_332 guiGraphics;

    protected CustomizeGuiOverlayEvent(class_332 guiGraphics) {
        this.guiGraphics = guiGraphics;
    }

    public class_332 getGuiGraphics() {
        return guiGraphics;
    }

    public static class DebugText extends CustomizeGuiOverlayEvent {
        public DebugText(class_332 guiGraphics) {
            super(guiGraphics);
        }
    }
}
