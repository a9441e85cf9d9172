// Stand-in for Minecraft's Font (intermediary class_327); no glyphs are drawn.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;
}
