/*
 * Background worker that posts a reminder notification for a paused exam. It reads the exam data
 * and a duration from its input, doubles the duration, and attaches both to two PendingIntents.
 * One starts TestEngineService and the other starts NotificationService, each wired to one
 * notification action. The notification uses the shared id C.examNotificationId, and the worker
 * reports success once it has been posted.
 */
package com.app.edugorillatestseries.Helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Services.NotificationService;
import com.app.edugorillatestseries.Services.TestEngineService;

public class Labour extends Worker {

    private Context context;
    private ExamPauseHelper examPauseHelper;

    public Labour(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
        this.examPauseHelper = new ExamPauseHelper();
    }

    @NonNull
    @Override
    public Result doWork() {

        Data data = getInputData();

        // The array must have at least one element, because its first entry is used as the exam
        // name in the notification text.
        String[] examData = data.getStringArray("examData");
        // The input duration is parsed and doubled, so "3" becomes "6". If the value is missing or
        // not numeric, parseInt throws and the exception leaves doWork.
        String preDuration = Integer.toString((Integer.parseInt(getInputData().getString("preDuration")) *2));
        Intent startExamDirectly = new Intent(context, TestEngineService.class);
        startExamDirectly.putExtra("examData", examData);
        startExamDirectly.putExtra("duration",preDuration);
        Intent reminder = new Intent(context, NotificationService.class);
        reminder.putExtra("examData", examData);
        reminder.putExtra("duration",preDuration);
        // The different request codes, 12 and 10, keep the two PendingIntents apart.
        // FLAG_UPDATE_CURRENT puts these extras into any matching PendingIntent that already
        // exists.
        PendingIntent startExamDirectlyPendingIntent = PendingIntent.getService(context, 12, startExamDirectly, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent reminderPendingIntent = PendingIntent.getService(context, 10, reminder, PendingIntent.FLAG_UPDATE_CURRENT);
        // The icon depends on whether the package name contains "edugorilla". The same drawable is
        // also decoded as the large icon.
        int drawable = context.getPackageName().contains("edugorilla")?R.drawable.gorilla_white:R.drawable.ic_notification_blue;
        // Android 8 and later show a notification only on a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("exam_reminder", context.getString(R.string.text_reminder), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Tapping the first action starts the exam service, and tapping the second sends the data
        // to the reminder service. Both get the doubled duration.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "exam_reminder").setSmallIcon(drawable)
                .addAction(R.drawable.cod_icon, context.getResources().getString(R.string.text_okk), startExamDirectlyPendingIntent)
                .addAction(R.drawable.cod_icon, context.getResources().getString(R.string.remind_me_later), reminderPendingIntent)
                .setContentTitle(context.getString(R.string.text_reminder))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),drawable))
                .setContentText(examData[0] + " " + context.getString(R.string.text_pause_reminder_text))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(examData[0] + " " + context.getString(R.string.text_pause_reminder_text)));
        notificationBuilder.setAutoCancel(true);
        Notification notification = notificationBuilder.build();
        // Auto-cancel is set on the builder and again on the built flags. Default sound and
        // vibration are added after build.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Because the id is fixed, each new reminder replaces the previous one.
        manager.notify(C.examNotificationId, notification);
        // Indicate whether the task finished successfully with the Result
        return Result.success();
    }
}
