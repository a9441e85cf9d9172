// Stand-in for Minecraft's AbstractWidget (intermediary class_339): position, size, message, state.
package net.minecraft;

public abstract class class_339 {
    private final int x;
    private final int y;
    protected int field_22758;
    protected int field_22759;
    public boolean field_22763 = true;
    protected float field_22765 = 1.0F;
    protected boolean field_22762;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public class_2561 method_25369() {
        return message;
    }

    /** render: notes whether the mouse is over the widget, then draws it. */
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        field_22762 = mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
        method_48579(graphics, mouseX, mouseY, partialTick);
    }

    protected abstract void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick);

    /** onClick */
    public void method_25348(double mouseX, double mouseY) {
    }

    /** onDrag */
    protected void method_25349(double mouseX, double mouseY, double dragX, double dragY) {
    }

    /** keyPressed */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    /** renderScrollingString: the message centred between the margins. */
    protected void method_49604(class_332 graphics, class_327 font, int margin, int color) {
        // The margin is ignored and nothing scrolls or clips, unlike Minecraft, which scrolls text
        // wider than the margins allow.
        graphics.method_27534(font, message, x + field_22758 / 2, y + (field_22759 - font.field_2000) / 2 + 1, color);
    }
}
