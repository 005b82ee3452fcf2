package org.cocos2dx.cpp;

class QueryInventoryFinishedTask implements Runnable {
    final QueryInventoryListener owner;

    QueryInventoryFinishedTask(QueryInventoryListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        // Runs on the GL thread, where QueryInventoryListener posts it after every inventory query.
        IAPServiceLibrary.onProductsSyncCompleted();
    }
}
