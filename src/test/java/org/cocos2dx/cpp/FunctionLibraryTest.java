/*
 * Checks FunctionLibrary's static helpers and WakeupAlarmManager against Robolectric shadows, with
 * a fresh AppActivity built and external storage marked mounted before each test. Device tests
 * feed in wifi, telephony, package and configuration data and read the values built from them.
 * Link tests read each started intent through started(), which idles the main looper first. Share
 * and photo tests write real files and check where the copies land. The reminder test schedules
 * and cancels alarms, then fires the captured one by hand to inspect the notification it posts.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.cocos2dx.cpp.view.StartUpActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/** FunctionLibrary's device, store, share and photo calls, the toast and vibration, and the reminders. */
@RunWith(RobolectricTestRunner.class)
public class FunctionLibraryTest {
    private AppActivity app;

    @Before
    public void startApp() {
        // The tests call FunctionLibrary's statics without passing any context, relying on this
        // built activity.
        app = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The photo-copy and screenshots-path checks depend on storage being mounted; one test
        // later unmounts it to get the empty path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private Intent started() {
        // Idles first so that an activity start posted to the main looper is recorded before the
        // queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Builds a package with version 1.0 and the given label. Flags 0 make it a user app;
     * FLAG_SYSTEM makes it a system app, which GetInstallApps must leave out.
     */
    private static PackageInfo app(String name, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        return info;
    }

    @Test
    public void deviceCalls() {
        WifiManager wifi = (WifiManager) app.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        shadowOf(info).setMacAddress("02:1a:2b:3c:4d:5e");
        shadowOf(wifi).setConnectionInfo(info);
        // Expected value is "wifi" plus the MAC with its colons removed: 02:1a:2b:3c:4d:5e gives
        // wifi021a2b3c4d5e.
        assertEquals("wifi021a2b3c4d5e", FunctionLibrary.GetDeviceIdentify());

        // Without a wifi MAC: the phone's id, then the SIM serial, else nothing.
        shadowOf(info).setMacAddress(null);
        // The telephony fallbacks are read only after READ_PHONE_STATE is granted.
        shadowOf(app.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDeviceId("35209");
        shadowOf(phone).setSimSerialNumber("8901");
        // The device id wins over the SIM serial and gets the prefix "imei"; the serial alone gets
        // "sn".
        assertEquals("imei35209", FunctionLibrary.GetDeviceIdentify());
        shadowOf(phone).setDeviceId(null);
        assertEquals("sn8901", FunctionLibrary.GetDeviceIdentify());
        shadowOf(phone).setSimSerialNumber(null);
        assertEquals("", FunctionLibrary.GetDeviceIdentify());

        shadowOf(app.getPackageManager()).installPackage(app("com.example.pad", "Note Pad", 0));
        shadowOf(app.getPackageManager()).installPackage(app("com.example.sys", "System", ApplicationInfo.FLAG_SYSTEM));
        String apps = FunctionLibrary.GetInstallApps();
        // Entries are comma-separated package;label pairs with the space dropped from the label,
        // so "Note Pad" appears as NotePad.
        assertTrue(Arrays.asList(apps.split(",")).contains("com.example.pad;NotePad"));
        assertFalse(apps.contains("com.example.sys"));
        // GetOnlineParam answers "0" whatever key it is given.
        assertEquals("0", FunctionLibrary.GetOnlineParam("any"));

        // Works on a copy so the resources' own configuration changes only through
        // updateConfiguration.
        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        app.getResources().updateConfiguration(config, null);
        assertFalse(FunctionLibrary.isScreenOriatationPortrait());
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        app.getResources().updateConfiguration(config, null);
        assertTrue(FunctionLibrary.isScreenOriatationPortrait());
    }

    @Test
    public void storeAndLinks() {
        ComponentName main = new ComponentName("com.example.pad", "com.example.pad.Main");
        shadowOf(app.getPackageManager()).installPackage(app("com.example.pad", "Note Pad", 0));
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);

        // An installed package with a launcher activity is opened straight to that activity.
        FunctionLibrary.doOpenStoreUrl("com.example.pad");
        assertEquals(main, started().getComponent());
        // A package that is not installed opens its market details page instead.
        FunctionLibrary.doOpenStoreUrl("com.example.absent");
        assertEquals(Uri.parse("market://details?id=com.example.absent"), started().getData());
        FunctionLibrary.doListDeveloperApps("Dev");
        assertEquals(Uri.parse("market://search?q=pub:Dev"), started().getData());
        FunctionLibrary.openWebUrl("https://example.com/news");
        assertEquals(Uri.parse("https://example.com/news"), started().getData());
        FunctionLibrary.doRate();
        // Rating opens the details page for org.cocos2dx.cpp.
        assertEquals(Uri.parse("market://details?id=org.cocos2dx.cpp"), started().getData());
    }

    @Test
    public void shareImageAndText() throws Exception {
        File shot = new File(app.getFilesDir(), "shot.png");
        Files.write(shot.toPath(), new byte[] {1, 2, 3});
        // The image is copied to share.png in the external cache, and that copy is sent. The send
        // intent is wrapped in a chooser and read back as its EXTRA_INTENT.
        FunctionLibrary.doShareImage(shot.getPath(), "my score", "My Game");
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        File copy = new File(app.getExternalCacheDir(), "share.png");
        assertEquals(Uri.fromFile(copy), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(copy.toPath()));
        assertEquals("my score", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("My Game", send.getStringExtra(Intent.EXTRA_SUBJECT));

        // A bare name is taken from the screenshots folder.
        FunctionLibrary.doShareImage("a.png", "i", "t");
        send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        // A name with no directory resolves to DCIM/Screenshots under external storage.
        File screenshot = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Screenshots/a.png");
        assertEquals(Uri.fromFile(screenshot), send.getParcelableExtra(Intent.EXTRA_STREAM));

        FunctionLibrary.doShareText("hello");
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Text sharing also goes through a chooser, with the text on the inner intent.
        assertEquals("hello", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void copyToPhotoAndScreenshotsPath() throws Exception {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File shot = new File(app.getFilesDir(), "shot.png");
        Files.write(shot.toPath(), new byte[] {4, 5});
        // The copy is a move: the bytes reach DCIM/Screenshots, the source is deleted and the new
        // file is passed to the media scanner.
        assertTrue(FunctionLibrary.copyToPhoto(shot.getPath(), "copy.png"));
        File copy = new File(root + "/DCIM/Screenshots/copy.png");
        assertArrayEquals(new byte[] {4, 5}, Files.readAllBytes(copy.toPath()));
        assertFalse(shot.exists());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(copy.getPath()));

        // A missing source or a failed copy saves nothing and says so.
        assertFalse(FunctionLibrary.copyToPhoto(shot.getPath(), "none.png"));
        assertFalse(new File(root + "/DCIM/Screenshots/none.png").exists());
        Files.write(shot.toPath(), new byte[] {6});
        // A directory already named dir.png blocks the target, so the copy fails even though the
        // source exists again.
        assertTrue(new File(root + "/DCIM/Screenshots/dir.png").mkdirs());
        assertFalse(FunctionLibrary.copyToPhoto(shot.getPath(), "dir.png"));

        // When storage is mounted, the path returned is the storage root itself, not the
        // DCIM/Screenshots folder.
        assertEquals(root, FunctionLibrary.getScreenshotsPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertEquals("", FunctionLibrary.getScreenshotsPath());
    }

    @Test
    public void toastAndVibration() {
        FunctionLibrary.alert("Saved!");
        // The toast is posted to the main looper, so it shows only after the idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
        FunctionLibrary.doShake(300);
        assertEquals(300, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void remindersPostTheNotification() throws Exception {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // A second reminder replaces the first, leaving one alarm due three days from now rather
        // than two.
        WakeupAlarmManager.sendRemind(app, 2);
        // Timestamp is taken just before the three-day reminder, so the 60000 ms tolerance covers
        // the time between the two.
        long now = System.currentTimeMillis();
        WakeupAlarmManager.sendRemind(app, 3);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // 3 × INTERVAL_DAY is 259,200,000 ms after now, within one minute.
        assertEquals(now + 3 * AlarmManager.INTERVAL_DAY, alarm.triggerAtTime, 60000);

        WakeupAlarmManager.stopRemind(app);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        // The PendingIntent captured before cancelling is sent by hand so the receiver runs and
        // posts the notification.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.remind_text), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification opens the splash, not AppActivity.
        assertEquals(StartUpActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
