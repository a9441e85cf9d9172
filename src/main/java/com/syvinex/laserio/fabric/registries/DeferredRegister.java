package com.syvinex.laserio.fabric.registries;

import com.syvinex.laserio.fabric.eventbus.IEventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9331;

/**
 * Collects the objects to register under a given mod ID and registers them, in declaration order,
 * when flushed. Each entry is handed out as a {@link DeferredHolder} that is bound at flush time.
 *
 * @see DeferredHolder
 */
public class DeferredRegister<R> {

    /**
     * The factory is kept unrun until flush. Only then is the value created and the holder bound.
     */
    private static final class Entry<R, T extends R> {
        final DeferredHolder<R, T> holder;
        final class_2960 id;
        final Supplier<T> factory;

        Entry(DeferredHolder<R, T> holder, class_2960 id, Supplier<T> factory) {
            this.holder = holder;
            this.id = id;
            this.factory = factory;
        }
    }

    private final class_5321<? extends class_2378<R>> registryKey;
    private final String modid;
    /**
     * Declaration order is kept, and flush registers entries in exactly this order.
     */
    private final List<Entry<R, ? extends R>> entries = new ArrayList<>();
    /**
     * Once this is true, register throws and flush returns without doing anything.
     */
    private boolean flushed = false;

    protected DeferredRegister(class_5321<? extends class_2378<R>> registryKey, String modid) {
        this.registryKey = registryKey;
        this.modid = modid;
    }

    /**
     * Creates a new {@link DeferredRegister} for the given registry and mod ID.
     */
    @SuppressWarnings("unchecked")
    public static <T> DeferredRegister<T> create(class_5321<? extends class_2378<T>> key, String modid) {
        // The attachment-types key goes to its own subclass because it has no built-in registry.
        // Every other key gets the plain register.
        if (NeoForgeRegistries.ATTACHMENT_TYPES.equals(key)) {
            return (DeferredRegister<T>) new AttachmentTypes(modid);
        }
        return new DeferredRegister<>(key, modid);
    }

    /**
     * Creates a new {@link DeferredRegister} whose objects will be added into the given registry
     * and will be namespaced with the given mod ID.
     */
    public static <T> DeferredRegister<T> create(class_2378<T> registry, String modid) {
        // This is the same as passing registry.method_30517(). The registry object itself is not
        // kept.
        return create(registry.method_30517(), modid);
    }

    /**
     * Creates a new {@link Blocks} DeferredRegister.
     */
    public static Blocks createBlocks(String modid) {
        return new Blocks(modid);
    }

    /**
     * Creates a new {@link Items} DeferredRegister.
     */
    public static Items createItems(String modid) {
        return new Items(modid);
    }

    /**
     * Creates a new {@link DataComponents} DeferredRegister.
     */
    public static DataComponents createDataComponents(String modid) {
        // The no-key overload uses class_7924.field_49659 as its registry key.
        return new DataComponents(class_7924.field_49659, modid);
    }

    /**
     * Creates a new {@link DataComponents} DeferredRegister for use with the provided registry key.
     */
    public static DataComponents createDataComponents(class_5321<? extends class_2378<class_9331<?>>> key, String modid) {
        return new DataComponents(key, modid);
    }

    /**
     * Adds a new supplier to the list of entries to be registered, and returns a {@link DeferredHolder}
     * that will be populated with the created entry when this register flushes.
     *
     * @return a new {@link DeferredHolder} that will be populated with the entry created by the given supplier
     */
    public <T extends R> DeferredHolder<R, T> register(String name, Supplier<T> factory) {
        if (flushed) {
            throw new IllegalStateException("register(\"" + name + "\") called on " + registryKey.method_29177() + " AFTER it was flushed. The entry would never exist. Move the declaration above the register(bus) call.");
        }
        // The id is fixed here, so holders can be compared by id and key before flush.
        class_2960 id = class_2960.method_60655(modid, name);
        DeferredHolder<R, T> holder = createHolder(id);
        entries.add(new Entry<>(holder, id, factory));
        return holder;
    }

    /**
     * Override to supply the correct holder type for different registry types.
     */
    protected <T extends R> DeferredHolder<R, T> createHolder(class_2960 id) {
        return new DeferredHolder<>(registryKey, id);
    }

    /**
     * Registers the entries immediately; the bus is not used.
     */
    public void register(IEventBus bus) {
        // Registration happens right here, not when the bus fires. Every register(name, ...) call
        // after this line throws.
        flush();
    }

    /**
     * Registers every entry against the backing registry, once.
     */
    public void flush() {
        if (flushed) {
            return;
        }
        // The flag is set before the loop, so a factory that calls register during flush throws.
        // If a factory throws, the remaining entries are never registered and a second flush does
        // not retry them.
        flushed = true;
        for (Entry<R, ? extends R> entry : entries) {
            registerOne(entry);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends R> void registerOne(Entry<R, T> entry) {
        // Each factory runs exactly once, here.
        T value = entry.factory.get();
        class_6880.class_6883<T> reference = doRegister(entry.id, value);
        // The holder is bound only after doRegister returns, so a failed registration leaves the
        // holder unbound.
        entry.holder.bind(value, reference);
    }

    protected <T extends R> class_6880.class_6883<T> doRegister(class_2960 id, T value) {
        // The cast is unchecked. Subclasses that override doRegister, such as AttachmentTypes,
        // never reach registry().
        return class_2378.method_47985((class_2378<T>) registry(), id, value);
    }

    @SuppressWarnings("unchecked")
    protected class_2378<R> registry() {
        // The lookup is by the key's location in the root registry. A key that is not a built-in
        // registry gives null.
        class_2378<R> registry = (class_2378<R>) class_7923.field_41167.method_10223(registryKey.method_29177());
        if (registry == null) {
            throw new IllegalStateException("No built-in registry for " + registryKey.method_29177() + ". If this is a NeoForge-only registry it needs its own DeferredRegister subclass, as AttachmentTypes does.");
        }
        return registry;
    }

    /**
     * @return the registry key that this deferred register registers to
     */
    public class_5321<? extends class_2378<R>> getRegistryKey() {
        return registryKey;
    }

    /**
     * @return the namespace used by this Deferred Register
     */
    public String getNamespace() {
        return modid;
    }

    /**
     * @return an immutable view of the registered entries, in registration order
     */
    public Collection<DeferredHolder<R, ? extends R>> getEntries() {
        // The list is copied, so later register calls do not show up in a view that was already
        // returned.
        List<DeferredHolder<R, ? extends R>> holders = new ArrayList<>(entries.size());
        for (Entry<R, ? extends R> entry : entries) {
            holders.add(entry.holder);
        }
        return Collections.unmodifiableList(holders);
    }

    public int size() {
        // This counts declared entries, whether or not they have been flushed.
        return entries.size();
    }

    public boolean isFlushed() {
        return flushed;
    }

    /**
     * A more specific implementation of {@link DeferredRegister} for use with blocks.
     * The returned holder type in {@link #register} is a {@link DeferredBlock} instead of {@link DeferredHolder}.
     */
    public static class Blocks extends DeferredRegister<class_2248> {

        private Blocks(String modid) {
            super(class_7923.field_41175.method_30517(), modid);
        }

        @Override
        protected <T extends class_2248> DeferredHolder<class_2248, T> createHolder(class_2960 id) {
            // Every holder made here is a DeferredBlock, which is what makes the cast in register
            // hold.
            return new DeferredBlock<>(class_7923.field_41175.method_30517(), id);
        }

        @Override
        public <T extends class_2248> DeferredBlock<T> register(String name, Supplier<T> factory) {
            return (DeferredBlock<T>) super.register(name, factory);
        }
    }

    /**
     * A more specific implementation of {@link DeferredRegister} for use with items.
     * The returned holder type in {@link #register} is a {@link DeferredItem} instead of {@link DeferredHolder}.
     */
    public static class Items extends DeferredRegister<class_1792> {

        private Items(String modid) {
            super(class_7923.field_41178.method_30517(), modid);
        }

        @Override
        protected <T extends class_1792> DeferredHolder<class_1792, T> createHolder(class_2960 id) {
            // Every holder made here is a DeferredItem, which is what makes the cast in register
            // hold.
            return new DeferredItem<>(class_7923.field_41178.method_30517(), id);
        }

        @Override
        public <T extends class_1792> DeferredItem<T> register(String name, Supplier<T> factory) {
            return (DeferredItem<T>) super.register(name, factory);
        }
    }

    /**
     * A more specific implementation of {@link DeferredRegister} for use with data components.
     */
    public static class DataComponents extends DeferredRegister<class_9331<?>> {

        /**
         * There is no createHolder override, so register hands back a plain DeferredHolder.
         */
        private DataComponents(class_5321<? extends class_2378<class_9331<?>>> key, String modid) {
            super(key, modid);
        }
    }
}
