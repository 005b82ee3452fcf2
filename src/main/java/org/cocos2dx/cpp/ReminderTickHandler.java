/*
 * On each message, subtracts 100 from every reminder's remaining time. It then drops reminders
 * that went below zero, removing each from the reminder map and, if its stream is still queued,
 * from mStreamQueue as well, and stopping that stream in the SoundPool.
 */
package org.cocos2dx.cpp;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

final class ReminderTickHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        
        for (Map.Entry<Integer, SoundNotePlayer.SoundPlayReminder> entry : SoundNotePlayer.mSoundPlayReminderList.entrySet() )
        {
            Integer streamID = entry.getKey();
            SoundNotePlayer.SoundPlayReminder reminder = entry.getValue();
            
            // 减去对应时间差
            reminder.remaining -= 100;
            
            // The test is strictly below zero, so remaining 200 goes 100, 0, -100 and is removed
            // on the third message. Expired ids are collected in a separate list because removing
            // from the map inside this loop would break the iteration.
            if (reminder.remaining < 0) {
                SoundNotePlayer.mSoundPlayReminderRemoveList.add(streamID);
            }
        }
        
        if (SoundNotePlayer.mSoundPlayReminderRemoveList.size() > 0) {
            for (Integer streamID : SoundNotePlayer.mSoundPlayReminderRemoveList) {
                SoundNotePlayer.mSoundPlayReminderList.remove(streamID);
                
                int pos = SoundNotePlayer.mStreamQueue.indexOf(streamID);
                // Only streams still in mStreamQueue are stopped; an id already gone from the
                // queue is just dropped from the map.
                if (pos >= 0) {
                    SoundNotePlayer.mStreamQueue.remove(pos);
                    SoundNotePlayer.mSoundPool.stop(streamID);
                }
            }
            // The list is cleared so the next message starts with no leftover ids.
            SoundNotePlayer.mSoundPlayReminderRemoveList.clear();
        }
    }
}
