// Stand-in for Fabric Transfer's Transaction: one stack of open transactions per thread.
package net.fabricmc.fabric.api.transfer.v1.transaction;

import javax.annotation.Nullable;

public interface Transaction extends AutoCloseable, TransactionContext {
    /** Opens an outer transaction; fails while one is open on this thread. */
    static Transaction openOuter() {
        return TransactionStack.current().openOuter();
    }

    /** The innermost open transaction of this thread, or null. */
    @Nullable
    static TransactionContext getCurrentUnsafe() {
        return TransactionStack.current().innermost();
    }

    void abort();

    void commit();

    /** Aborts the transaction if it is still open. */
    @Override
    void close();
}
