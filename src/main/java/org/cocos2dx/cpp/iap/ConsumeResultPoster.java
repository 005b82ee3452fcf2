package org.cocos2dx.cpp.iap;

import java.util.List;

class ConsumeResultPoster implements Runnable {
    final ConsumeTask task;
    final List results;

    ConsumeResultPoster(ConsumeTask consumeTask, List list) {
        this.task = consumeTask;
        this.results = list;
    }

    public void run() {
        this.task.listener.onConsumeFinished((Purchase) this.task.purchases.get(0), (IabResult) this.results.get(0));
    }
}
