/*
 * Posts one reminder notification each time its broadcast arrives. It builds a tap action that
 * opens StartUpActivity, then picks a channel-based builder on API 26 and later or the older
 * builder before that. It posts under the fixed NOTIFICATION_ID, so a new reminder replaces one
 * still showing rather than stacking beside it.
 */
package org.cocos2dx.cpp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import org.cocos2dx.cpp.view.StartUpActivity;

// 提醒闹钟触发后，发出召回玩家的通知
public class AlarmReceiver extends BroadcastReceiver
{
    static final String CHANNEL_ID = "remind";
    static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.i("AlarmReceiver", "onReceive!");
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // A tap opens the game from its launcher screen.
        Intent launch = new Intent(context, StartUpActivity.class);
        // NEW_TASK is needed because a receiver's context has no task to start an activity in.
        // CLEAR_TOP drops any screens above an existing StartUpActivity instead of stacking a
        // second copy.
        launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every reminder reuse one PendingIntent,
        // updated in place rather than created anew.
        PendingIntent pi = PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26)
        {
            // Creating a channel whose id already exists does not add a second one, so running
            // this on every alarm is harmless. Channels exist only from API 26, hence the branch.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        }
        else
        {
            builder = new Notification.Builder(context);
        }
        // setAutoCancel removes the notification once it is tapped.
        builder.setSmallIcon(R.drawable.icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.remind_text))
                .setContentIntent(pi)
                .setAutoCancel(true);
        nm.notify(NOTIFICATION_ID, builder.build());
    }
}
