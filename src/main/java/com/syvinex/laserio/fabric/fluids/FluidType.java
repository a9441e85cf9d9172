package com.syvinex.laserio.fabric.fluids;

/**
 * Converts between Forge's millibuckets and Fabric's droplets: 81 droplets a millibucket.
 */
public final class FluidType {
    private FluidType() {
    }

    public static long mbToDroplets(int milliBuckets) {
        // The multiplication is done in long, so even Integer.MAX_VALUE millibuckets cannot
        // overflow.
        return milliBuckets * 81L;
    }

    /**
     * Rounds down, so 170 droplets are 2 mB; saturates at the int range.
     */
    public static int dropletsToMb(long droplets) {
        return (int) Math.min(droplets / 81L, Integer.MAX_VALUE);
    }
}
