/*
 * Forwards every uncaught exception, with its thread, to the handler method of the MyApp it was
 * built with.
 */
package org.cocos2dx.cpp;

class AppExceptionHandler implements Thread.UncaughtExceptionHandler
{
    final MyApp app;
    AppExceptionHandler(MyApp app){
        this.app = app;
    }
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        app.handleUncaughtException(thread, ex);

    }
}
