// Stand-in for Minecraft's EntityBlock (intermediary class_2343): a block that has a block entity.
package net.minecraft;

import javax.annotation.Nullable;

public interface class_2343 {
    @Nullable
    class_2586 method_10123(class_2338 pos, class_2680 state);
}
