// Stand-in for Fabric API's HudRenderCallback: called while the HUD draws.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_332;

@FunctionalInterface
public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = EventFactory.createArrayBacked(HudRenderCallback.class, listeners -> (graphics, tickDelta) -> {
        for (HudRenderCallback listener : listeners) listener.onHudRender(graphics, tickDelta);
    });

    void onHudRender(class_332 graphics, float tickDelta);
}
