/*
 * A horizontal slider that keeps its position as a fraction from 0 to 1 in field_22753 and maps it
 * linearly onto the minValue to maxValue range for getValue. Mouse clicks, drags, arrow keys and
 * setValue all pass through snapToNearest, so every stored position lies on a stepSize multiple
 * inside the range, or anywhere in 0 to 1 when stepSize is zero. After each change the label is
 * rebuilt as prefix, formatted value and suffix, and rendering draws the track, an 8-pixel handle
 * at the stored fraction, then that label.
 */
package com.syvinex.laserio.fabric.client.gui.widget;

import com.syvinex.laserio.fabric.client.ClientCompat;

import java.text.DecimalFormat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_357;

import org.lwjgl.glfw.GLFW;

/**
 * Replacement for Forge's {@code ForgeSlider}, built on the vanilla slider widget.
 * Keeps the old constructor surface and {@link #getValueInt()}/{@link #getValueLong()}
 * so call sites port unchanged.
 */
@Environment(EnvType.CLIENT)
public class ForgeSlider extends class_357 {
    protected class_2561 prefix;
    protected class_2561 suffix;
    protected double minValue;
    protected double maxValue;
    protected double stepSize;
    protected boolean drawString;
    private final DecimalFormat format;

    public ForgeSlider(int x, int y, int width, int height, class_2561 prefix, class_2561 suffix,
                       double minValue, double maxValue, double currentValue, double stepSize,
                       int precision, boolean drawString) {
        super(x, y, width, height, class_2561.method_43473(), 0.0D);
        this.prefix = prefix;
        this.suffix = suffix;
        this.minValue = minValue;
        this.maxValue = maxValue;
        // stepSize must be set before snapToNearest runs on the next line, and format before the
        // label refresh, because both read these fields.
        this.stepSize = Math.abs(stepSize);
        this.field_22753 = this.snapToNearest((currentValue - minValue) / (maxValue - minValue));
        this.drawString = drawString;
        this.format = buildFormat(this.stepSize, precision);
        this.method_25346();
    }

    public ForgeSlider(int x, int y, int width, int height, class_2561 prefix, class_2561 suffix,
                       double minValue, double maxValue, double currentValue, boolean drawString) {
        this(x, y, width, height, prefix, suffix, minValue, maxValue, currentValue, 1D, 0, drawString);
    }

    // Precision follows stepSize; with stepSize == 0 the explicit precision is used,
    // capped at 4 decimals.
    private static DecimalFormat buildFormat(double step, int precision) {
        // Examples: step 0 with precision 6 caps at 4 digits, giving "0.0000"; step 2.0 equals its
        // floor, giving "0"; step 0.25 turns every digit of "0.25" into zero, giving "0.00".
        if (step == 0D) {
            int digits = Math.min(precision, 4);
            return new DecimalFormat(digits > 0 ? "0." + "0".repeat(digits) : "0");
        } else if (class_3532.method_20390(step, Math.floor(step))) {
            return new DecimalFormat("0");
        }
        return new DecimalFormat(Double.toString(step).replaceAll("\\d", "0"));
    }

    public double getValue() {
        // With min 0 and max 10, a stored fraction of 0.4 gives 4.0; a reversed range such as min
        // 10 and max 0 gives 6.0.
        return this.field_22753 * (this.maxValue - this.minValue) + this.minValue;
    }

    public long getValueLong() {
        return Math.round(this.getValue());
    }

    public int getValueInt() {
        return (int) this.getValueLong();
    }

    public void setValue(double newValue) {
        this.field_22753 = this.snapToNearest((newValue - this.minValue) / (this.maxValue - this.minValue));
        this.method_25346();
    }

    public String getValueString() {
        return this.format.format(this.getValue());
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        this.setValueFromMouse(mouseX);
    }

    @Override
    protected void method_25349(double mouseX, double mouseY, double dragX, double dragY) {
        super.method_25349(mouseX, mouseY, dragX, dragY);
        this.setValueFromMouse(mouseX);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        boolean left = keyCode == GLFW.GLFW_KEY_LEFT;
        if (left || keyCode == GLFW.GLFW_KEY_RIGHT) {
            // Swapping the direction when min exceeds max keeps the right arrow moving the handle
            // rightward on screen.
            if (this.minValue > this.maxValue) left = !left;
            float dir = left ? -1F : 1F;
            if (this.stepSize <= 0D) {
                // With no step, one key press moves one pixel of the usable track, for example
                // 1/100 of the range when the widget is 108 pixels wide.
                this.setSliderValue(this.field_22753 + (dir / (this.field_22758 - 8)));
            } else {
                this.setValue(this.getValue() + dir * this.stepSize);
            }
        }
        // Always reports the key as unhandled, even after moving the slider.
        return false;
    }

    private void setValueFromMouse(double mouseX) {
        // The 4-pixel offset and the width minus 8 give the handle's half-width margins: with the
        // left edge at 10 and width 108, mouseX 64 gives (64 - 14) / 100 = 0.5.
        this.setSliderValue((mouseX - (this.method_46426() + 4)) / (this.field_22758 - 8));
    }

    private void setSliderValue(double sliderValue) {
        double old = this.field_22753;
        this.field_22753 = this.snapToNearest(sliderValue);
        // The no-op method_25344 hook runs only when snapping actually moved the position.
        if (!class_3532.method_20390(old, this.field_22753)) this.method_25344();
        this.method_25346();
    }

    private double snapToNearest(double value) {
        if (this.stepSize <= 0D) {
            return class_3532.method_15350(value, 0D, 1D);
        }
        // Example with min 0, max 10, step 2 and input 0.33: the clamped fraction maps to 3.3,
        // rounds to 2 steps, giving 4.0, which maps back to the fraction 0.4.
        double unsnapped = class_3532.method_16436(class_3532.method_15350(value, 0D, 1D), this.minValue, this.maxValue);
        double snapped = this.stepSize * Math.round(unsnapped / this.stepSize);
        // The clamp bounds are ordered by size, so reversed ranges still clamp correctly.
        snapped = this.minValue > this.maxValue ? class_3532.method_15350(snapped, this.maxValue, this.minValue)
                : class_3532.method_15350(snapped, this.minValue, this.maxValue);
        return class_3532.method_33722(snapped, this.minValue, this.maxValue, 0D, 1D);
    }

    @Override
    protected void method_25346() {
        if (this.drawString) {
            // The label is only rebuilt on value changes, so later edits to prefix, suffix or
            // drawString appear after the next change.
            this.method_25355(class_2561.method_43470("").method_10852(this.prefix)
                    .method_27693(this.getValueString()).method_10852(this.suffix));
        } else {
            this.method_25355(class_2561.method_43473());
        }
    }

    @Override
    protected void method_25344() {
        // No-op.
    }

    public int getFGColor() {
        return this.field_22763 ? 16777215 : 10526880;
    }

    // Track, then the handle at the current value, then the label.
    @Override
    public void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        class_310 minecraft = class_310.method_1551();
        ClientCompat.blitWithBorder(graphics, field_41787,
                this.method_46426(), this.method_46427(), 0, this.method_25356(),
                this.field_22758, this.field_22759, 200, 20, 2, 3, 2, 2);
        // The handle is 8 pixels wide; at fraction 1 its left edge sits at width minus 8, flush
        // with the track's right end.
        ClientCompat.blitWithBorder(graphics, field_41787,
                this.method_46426() + (int) (this.field_22753 * (this.field_22758 - 8)), this.method_46427(), 0, this.method_48204(),
                8, this.field_22759, 200, 20, 2, 3, 2, 2);
        // The alpha is shifted into the top byte of the colour, above the 24-bit colour from
        // getFGColor.
        this.method_49604(graphics, minecraft.field_1772, 2,
                this.getFGColor() | class_3532.method_15386(this.field_22765 * 255.0F) << 24);
    }
}
