// Stand-in for Minecraft's Holder (intermediary class_6880), with Reference (class_6883) and Kind (class_6882).
package net.minecraft;

import com.mojang.datafixers.util.Either;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

public interface class_6880<T> {
    T comp_349();

    boolean method_40227();

    boolean method_40226(class_2960 id);

    boolean method_40225(class_5321<T> key);

    boolean method_40224(Predicate<class_5321<T>> predicate);

    boolean method_40220(class_6862<T> tag);

    boolean method_55838(class_6880<T> other);

    Stream<class_6862<T>> method_40228();

    Either<class_5321<T>, T> method_40229();

    Optional<class_5321<T>> method_40230();

    class_6882 method_40231();

    boolean method_46745(class_7876<T> owner);

    enum class_6882 {
        field_36446,
        field_36447
    }

    /** A holder registered in a registry under a key. */
    class class_6883<T> implements class_6880<T> {
        private final class_7876<T> owner;
        private final class_5321<T> key;
        private final T value;
        /**
         * Nothing here ever adds a tag, so tag checks give false and the tag stream is empty; in
         * Minecraft the registry binds a reference's tags.
         */
        private final Set<class_6862<T>> tags = new HashSet<>();

        public class_6883(class_7876<T> owner, class_5321<T> key, T value) {
            this.owner = owner;
            this.key = key;
            this.value = value;
        }

        @Override
        public T comp_349() {
            return value;
        }

        @Override
        public boolean method_40227() {
            // Always true here, while Minecraft's reference counts as bound only once it has both
            // key and value.
            return true;
        }

        @Override
        public boolean method_40226(class_2960 id) {
            return key.method_29177().equals(id);
        }

        @Override
        public boolean method_40225(class_5321<T> key) {
            return this.key.equals(key);
        }

        @Override
        public boolean method_40224(Predicate<class_5321<T>> predicate) {
            return predicate.test(key);
        }

        @Override
        public boolean method_40220(class_6862<T> tag) {
            return tags.contains(tag);
        }

        @Override
        public boolean method_55838(class_6880<T> other) {
            return other.method_40230().map(key::equals).orElse(false);
        }

        @Override
        public Stream<class_6862<T>> method_40228() {
            return tags.stream();
        }

        @Override
        public Either<class_5321<T>, T> method_40229() {
            return Either.left(key);
        }

        @Override
        public Optional<class_5321<T>> method_40230() {
            return Optional.of(key);
        }

        @Override
        public class_6882 method_40231() {
            return class_6882.field_36446;
        }

        @Override
        public boolean method_46745(class_7876<T> owner) {
            return this.owner == owner;
        }
    }
}
