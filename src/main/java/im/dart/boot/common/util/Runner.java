/*
 * Runs a task that may throw checked exceptions, logging any Exception with its stack trace
 * instead of passing it on, while Errors still propagate.
 */
package im.dart.boot.common.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Runner {
    private static final Logger log = LoggerFactory.getLogger(Runner.class);

    public static void safeRun(Task task) {
        try {
            task.run();
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
    }

    public interface Task {
        void run() throws Exception;
    }
}
