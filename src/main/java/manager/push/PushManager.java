/*
 * Runs background work on one cached thread pool that every caller shares, reached through the
 * TaskRunner interface. getInstance returns the single static runner. release submits a push
 * client as a Runnable, so its blocking connect runs off the caller's thread.
 */
package manager.push;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import push.client.ConnectionManager;

/**
 * 后台任务执行器，所有管理类共用一个线程池
 */
public class PushManager {

    private static final TaskRunner instance = new PoolRunner();

    public interface TaskRunner {
        void execute(Runnable task);

        /**
         * 移除还未开始的任务，正在运行的任务不会被中断
         */
        void cancel(Runnable task);

        /**
         * 在后台线程启动推送客户端
         */
        void release(ConnectionManager client);
    }

    public static TaskRunner getInstance() {
        return instance;
    }

    private static class PoolRunner implements TaskRunner {
        /**
         * The cast is needed because remove, which cancel uses, exists only on ThreadPoolExecutor.
         */
        private final ThreadPoolExecutor pool = (ThreadPoolExecutor) Executors.newCachedThreadPool();

        @Override
        public void execute(Runnable task) {
            pool.execute(task);
        }

        @Override
        public void cancel(Runnable task) {
            pool.remove(task);
        }

        @Override
        public void release(ConnectionManager client) {
            pool.execute(client);
        }
    }
}
