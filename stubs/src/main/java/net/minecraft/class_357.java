// Stand-in for Minecraft's AbstractSliderButton (intermediary class_357): a value from 0 to 1.
package net.minecraft;

public abstract class class_357 extends class_339 {
    /** The vanilla slider texture: the track rows at v 0 and 20, the handle rows at 40 and 60. */
    protected static final class_2960 field_41787 = class_2960.method_60655("minecraft", "textures/gui/slider.png");

    protected double field_22753;

    protected class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    /** The track's row of the texture. */
    protected int method_25356() {
        return 0;
    }

    /** The handle's row of the texture: lighter while hovered. */
    protected int method_48204() {
        return field_22762 ? 60 : 40;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();
}
