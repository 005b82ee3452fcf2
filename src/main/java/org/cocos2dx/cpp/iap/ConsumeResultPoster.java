/*
 * Reports a consume to the task's single-purchase listener, passing only the first purchase and
 * first result, so a batch reports just its first item.
 */
package org.cocos2dx.cpp.iap;

import java.util.List;

class ConsumeResultPoster implements Runnable {
    final ConsumeTask task;
    final List<IabResult> results;

    ConsumeResultPoster(ConsumeTask consumeTask, List<IabResult> results) {
        this.task = consumeTask;
        this.results = results;
    }

    public void run() {
        this.task.listener.onConsumeFinished(this.task.purchases.get(0), this.results.get(0));
    }
}
