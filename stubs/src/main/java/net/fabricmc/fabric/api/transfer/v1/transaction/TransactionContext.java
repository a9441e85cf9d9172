// Stand-in for Fabric Transfer's TransactionContext: an open transaction seen from a participant.
package net.fabricmc.fabric.api.transfer.v1.transaction;

public interface TransactionContext {
    Transaction openNested();

    int nestingDepth();

    Transaction getOpenTransaction(int nestingDepth);

    void addCloseCallback(CloseCallback closeCallback);

    /** Runs once the outer transaction has closed. */
    void addOuterCloseCallback(OuterCloseCallback outerCloseCallback);

    enum Result {
        ABORTED,
        COMMITTED;

        public boolean wasAborted() {
            return this == ABORTED;
        }

        public boolean wasCommitted() {
            return this == COMMITTED;
        }
    }

    @FunctionalInterface
    interface CloseCallback {
        void onClose(TransactionContext transaction, Result result);
    }

    @FunctionalInterface
    interface OuterCloseCallback {
        void afterOuterClose(Result result);
    }
}
