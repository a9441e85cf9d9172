// Stand-in for Fabric Transfer's transaction manager: the open transactions of one thread.
package net.fabricmc.fabric.api.transfer.v1.transaction;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

final class TransactionStack {
    private static final ThreadLocal<TransactionStack> STACKS = ThreadLocal.withInitial(TransactionStack::new);

    private final List<Open> open = new ArrayList<>();

    static TransactionStack current() {
        return STACKS.get();
    }

    Transaction openOuter() {
        if (!open.isEmpty()) {
            throw new IllegalStateException("Transaction.openOuter() called while a transaction is already open on this thread");
        }
        return push();
    }

    @Nullable
    TransactionContext innermost() {
        return open.isEmpty() ? null : open.get(open.size() - 1);
    }

    private Open push() {
        Open transaction = new Open(open.size());
        open.add(transaction);
        return transaction;
    }

    private final class Open implements Transaction {
        private final int depth;
        private final List<CloseCallback> closeCallbacks = new ArrayList<>();
        private final List<OuterCloseCallback> outerCloseCallbacks = new ArrayList<>();
        private boolean closed;

        Open(int depth) {
            this.depth = depth;
        }

        private void checkOpen() {
            if (closed) throw new IllegalStateException("Transaction is already closed");
        }

        private void checkInnermost() {
            checkOpen();
            if (innermost() != this) throw new IllegalStateException("Transaction is not the innermost open one");
        }

        @Override
        public Transaction openNested() {
            checkInnermost();
            return push();
        }

        @Override
        public int nestingDepth() {
            return depth;
        }

        @Override
        public Transaction getOpenTransaction(int nestingDepth) {
            checkOpen();
            return open.get(nestingDepth);
        }

        @Override
        public void addCloseCallback(CloseCallback closeCallback) {
            checkOpen();
            closeCallbacks.add(closeCallback);
        }

        @Override
        public void addOuterCloseCallback(OuterCloseCallback outerCloseCallback) {
            checkOpen();
            open.get(0).outerCloseCallbacks.add(outerCloseCallback);
        }

        @Override
        public void abort() {
            end(Result.ABORTED);
        }

        @Override
        public void commit() {
            end(Result.COMMITTED);
        }

        @Override
        public void close() {
            if (!closed) abort();
        }

        private void end(Result result) {
            checkInnermost();
            // Callbacks may add callbacks to this or the parent transaction while they run.
            for (int i = 0; i < closeCallbacks.size(); i++) {
                closeCallbacks.get(i).onClose(this, result);
            }
            closed = true;
            open.remove(depth);
            if (depth == 0) {
                for (OuterCloseCallback callback : outerCloseCallbacks) callback.afterOuterClose(result);
            }
        }
    }
}
