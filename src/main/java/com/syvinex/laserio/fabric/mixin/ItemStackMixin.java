package com.syvinex.laserio.fabric.mixin;

import com.syvinex.laserio.fabric.capabilities.ICapabilityProvider;
import com.syvinex.laserio.fabric.capabilities.ItemStackCapabilities;

import javax.annotation.Nullable;

import net.minecraft.class_1799;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Gives every {@link class_1799} a slot to hang a {@link ICapabilityProvider} on, and carries its
 * capability data through loading, saving and copying under the {@code laserio:caps} key.
 *
 * <p>Loading only stashes the tag as pending caps; saving writes whatever the stack currently
 * serializes to, and skips empty tags so an ordinary stack never gains the key.</p>
 *
 * @see ICapabilityProvider
 */
@Mixin(class_1799.class)
public abstract class ItemStackMixin implements ItemStackCapabilities.Holder {

    @Unique @Nullable private ICapabilityProvider laserio$provider;
    /** Capability data read from NBT or handed over by a copy, not yet applied to a provider. */
    @Unique @Nullable private class_2487 laserio$pendingCaps;

    @Override
    public ICapabilityProvider laserio$getProvider() {
        return laserio$provider;
    }

    @Override
    public void laserio$setProvider(ICapabilityProvider provider) {
        this.laserio$provider = provider;
    }

    @Override
    public class_2487 laserio$getPendingCaps() {
        return laserio$pendingCaps;
    }

    @Override
    public void laserio$setPendingCaps(class_2487 nbt) {
        this.laserio$pendingCaps = nbt;
    }

    /** Remembers a copy of the saved capability tag for stacks that have capabilities. */
    @Inject(method = "<init>(Lnet/minecraft/nbt/CompoundTag;)V", at = @At("TAIL"))
    private void laserio$loadCaps(class_2487 nbt, CallbackInfo ci) {
        // Tag type 10 is a compound, so a key holding any other type is ignored, and stacks
        // without capabilities never keep pending caps.
        if (nbt.method_10573(ItemStackCapabilities.NBT_KEY, 10) && ItemStackCapabilities.hasCapabilities((class_1799) (Object) this)) {
            // The tag is copied so later edits to the loaded NBT cannot reach the pending caps.
            laserio$pendingCaps = nbt.method_10562(ItemStackCapabilities.NBT_KEY).method_10553();
        }
    }

    /** Writes the current capability tag into the saved NBT, unless there is nothing to write. */
    @Inject(method = "save", at = @At("RETURN"))
    private void laserio$saveCaps(class_2487 nbt, CallbackInfoReturnable<class_2487> cir) {
        class_2487 caps = ItemStackCapabilities.serialize((class_1799) (Object) this);
        // An empty tag is skipped as well as null, so a stack with nothing to save writes no key.
        if (caps != null && !caps.method_33133()) {
            // The returned tag is written to, not the argument, since save hands back the tag that
            // is actually stored.
            cir.getReturnValue().method_10566(ItemStackCapabilities.NBT_KEY, caps);
        }
    }

    /**
     * Hands this stack's serialized capabilities to the copy as pending caps. Only the data is
     * passed on, never the provider itself.
     */
    @Inject(method = "copy", at = @At("RETURN"))
    private void laserio$copyCaps(CallbackInfoReturnable<class_1799> cir) {
        class_1799 self = (class_1799) (Object) this;
        class_1799 copy = cir.getReturnValue();
        // A copy that is the same object or empty gets nothing, so caps are never handed to an
        // empty stack or back to the source.
        if (copy == self || copy.method_7960()) {
            return;
        }
        // Serializing here takes the current state, so the copy gets a snapshot and shares no
        // provider with this stack.
        class_2487 caps = ItemStackCapabilities.serialize(self);
        if (caps != null) {
            ((ItemStackCapabilities.Holder) (Object) copy).laserio$setPendingCaps(caps);
        }
    }
}
