package org.cocos2dx.cpp.iap;

import java.util.List;

class ConsumeMultiResultPoster implements Runnable {
    final List results;
    final ConsumeTask task;

    ConsumeMultiResultPoster(ConsumeTask consumeTask, List list) {
        this.task = consumeTask;
        this.results = list;
    }

    public void run() {
        this.task.multiListener.onConsumeMultiFinished(this.task.purchases, this.results);
    }
}
