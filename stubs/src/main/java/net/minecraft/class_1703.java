// Stand-in for Minecraft's AbstractContainerMenu (intermediary class_1703).
package net.minecraft;

import javax.annotation.Nullable;

public abstract class class_1703 {
    @Nullable
    private final class_3917<?> menuType;
    public final int field_7763;

    protected class_1703(@Nullable class_3917<?> menuType, int containerId) {
        this.menuType = menuType;
        this.field_7763 = containerId;
    }

    public class_3917<?> method_17358() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }
}
