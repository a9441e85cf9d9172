package com.syvinex.laserio.fabric.registries;

import com.mojang.datafixers.util.Either;

import java.util.Optional;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_7876;

/**
 * A single entry of a {@link DeferredRegister}: a Holder and a {@link Supplier} for an object
 * that is created and registered later.
 *
 * @see DeferredRegister
 */
/*
 * The reference is bound by the owning DeferredRegister when it flushes. Until
 * then it is null, and reading it is a registration-order bug that must fail
 * loud rather than hand out a null that ends up stored in a field somewhere
 * and explodes later.
 */
public class DeferredHolder<R, T extends R> implements class_6880<T>, Supplier<T> {

    private final class_5321<T> key;
    private final class_2960 id;
    private T value;
    private class_6880.class_6883<T> holder;

    DeferredHolder(class_5321<? extends class_2378<R>> registryKey, class_2960 id) {
        this.id = id;
        // The key is built when the holder is constructed, so getKey and getId work before flush.
        // The cast to class_5321<T> is unchecked.
        this.key = (class_5321<T>) class_5321.method_29179(registryKey, id);
    }

    /**
     * DeferredRegister calls this once per entry during flush. The reference is null for
     * attachment types.
     */
    void bind(T value, class_6880.class_6883<T> reference) {
        this.value = value;
        this.holder = reference;
    }

    /**
     * A null value always means unbound, because the register binds each value right after its
     * factory runs.
     */
    private T resolvedValue() {
        if (value == null) {
            throw new IllegalStateException("DeferredHolder " + id + " was read before it was registered. This is a registration-order bug: the DeferredRegister that owns it has not been flushed yet.");
        }
        return value;
    }

    private class_6880.class_6883<T> resolved() {
        // The value can be bound without a Holder behind it: attachment types are
        // not in a Minecraft registry, so there is no registry holder to hand out.
        // Treating that as the register not having flushed would misdiagnose it.
        if (holder == null) {
            // This is checked first so that an unbound holder reports the registration-order error
            // instead of the missing-Holder one.
            resolvedValue();
            throw new UnsupportedOperationException("DeferredHolder " + id + " is registered but has no Holder, because its registry is not a Minecraft registry (attachment types). Holder methods are not available on it.");
        }
        return holder;
    }

    /**
     * @return the registry key representing the underlying instance
     */
    public class_5321<T> getKey() {
        return key;
    }

    /**
     * @return the ID of this entry (entries may be created before registration starts, so this must be cached)
     */
    public class_2960 getId() {
        return id;
    }

    public class_6880<T> getDelegate() {
        return resolved();
    }

    /**
     * Returns the instance represented by this object. Throws if the owning register has not flushed yet.
     *
     * @return the instance represented by this object
     */
    @Override
    public T get() {
        return resolvedValue();
    }

    @Override
    public T comp_349() {
        return resolvedValue();
    }

    /*
     * The methods that only report state stay available before the register
     * flushes. The ones that really do ask the registry go through resolved(),
     * which names its problem.
     */
    public boolean method_40227() {
        // This reports false before flush instead of throwing.
        return value != null;
    }

    /**
     * Both this and the key checks below compare only cached fields, so they never need the
     * registry.
     */
    public boolean method_40226(class_2960 id) {
        return this.id.equals(id);
    }

    public boolean method_40225(class_5321<T> key) {
        return this.key.equals(key);
    }

    public boolean method_40224(Predicate<class_5321<T>> predicate) {
        return predicate.test(key);
    }

    public boolean method_40220(class_6862<T> tag) {
        return resolved().method_40220(tag);
    }

    public boolean method_55838(class_6880<T> other) {
        return resolved().method_55838(other);
    }

    public Stream<class_6862<T>> method_40228() {
        return resolved().method_40228();
    }

    public Either<class_5321<T>, T> method_40229() {
        // The key form is always returned, whether or not the holder is bound.
        return Either.left(key);
    }

    @Override
    public Optional<class_5321<T>> method_40230() {
        return Optional.of(key);
    }

    public class_6880.class_6882 method_40231() {
        return class_6880.class_6882.field_36446;
    }

    public boolean method_46745(class_7876<T> lookup) {
        return resolved().method_46745(lookup);
    }

    @Override
    public String toString() {
        // This never throws, so an unbound holder can still be logged.
        return "DeferredHolder{" + id + (value == null ? " (unbound)" : "") + "}";
    }
}
