// Stand-in for Fabric Transfer's FluidStorage: the sided fluid storage lookup of blocks and the fluid
// storage lookup of items, with the vanilla buckets registered as Fabric API does.
package net.fabricmc.fabric.api.transfer.v1.fluid;

import net.fabricmc.fabric.api.lookup.v1.block.BlockApiLookup;
import net.fabricmc.fabric.api.lookup.v1.item.ItemApiLookup;
import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.class_1755;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_3611;
import net.minecraft.class_3612;

public final class FluidStorage {
    private FluidStorage() {
    }

    /** Droplets in a bucket. */
    private static final long BUCKET = 81000;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final BlockApiLookup<Storage<FluidVariant>, class_2350> SIDED =
            BlockApiLookup.get(class_2960.method_60655("fabric", "sided_fluid_storage"), (Class) Storage.class, class_2350.class);

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final ItemApiLookup<Storage<FluidVariant>, ContainerItemContext> ITEM =
            ItemApiLookup.get(class_2960.method_60655("fabric", "fluid_storage"), (Class) Storage.class, ContainerItemContext.class);

    static {
        ITEM.registerForItems((stack, context) -> new BucketStorage(context), class_1802.field_8550, class_1802.field_8705);
    }

    /** A bucket in its slot: filled or emptied a whole bucket at a time by swapping the item. */
    private record BucketStorage(ContainerItemContext context) implements SingleSlotStorage<FluidVariant> {
        private class_3611 content() {
            return context.getItemVariant().getItem() instanceof class_1755 bucket ? bucket.field_7905 : class_3612.field_15906;
        }

        @Override
        public long insert(FluidVariant resource, long maxAmount, TransactionContext transaction) {
            class_1792 filled = resource.getFluid().method_15774();
            // There is no StoragePreconditions check here, unlike Fabric Transfer's bucket
            // storages; a negative maxAmount just gives 0.
            if (content() != class_3612.field_15906 || maxAmount < BUCKET || filled == class_1802.field_8162) return 0;
            return context.exchange(ItemVariant.of(filled), 1, transaction) == 1 ? BUCKET : 0;
        }

        @Override
        public long extract(FluidVariant resource, long maxAmount, TransactionContext transaction) {
            class_3611 content = content();
            // This is likewise unchecked: a blank resource or a negative maxAmount gives 0 instead
            // of throwing as in Fabric Transfer.
            if (content == class_3612.field_15906 || !resource.isOf(content) || maxAmount < BUCKET) return 0;
            return context.exchange(ItemVariant.of(class_1802.field_8550), 1, transaction) == 1 ? BUCKET : 0;
        }

        @Override
        public boolean isResourceBlank() {
            return content() == class_3612.field_15906;
        }

        @Override
        public FluidVariant getResource() {
            return FluidVariant.of(content());
        }

        @Override
        public long getAmount() {
            return isResourceBlank() ? 0 : BUCKET;
        }

        @Override
        public long getCapacity() {
            return BUCKET;
        }
    }
}
