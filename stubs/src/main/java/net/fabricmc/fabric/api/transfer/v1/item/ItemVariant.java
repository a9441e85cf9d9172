// Stand-in for Fabric Transfer's ItemVariant: an item, without a count.
package net.fabricmc.fabric.api.transfer.v1.item;

import net.fabricmc.fabric.api.transfer.v1.storage.TransferVariant;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1935;

public record ItemVariant(class_1792 getItem) implements TransferVariant<class_1792> {
    public static ItemVariant blank() {
        return new ItemVariant(class_1802.field_8162);
    }

    /**
     * Keeps only the item, unlike Fabric Transfer, which also keeps the stack's component changes.
     */
    public static ItemVariant of(class_1799 stack) {
        return new ItemVariant(stack.method_7909());
    }

    public static ItemVariant of(class_1935 item) {
        return new ItemVariant(item.method_8389());
    }

    @Override
    public boolean isBlank() {
        return getItem == class_1802.field_8162;
    }

    @Override
    public class_1792 getObject() {
        return getItem;
    }

    public boolean matches(class_1799 stack) {
        return class_1799.method_31577(toStack(), stack);
    }

    public class_1799 toStack() {
        return toStack(1);
    }

    public class_1799 toStack(int count) {
        return isBlank() ? class_1799.field_8037 : new class_1799(getItem, count);
    }
}
