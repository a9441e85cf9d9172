// Stand-in for Minecraft's GuiGraphics (intermediary class_332). No renderer is rebuilt: each blit and
// text call is recorded, in order, for whoever looks at the frame.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<Object> drawn = new ArrayList<>();

    /** A stretched blit: the region at (u, v) of regionWidth by regionHeight, drawn at width by height. */
    public record Blit(class_2960 texture, int x, int y, int width, int height, float u, float v,
                       int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
    }

    public record Text(String text, int x, int y, int color) {
    }

    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v,
                             int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        drawn.add(new Blit(texture, x, y, width, height, u, v, regionWidth, regionHeight, textureWidth, textureHeight));
    }

    /** drawCenteredString */
    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        // This records the centre x as given, unlike Minecraft, which draws from the centre less
        // half the text width.
        drawn.add(new Text(text.getString(), centerX, y, color));
    }
}
