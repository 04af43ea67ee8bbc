/*
 * Downloads an APK in an Android service that can be started or bound, shows its progress in a
 * status-bar notification, and then offers installation. A download starts from onStartCommand
 * with a "url" extra, or from onBind storing the url and a later UploadBinder.setProgressListener
 * call; either way downLoad runs on a new thread and the first notification is posted. The worker
 * thread never touches notifications itself; it posts messages to handler with what codes 1 for
 * failure, 2 for a percent update and 3 for completion. On completion the saved path goes to the
 * app through an EventBus InstalEvent if it is in the foreground, or the notification becomes a
 * tap-to-install entry, and the service stops itself.
 */
package com.dalvevel.ghzt.utils;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.event.InstalEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 下载服务
 * 需要加入文件读写权限(最好动态申请)
 */

public class UpdateService extends Service {
    private static final String TAG = "UpdateService";
    /**
     * One notification id is shared by the start, progress, completion and cancel calls, so each
     * call replaces or removes the same entry.
     */
    private static final int NOTIFY_ID = 0;
    private DownloadProgressListener listener;//下载进度回调接口
    //下载IO流
    private InputStream stream;
    private FileOutputStream outputStream;
    //下载的文件存放路径
    private String storePath;
    /**
     * Set from the "url" extra in onStartCommand or onBind; startDownload refuses to run while it
     * is empty.
     */
    private String downUrl;
    /**
     * Written by the download thread and read by handler when it reports to the listener; it stays
     * 0 after a non-200 response and is -1 when the server sends no Content-Length.
     */
    private int updateTotalSize; //文件总大小
    private int currentSize;// 当前下载文件大小
    /**
     * The last percent posted, shared across downloads and never reset, so a percent equal to it
     * produces no message, including the initial 0.
     */
    private float rate = 0; //当前下载比率 0-100
    /**
     * Rebuilt by setNotification and reused by handler for the progress and completion updates.
     */
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotificationManager;//状态栏通知服务
    private static final String CHANNEL = "update";


    //跟Activity（界面）通信Binder
    public class UploadBinder extends Binder {
        //下载progress
        public void setProgressListener(DownloadProgressListener listener) {
            // Storing the listener also starts a download with the url saved by onBind, so every
            // call launches another download thread.
            setListener(listener);
        }
    }

    //设置listener的方式发起下载任务
    private void setListener(DownloadProgressListener listener) {
        this.listener = listener;
        startDownload();
    }

    /**
     * 直接startService的方式发起下载任务
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent starts nothing.
        if (intent != null) {
            downUrl = intent.getStringExtra("url");
            downLoad(downUrl);
            // The notification manager is created here, after the thread has started; messages
            // handled before that are dropped by handler's null check.
            setNotification();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void startDownload() {
        // Guards the bound path, where onBind may have seen no "url" extra.
        if (TextUtils.isEmpty(downUrl)) {
            ToastUtils.showShort("下载路径出错！");
            return;
        }
        downLoad(downUrl);
        setNotification();
    }

    //定义Handler
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Null before the first setNotification and after onDestroy, so early or late messages
            // are ignored.
            if (mNotificationManager == null) {
                return false;
            }
            switch (msg.what) {
                // Failure: the download thread never reached the end of its read loop.
                case 1:
                    mNotificationManager.cancel(NOTIFY_ID);
                    UpdateService.this.stopSelf();//停止下载服务
                    break;
                case 2:
                    // The percent is computed on the download thread; the listener gets it
                    // together with the total and the bytes read so far.
                    int progress = (int) msg.obj;
                    if (listener != null) {
                        listener.progress(progress, updateTotalSize, currentSize);
                    }

                    //更新进度
                    mBuilder.setContentTitle("正在下载：新版本...")
                            .setContentText(String.format(Locale.CHINESE, "%d%%", progress))
                            .setProgress(100, progress, false)
                            .setWhen(System.currentTimeMillis());
                    Notification notify = mBuilder.build();
                    // Assigning replaces every other flag, including the ongoing flag set by
                    // setNotification, so the progress notification can be cleared.
                    notify.flags = Notification.FLAG_AUTO_CANCEL;
                    mNotificationManager.notify(NOTIFY_ID, notify);
                    break;
                case 3:
                    // In the foreground the app itself is given the file path and the notification
                    // is removed; otherwise the notification becomes the install entry point.
                    if (onFront()) {
                        mNotificationManager.cancel(NOTIFY_ID);
                        EventBus.getDefault().post(new InstalEvent(storePath));
                    } else {
                        Intent intent1 = installIntent(storePath);
                        // FLAG_UPDATE_CURRENT lets a pending intent already held under request
                        // code 0 be updated rather than reused as it is.
                        PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                        //更新文案显示
                        mBuilder.setContentIntent(pIntent)
                                .setContentTitle(getPackageName())
                                .setContentText("下载完成，点击安装")
                                .setProgress(0, 0, false)
                                .setDefaults(Notification.DEFAULT_ALL);
                        Notification notify1 = mBuilder.build();
                        notify1.flags = Notification.FLAG_AUTO_CANCEL;
                        mNotificationManager.notify(NOTIFY_ID, notify1);
                    }
                    // The service stops in both branches; the notification outlives it.
                    UpdateService.this.stopSelf();
                    break;
            }
            return false;
        }
    });

    /**
     * Runs the whole HTTP download on a new thread and reports only through handler messages;
     * nothing is returned to the caller.
     */
    private void downLoad(final String url) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                // Reset first so that a failed attempt reports 0 rather than the previous
                // download's size.
                updateTotalSize = 0;
                InputStream is = null;
                FileOutputStream fos = null;
                // Stays false for a non-200 code or any IOException, which makes the finally block
                // send the failure message.
                boolean finished = false;
                try {
                    URL mUrl = new URL(url);
                    connection = (HttpURLConnection) mUrl.openConnection();
                    // 20-second limits for connecting and for each read.
                    connection.setConnectTimeout(20000);
                    connection.setReadTimeout(20000);
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        updateTotalSize = connection.getContentLength();
                        is = connection.getInputStream();
                        // createFile also sets storePath, which handler needs on completion; false
                        // truncates any earlier apk at that path.
                        fos = new FileOutputStream(createFile(), false);
                        byte[] buffer = new byte[4096];
                        int lenght = 0;
                        currentSize = 0;
                        // Ends when read returns -1 at the end of the stream.
                        while ((lenght = is.read(buffer)) > 0) {
                            fos.write(buffer, 0, lenght);
                            currentSize += lenght;
                            // Example: with 10000 bytes in total, after the first 4096-byte read
                            // this gives (int)(0.4096*100) = 40; with an unknown length it stays
                            // 0.
                            int progress = updateTotalSize > 0 ? (int) (currentSize * 1.0F / updateTotalSize * 100) : 0;
                            // 如果进度与之前进度相等，则不更新，如果更新太频繁，否则会造成界面卡顿
                            if (rate != progress) {
                                Message message = Message.obtain();
                                message.what = 2;
                                message.obj = progress;
                                handler.sendMessage(message);
                                rate = progress;
                            }
                        }
                        Message message = Message.obtain();
                        message.what = 3;
                        handler.sendMessage(message);
                        finished = true;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Sent before the streams are closed; message 1 cancels the notification and
                    // stops the service.
                    if (!finished) {
                        handler.sendEmptyMessage(1);
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 写文件
     *
     * @param body ResponseBody
     * @return 是否写入成功
     */
    private boolean writeToFile(ResponseBody body) {
        boolean isSuccess = false;
        byte[] buff = new byte[1024];
        int len = 0;
        int progress = 0;
        long sum = 0;
        long total = body.contentLength();
        try {
            stream = body.byteStream();
            outputStream = new FileOutputStream(createFile());
            while ((len = stream.read(buff)) != -1) {
                outputStream.write(buff, 0, len);
                sum += len;
                progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;
                // 如果进度与之前进度相等，则不更新，如果更新太频繁，否则会造成界面卡顿
                if (rate != progress) {
                    Message message = Message.obtain();
                    message.obj = progress;
                    message.what = 2;
                    handler.sendMessage(message);
                    rate = progress;
                }
            }
            //刷新缓存
            outputStream.flush();
            Message message = Message.obtain();
            message.what = 3;
            handler.sendMessage(message);

            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return isSuccess;
    }

    /**
     * 创建文件
     *
     * @return 返回保存的文件
     */
    private File createFile() {
        // A fixed path under the external storage root, so each download overwrites the same file;
        // storePath is set here as a side effect.
        storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ghzt/ghzt.apk";

        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ghzt");
        if (!file.exists()) {
            // mkdir creates only this one directory level.
            file.mkdir();
        }
        return new File(storePath);
    }

    /**
     * 返回绑定实例:UpdateService.UploadBinder
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Only records the url; the download begins when the client calls setProgressListener on
        // the returned binder.
        if (intent != null) {
            downUrl = intent.getStringExtra("url");
        }
        // A new binder for each bind, all of them pointing at this service instance.
        return new UpdateService.UploadBinder();
    }

    /**
     * 发送notification 通知栏通知
     */
    private void setNotification() {
        if (mNotificationManager == null)
            mNotificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

        // A fresh builder for each download, so the install content intent from an earlier run is
        // not carried over.
        mBuilder = new NotificationCompat.Builder(this, CHANNEL);
        // Ongoing so the user cannot swipe the entry away while connecting; handler later
        // overwrites the flags with FLAG_AUTO_CANCEL.
        mBuilder.setContentTitle("开始下载")//设置通知栏标题
                .setContentText("正在连接服务器")
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setOngoing(true)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());  //通知产生的时间，会在通知信息里显示，一般是系统获取到的时间

        mNotificationManager.notify(NOTIFY_ID, mBuilder.build()); //第一个参数为通知的ID号

    }

    //判断App是否在前台
    private boolean onFront() {
        boolean result = false;
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // A null or empty list is read as background.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null || appProcesses.isEmpty()) {
            return result;
        }
        for (ActivityManager.RunningAppProcessInfo app : appProcesses) {
            // Matches only a process named exactly like the package, in the foreground importance
            // class.
            if (app.processName.equals(getPackageName())
                    && app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 安装应用
     */
    private Intent installIntent(String downUrl) {
        try {
            File file = new File(downUrl);
            // The authority must match a FileProvider declared in the manifest under this
            // package-based name.
            String fileProviderName = getApplicationContext().getPackageName() + ".fileProvider";
            // Computed on every version though used only from API 24 up; any exception here makes
            // the method return null.
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), fileProviderName, file);
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            // The installer opens in its own task, as required when starting from a non-activity
            // context.
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 在Android7.0以上，文件要通过FileProvider获取URI
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The APK MIME type, which routes the intent to the package installer.
                installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            return installIntent;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onDestroy() {
        // Lets handler discard messages that arrive after the service is destroyed.
        mNotificationManager = null;
        super.onDestroy();
    }

    public interface DownloadProgressListener {
        /**
         * Called on handler's thread with the percent, the total size from Content-Length and the
         * bytes written so far.
         */
        void progress(int progress, long total, long loadByte);
    }
}
