/*
 * Hands the whole consume batch to the task's multi-purchase listener, pairing the task's
 * purchases with the results list index for index.
 */
package org.cocos2dx.cpp.iap;

import java.util.List;

class ConsumeMultiResultPoster implements Runnable {
    final List<IabResult> results;
    final ConsumeTask task;

    ConsumeMultiResultPoster(ConsumeTask consumeTask, List<IabResult> results) {
        this.task = consumeTask;
        this.results = results;
    }

    public void run() {
        this.task.multiListener.onConsumeMultiFinished(this.task.purchases, this.results);
    }
}
