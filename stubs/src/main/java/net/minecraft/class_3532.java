// Stand-in for Minecraft's Mth (intermediary class_3532): the math the widgets use.
package net.minecraft;

public final class class_3532 {
    private class_3532() {
    }

    /** equal, within a small tolerance */
    public static boolean method_20390(double a, double b) {
        return Math.abs(b - a) < 1.0E-5F;
    }

    /** clamp */
    public static double method_15350(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    /** clamp */
    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    /** lerp: from a at delta 0 to b at delta 1 */
    public static double method_16436(double delta, double a, double b) {
        return a + delta * (b - a);
    }

    /** map: value from one range to another, unclamped */
    public static double method_33722(double value, double fromMin, double fromMax, double toMin, double toMax) {
        return method_16436((value - fromMin) / (fromMax - fromMin), toMin, toMax);
    }

    /** ceil */
    public static int method_15386(float value) {
        return (int) Math.ceil(value);
    }
}
