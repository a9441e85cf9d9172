package com.syvinex.laserio.fabric.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_332;

/**
 * Client drawing helpers that Forge's screen utilities offered.
 */
@Environment(EnvType.CLIENT)
public final class ClientCompat {
    /** The GUI textures these regions are cut from are 256 by 256. */
    private static final int TEXTURE_SIZE = 256;

    private ClientCompat() {
    }

    /**
     * Draws the textureWidth by textureHeight region at (u, v) stretched to width by height, keeping
     * the borders at their size: the corners as they are, the edges stretched one way, the middle
     * both ways.
     */
    public static void blitWithBorder(class_332 graphics, class_2960 texture, int x, int y, int u, int v, int width, int height,
            int textureWidth, int textureHeight, int topBorder, int bottomBorder, int leftBorder, int rightBorder) {
        // Three columns and three rows: border, middle, border. Example: width 100, borders 4 and
        // 4, textureWidth 18 give columns of 4, 92 and 4 pixels, cut from texture regions of 4, 10
        // and 4.
        int[] columnX = {x, x + leftBorder, x + width - rightBorder};
        int[] columnWidth = {leftBorder, width - leftBorder - rightBorder, rightBorder};
        int[] columnU = {u, u + leftBorder, u + textureWidth - rightBorder};
        int[] columnRegion = {leftBorder, textureWidth - leftBorder - rightBorder, rightBorder};
        int[] rowY = {y, y + topBorder, y + height - bottomBorder};
        int[] rowHeight = {topBorder, height - topBorder - bottomBorder, bottomBorder};
        int[] rowV = {v, v + topBorder, v + textureHeight - bottomBorder};
        int[] rowRegion = {topBorder, textureHeight - topBorder - bottomBorder, bottomBorder};
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                // A part with no width or height, such as a zero border, is skipped.
                if (columnWidth[column] > 0 && rowHeight[row] > 0) {
                    graphics.method_25293(texture, columnX[column], rowY[row], columnWidth[column], rowHeight[row],
                            columnU[column], rowV[row], columnRegion[column], rowRegion[row], TEXTURE_SIZE, TEXTURE_SIZE);
                }
            }
        }
    }
}
