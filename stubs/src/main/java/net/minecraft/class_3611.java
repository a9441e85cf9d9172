// Stand-in for Minecraft's Fluid (intermediary class_3611).
package net.minecraft;

public abstract class class_3611 {
    /** The filled bucket of this fluid, or air when there is none. */
    public abstract class_1792 method_15774();

    /** defaultFluidState */
    public class_3610 method_15785() {
        return new class_3610(this);
    }
}
