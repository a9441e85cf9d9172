// Stand-in for Fabric Transfer's Storage: resources inserted and extracted inside transactions.
package net.fabricmc.fabric.api.transfer.v1.storage;

import java.util.Iterator;
import java.util.NoSuchElementException;

import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

public interface Storage<T> extends Iterable<StorageView<T>> {
    default boolean supportsInsertion() {
        return true;
    }

    long insert(T resource, long maxAmount, TransactionContext transaction);

    default boolean supportsExtraction() {
        return true;
    }

    long extract(T resource, long maxAmount, TransactionContext transaction);

    @Override
    Iterator<StorageView<T>> iterator();

    /** The views that hold something. */
    default Iterable<StorageView<T>> nonEmptyViews() {
        return () -> new Iterator<>() {
            private final Iterator<StorageView<T>> all = Storage.this.iterator();
            private StorageView<T> next = advance();

            private StorageView<T> advance() {
                while (all.hasNext()) {
                    StorageView<T> view = all.next();
                    if (!view.isResourceBlank() && view.getAmount() > 0) return view;
                }
                return null;
            }

            @Override
            public boolean hasNext() {
                return next != null;
            }

            @Override
            public StorageView<T> next() {
                if (next == null) throw new NoSuchElementException();
                StorageView<T> current = next;
                next = advance();
                return current;
            }
        };
    }
}
