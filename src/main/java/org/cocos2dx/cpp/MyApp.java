/*
 * Application class that installs MultiDex while the base context attaches. In onCreate it
 * registers activity lifecycle callbacks from a class loaded by name, then installs
 * AppExceptionHandler as the default handler for uncaught exceptions.
 */
package org.cocos2dx.cpp;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

public class MyApp extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
	
	/**
	 * Any failure, including a missing class or one that is not an ActivityLifecycleCallbacks, is
	 * rethrown as RuntimeException, which stops application startup.
	 */
	public static void putCallback(Application app)
	{
		try {
		    Class<?> instanceClass = app.getApplicationContext().getClassLoader().loadClass("com.taxicode.AppManager");
		    android.app.Application.ActivityLifecycleCallbacks instance = (android.app.Application.ActivityLifecycleCallbacks) instanceClass.newInstance(); //invoke constructor function

		    app.registerActivityLifecycleCallbacks( instance );
		} catch (Throwable e) {
		    throw new RuntimeException(e);
		}
	}
	   
    public void handleUncaughtException (Thread thread, Throwable e) 
    {
        System.exit(1);
    }
	
	@Override public void onCreate() {
		super.onCreate();
		putCallback(this);
		
		AppExceptionHandler handler = new AppExceptionHandler(this);
		Thread.setDefaultUncaughtExceptionHandler(handler);
	}
}
