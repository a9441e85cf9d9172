/*
 * Exercises client helpers. It checks ForgeSlider's snapping to its step, keyboard steps, clamping
 * and label format, and its nine-piece drawing against the calls recorded in graphics.drawn. It
 * also checks that an item property function is read back without clamping, and that
 * IClientFluidTypeExtensions takes textures and tint from a Fabric fluid render handler.
 */
package com.syvinex.laserio.fabric.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.syvinex.laserio.fabric.TestHost;
import com.syvinex.laserio.fabric.client.fluids.IClientFluidTypeExtensions;
import com.syvinex.laserio.fabric.client.gui.widget.ForgeSlider;

import java.util.List;

import net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderHandlerRegistry;
import net.minecraft.class_1058;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3612;
import net.minecraft.class_5272;
import net.minecraft.class_7764;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ClientPartsTest {
    private static ForgeSlider slider(double min, double max, double current, double step) {
        // Every slider sits at x 10, y 20, and is 108 wide and 20 tall, with the label built as
        // "Speed: " + value + " ms".
        return new ForgeSlider(10, 20, 108, 20, class_2561.method_43470("Speed: "), class_2561.method_43470(" ms"),
                min, max, current, step, 0, true);
    }

    @Test
    void sliderSnapsToItsStepAndMovesOneStepAKey() {
        // The start value 2.4 snaps to the nearest multiple of the step 2, which is 2, and the
        // right key then adds one step to reach 4.
        ForgeSlider slider = slider(1, 10, 2.4, 2);
        assertEquals(2, slider.getValue(), 1e-9);
        assertEquals("Speed: 2 ms", slider.method_25369().getString());
        slider.method_25404(GLFW.GLFW_KEY_RIGHT, 0, 0);
        assertEquals(4, slider.getValueInt());
        slider.method_25404(GLFW.GLFW_KEY_LEFT, 0, 0);
        slider.method_25404(GLFW.GLFW_KEY_LEFT, 0, 0);
        // Multiples of the step count from zero, so the minimum 1 is out of reach.
        assertEquals(2, slider.getValue(), 1e-9);

        // With the minimum 10 above the maximum 0, the left key raises the value from 3 to 4.
        // setValue(-5) clamps it to 0.
        ForgeSlider reversed = slider(10, 0, 3, 1);
        reversed.method_25404(GLFW.GLFW_KEY_LEFT, 0, 0);
        assertEquals(4, reversed.getValue(), 1e-9);
        reversed.setValue(-5);
        assertEquals(0, reversed.getValue(), 1e-9);

        ForgeSlider quarters = slider(0, 2, 1.5, 0.25);
        // A step of 0.25 shows two decimals, so 1.5 is printed as 1.50.
        assertEquals("Speed: 1.50 ms", quarters.method_25369().getString());
    }

    @Test
    void sliderDrawsTrackAndHandleAsNinePiecesKeepingTheBorders() {
        ForgeSlider slider = slider(0, 10, 5, 1);
        class_332 graphics = new class_332();
        slider.method_25394(graphics, 0, 0, 0);

        List<Object> drawn = graphics.drawn;
        // 19 calls are recorded: nine pieces for the track, nine for the handle, and one for the
        // label text.
        assertEquals(19, drawn.size());
        // Track: corners 2 by 2 (top) and 2 by 3 (bottom) as they are, the middle stretched both ways.
        assertEquals(blit(10, 20, 2, 2, 0, 0, 2, 2), drawn.get(0));
        // The middle piece is 108 - 2 - 2 = 104 wide and 20 - 2 - 3 = 15 tall, stretched from a
        // 196 by 15 texture region.
        assertEquals(blit(12, 20, 104, 2, 2, 0, 196, 2), drawn.get(1));
        assertEquals(blit(12, 22, 104, 15, 2, 2, 196, 15), drawn.get(4));
        // The bottom-right corner sits at x 10 + 108 - 2 = 116 and y 20 + 20 - 3 = 37.
        assertEquals(blit(116, 37, 2, 3, 198, 17, 2, 3), drawn.get(8));
        // Handle: 8 wide at half of the travel, from the handle row of the texture.
        assertEquals(blit(60, 20, 2, 2, 0, 40, 2, 2), drawn.get(9));
        // The handle's middle is 8 - 2 - 2 = 4 wide.
        assertEquals(blit(62, 22, 4, 15, 2, 42, 196, 15), drawn.get(13));
        // The label is placed at x 64, the slider's horizontal middle, 10 + 108 / 2.
        assertEquals(new class_332.Text("Speed: 5 ms", 64, 26, 0xFFFFFFFF), drawn.get(18));
    }

    private static class_332.Blit blit(int x, int y, int width, int height, int u, int v, int regionWidth, int regionHeight) {
        // Every piece comes from the same texture, with a texture size of 256 by 256.
        return new class_332.Blit(SLIDER, x, y, width, height, u, v, regionWidth, regionHeight, 256, 256);
    }

    private static final class_2960 SLIDER = class_2960.method_60655("minecraft", "textures/gui/slider.png");

    @Test
    void itemPropertyIsReadUnclamped() {
        class_2960 name = class_2960.method_60655("laserio", "mode");
        ItemProperties.register(TestHost.PEARL, name, (stack, level, entity, seed) -> stack.method_7947() * 1.5F);
        class_1799 stack = new class_1799(TestHost.PEARL, 3);
        // 3 * 1.5 = 4.5 comes back as it is, even though it is above 1.
        assertEquals(4.5F, class_5272.method_27878(stack, name).call(stack, null, null, 0));
    }

    @Test
    void fluidTexturesAndTintComeFromTheRenderHandler() {
        class_1058 still = new class_1058(new class_7764(class_2960.method_60655("minecraft", "block/water_still")));
        class_1058 flow = new class_1058(new class_7764(class_2960.method_60655("minecraft", "block/water_flow")));
        FluidRenderHandlerRegistry.INSTANCE.register(class_3612.field_15910, new net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderHandler() {
            @Override
            public class_1058[] getFluidSprites(net.minecraft.class_1920 view, net.minecraft.class_2338 pos, net.minecraft.class_3610 state) {
                return new class_1058[] {still, flow};
            }

            @Override
            public int getFluidColor(net.minecraft.class_1920 view, net.minecraft.class_2338 pos, net.minecraft.class_3610 state) {
                // The handler returns a color with no alpha byte, and getTintColor adds a full
                // one, so 0x3F76E4 becomes 0xFF3F76E4.
                return 0x3F76E4;
            }
        });
        IClientFluidTypeExtensions water = IClientFluidTypeExtensions.of(class_3612.field_15910);
        assertEquals(class_2960.method_60655("minecraft", "block/water_still"), water.getStillTexture());
        assertEquals(class_2960.method_60655("minecraft", "block/water_flow"), water.getFlowingTexture(null));
        assertEquals(0xFF3F76E4, water.getTintColor(null));

        // No handler is registered for this fluid, so there is no still texture and the tint falls
        // back to opaque white.
        IClientFluidTypeExtensions none = IClientFluidTypeExtensions.of(class_3612.field_15906);
        assertNull(none.getStillTexture());
        assertEquals(0xFFFFFFFF, none.getTintColor(null));
    }
}
