package com.syvinex.laserio.fabric.transfer;

import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

/**
 * Opens a transaction that fits whatever is already open on this thread, so handler calls made
 * inside a Fabric transaction take part in it instead of failing on {@code openOuter}.
 */
public final class TransactionScope {
    private TransactionScope() {
    }

    /**
     * A nested transaction when one is open on this thread, else an outer one.
     */
    public static Transaction open() {
        TransactionContext current = Transaction.getCurrentUnsafe();
        // The caller closes what is returned, usually with try-with-resources; a nested
        // transaction must close before its parent.
        return current != null ? current.openNested() : Transaction.openOuter();
    }
}
