// Stand-in for Fabric Transfer's ContainerItemContext: the slot an item sits in, which item storages
// change through exchange.
package net.fabricmc.fabric.api.transfer.v1.context;

import javax.annotation.Nullable;

import net.fabricmc.fabric.api.lookup.v1.item.ItemApiLookup;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.class_1799;

public interface ContainerItemContext {
    /** A context over one slot, with nowhere for overflow to go. */
    static ContainerItemContext ofSingleSlot(SingleSlotStorage<ItemVariant> slot) {
        return () -> slot;
    }

    /** A context whose item never changes: every insert and extract moves nothing. */
    static ContainerItemContext withConstant(class_1799 stack) {
        ItemVariant variant = ItemVariant.of(stack);
        long amount = stack.method_7947();
        return () -> new SingleSlotStorage<>() {
            @Override
            public long insert(ItemVariant resource, long maxAmount, TransactionContext transaction) {
                return 0;
            }

            @Override
            public long extract(ItemVariant resource, long maxAmount, TransactionContext transaction) {
                return 0;
            }

            @Override
            public boolean isResourceBlank() {
                return variant.isBlank();
            }

            @Override
            public ItemVariant getResource() {
                return variant;
            }

            @Override
            public long getAmount() {
                return amount;
            }

            @Override
            public long getCapacity() {
                return amount;
            }
        };
    }

    SingleSlotStorage<ItemVariant> getMainSlot();

    default ItemVariant getItemVariant() {
        return getMainSlot().getResource();
    }

    default long getAmount() {
        return getMainSlot().getAmount();
    }

    /**
     * Only the main slot is tried here; in Fabric Transfer, insert falls back to the additional
     * slots and then to overflow.
     */
    default long insert(ItemVariant variant, long maxAmount, TransactionContext transaction) {
        return getMainSlot().insert(variant, maxAmount, transaction);
    }

    default long extract(ItemVariant variant, long maxAmount, TransactionContext transaction) {
        return getMainSlot().extract(variant, maxAmount, transaction);
    }

    /** Swaps up to maxAmount of the current item for the new one; all or nothing. */
    default long exchange(ItemVariant newVariant, long maxAmount, TransactionContext transaction) {
        // There is no notBlankNotNegative check here, unlike Fabric Transfer, which validates the
        // new variant and maxAmount before extracting.
        try (Transaction nested = transaction.openNested()) {
            long extracted = extract(getItemVariant(), maxAmount, nested);
            if (insert(newVariant, extracted, nested) == extracted) {
                nested.commit();
                return extracted;
            }
        }
        return 0;
    }

    @Nullable
    default <A> A find(ItemApiLookup<A, ContainerItemContext> lookup) {
        return getAmount() == 0 ? null : lookup.find(getItemVariant().toStack(), this);
    }
}
