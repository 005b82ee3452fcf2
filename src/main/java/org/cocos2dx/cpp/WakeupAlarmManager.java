/*
 * Schedules and cancels a single wake-up alarm that broadcasts to AlarmReceiver. Both methods
 * build the same PendingIntent, with request code 0 and the same component, so stopRemind cancels
 * exactly what sendRemind set; this is why sendRemind calls stopRemind first and keeps at most one
 * alarm pending.
 */
package org.cocos2dx.cpp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.util.Calendar;

public class WakeupAlarmManager
{

    // 取消旧闹钟后，设定 delayDays 天后触发的一次性闹钟
    public static void sendRemind(Context context, int delayDays)
    {
        // Cancelling first replaces any earlier pending reminder rather than adding a second one.
        stopRemind(context);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Adding days to DAY_OF_YEAR rolls over month and year ends and keeps the clock time. For
        // example, delayDays 1 fires at this same time tomorrow, and delayDays 0 gives a time that
        // is already due.
        calendar.add(Calendar.DAY_OF_YEAR, delayDays);
        try
        {
            Intent intent = new Intent(context, AlarmReceiver.class);
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            //以下兼容不同SDK
            if (Build.VERSION.SDK_INT >= 23)
            {
                am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
            }
            else if (Build.VERSION.SDK_INT < 19)
            {
                am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
            }
            else
            {
                am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
            }
            Log.i("AlarmReceiver", "sendRemind!");
        }
        catch (Exception e)
        {
            Log.i("AlarmReceiver", "Error in sendRemind : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the PendingIntent with the same component and request code 0 so that
     * AlarmManager.cancel matches the one sendRemind registered; failures are printed and not
     * rethrown.
     */
    public static void stopRemind(Context context)
    {
        try
        {
            Intent intent = new Intent(context, AlarmReceiver.class);  // 创建Intent对象
            PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.cancel(pIntent);//使用AlarmManger的cancel方法取消定时器
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
