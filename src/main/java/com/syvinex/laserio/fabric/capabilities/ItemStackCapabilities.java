package com.syvinex.laserio.fabric.capabilities;

import com.syvinex.laserio.fabric.common.util.INBTSerializable;

import javax.annotation.Nullable;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2520;

/**
 * Provider plumbing for items that implement {@link IItemCapabilities}. Per-stack
 * providers are cached on the stack through {@link Holder}; capability state is handed
 * in via {@link #withCapNBT} and read back via {@link #serialize}.
 */
public final class ItemStackCapabilities {
    /**
     * Tag key under which capability state is stored.
     */
    public static final String NBT_KEY = "laserio:caps";

    private ItemStackCapabilities() {}

    /**
     * Empty stacks never have capabilities even if their item would.
     */
    public static boolean hasCapabilities(class_1799 stack) {
        return !stack.method_7960() && stack.method_7909() instanceof IItemCapabilities;
    }

    /**
     * Returns the per-stack capability provider, initializing it lazily from
     * {@link IItemCapabilities#initCapabilities} and applying any pending NBT.
     * Returns null if the stack has no capabilities.
     */
    @Nullable
    public static ICapabilityProvider provider(class_1799 stack) {
        if (!hasCapabilities(stack)) return null;
        // Cast relies on the mixin adding Holder to every item stack.
        Holder holder = (Holder) (Object) stack;
        ICapabilityProvider provider = holder.laserio$getProvider();
        if (provider == null) {
            provider = ((IItemCapabilities) stack.method_7909()).initCapabilities(stack, null);
            // A null provider is not cached, so initCapabilities runs again on the next call.
            if (provider == null) return null;
            class_2487 pending = holder.laserio$getPendingCaps();
            if (pending != null) {
                // Pending state is applied once, before caching, then cleared so it is not applied
                // again.
                deserialize(provider, pending);
                holder.laserio$setPendingCaps(null);
            }
            holder.laserio$setProvider(provider);
        }
        return provider;
    }

    /** Returns the capability state, or null if there is none or it is not a compound tag. */
    @Nullable
    public static class_2487 serialize(class_1799 stack) {
        if (!hasCapabilities(stack)) return null;
        Holder holder = (Holder) (Object) stack;
        ICapabilityProvider provider = holder.laserio$getProvider();
        // Once a provider exists, live state wins and any pending tag is ignored.
        if (provider != null) {
            if (provider instanceof INBTSerializable<?>) {
                class_2520 tag = ((INBTSerializable<?>) provider).serializeNBT(null);
                return tag instanceof class_2487 ct ? ct : null;
            }
            return null;
        }
        class_2487 pending = holder.laserio$getPendingCaps();
        // Returns a copy so callers cannot change the pending state held on the stack.
        return pending == null ? null : pending.method_10553();
    }

    /** Stores the given state on the stack, to be applied when the provider is first materialized. */
    public static class_1799 withCapNBT(class_1799 stack, @Nullable class_2487 capNBT) {
        // A null tag or a stack without capabilities leaves the stack unchanged; an existing
        // provider is not updated.
        if (capNBT != null && hasCapabilities(stack)) {
            ((Holder) (Object) stack).laserio$setPendingCaps(capNBT.method_10553());
        }
        return stack;
    }

    private static void deserialize(ICapabilityProvider provider, class_2487 tag) {
        if (provider instanceof INBTSerializable<?>) {
            @SuppressWarnings("unchecked")
            INBTSerializable<class_2487> s = (INBTSerializable<class_2487>) provider;
            s.deserializeNBT(null, tag);
        }
    }

    /** Mixed into {@link class_1799} to cache per-stack providers. */
    public interface Holder {
        @Nullable ICapabilityProvider laserio$getProvider();
        void laserio$setProvider(@Nullable ICapabilityProvider provider);
        @Nullable class_2487 laserio$getPendingCaps();
        void laserio$setPendingCaps(@Nullable class_2487 caps);
    }
}
