package org.evdevel.shqsHHMM;

import android.content.Context;

/**
 * Becomes the default handler for uncaught exceptions. The listener sees each one first; those it
 * does not handle (it returns false) go on to the handler that was the default before.
 */
public class GlobalExceptionsHandler implements Thread.UncaughtExceptionHandler {
    /**
     * A single instance, so init can tell whether it is already the default.
     */
    private static GlobalExceptionsHandler instance = new GlobalExceptionsHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private HandleExceptionListener listener;

    public interface HandleExceptionListener {
        /**
         * @return true when the exception has been dealt with
         */
        boolean handleException(Throwable ex);
    }

    private GlobalExceptionsHandler() {
    }

    public static GlobalExceptionsHandler getInstance() {
        return instance;
    }

    public void setHandleGlobalExceptionListener(HandleExceptionListener listener) {
        this.listener = listener;
    }

    public void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second init (the activity made again) must not keep this handler as its own previous one.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Returning true swallows the exception: the earlier handler never sees it.
        if (listener != null && listener.handleException(ex)) {
            return;
        }
        // Null when init never ran, or when no default handler was set before it.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            // What the JVM does when there is no default handler.
            ex.printStackTrace();
        }
    }
}
