// Stand-in for the host's task executor: runs a task on the io scheduler after a delay (ms).
package com.yy.mobile.util.taskexecutor;

import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;

public final class YYTaskExecutor {
    private YYTaskExecutor() {
    }

    public static void execute(Runnable task, long delayMillis) {
        Schedulers.io().scheduleDirect(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
