// Stand-in for Minecraft's Minecraft (intermediary class_310): the client, with its own thread, its player
// and its connection.
package net.minecraft;

import javax.annotation.Nullable;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_310 extends class_1255 {
    private static final class_310 INSTANCE = new class_310();

    public final class_327 field_1772 = new class_327();
    private final class_340 debugOverlay = new class_340();
    @Nullable
    public class_746 field_1724;
    @Nullable
    private class_634 connection;

    private class_310() {
        super("Render thread");
    }

    public static class_310 method_1551() {
        return INSTANCE;
    }

    @Nullable
    public class_634 method_1562() {
        return connection;
    }

    public class_340 method_53526() {
        return debugOverlay;
    }

    /** Stand-in: draws one HUD frame on the client thread and returns what was drawn. */
    public class_332 renderHud() {
        class_332 graphics = new class_332();
        runAndWait(() -> HudRenderCallback.EVENT.invoker().onHudRender(graphics, 0.0F));
        return graphics;
    }

    /** Stand-in: joins the integrated server's player through a new connection. */
    public void join(class_3222 serverPlayer) {
        class_5455 registryAccess = serverPlayer.method_56673();
        connection = new class_634(new class_2535(), registryAccess, serverPlayer);
        field_1724 = new class_746(new class_638(registryAccess), serverPlayer.method_7334());
    }
}
