/*
 * Receives Firebase Cloud Messaging pushes and token refreshes. A push's "message" data value is
 * JSON that is parsed into a PushMessage, stored through MenuManager and posted on the default
 * EventBus. It is then shown as a notification whose tap opens SplashActivity with the raw JSON
 * attached. A new token is saved and sent to the register endpoint only while Definitions.dataSet
 * is true. The language for that call comes from Definitions, with "pl" as the fallback.
 */
package zensator.com.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import de.greenrobot.event.EventBus
import okhttp3.ResponseBody
import zensator.com.R
import zensator.com.activities.splash.SplashActivity
import zensator.com.additional.method.MenuManager
import zensator.com.model.PushMessage
import zensator.com.model.Task
import zensator.com.network.ApiCall
import zensator.com.network.ApiInterface
import zensator.com.network.Definitions


class MyFirebaseMessagingService : FirebaseMessagingService() {


    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Only payloads carrying a "message" data key produce a notification; any exception while
        // parsing or posting is printed and the message dropped.
        if (remoteMessage?.data?.containsKey("message") == true) {
            try {
                sendNotification(remoteMessage?.data?.get("message"))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * baseContext is the context handed on for saving the token and building the API client.
     */
    override fun onNewToken(token: String) {
        sendRegistrationToServer(token, baseContext)
    }

    fun sendNotification(messageBody: String?) {

        // Malformed JSON throws here, so the caller's catch drops the push before anything is
        // stored or posted.
        val pushMessage = Gson().fromJson(messageBody, PushMessage::class.java)
        MenuManager.INSTANCE.setPushMessages(pushMessage)
        // Subscribers on the default EventBus get the parsed message even when the notification
        // itself is switched off below.
        EventBus.getDefault().post(pushMessage)

        // The app name serves both as the channel id and, below, as the channel's visible name.
        val channelId = getString(R.string.app_name)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(android.R.drawable.ic_dialog_email)
                .setContentTitle(pushMessage.title)
                .setContentText(pushMessage.message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(getAction(messageBody))

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from Android O on; creating one again with the same id keeps the
        // existing channel, so doing it on every push is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId,
                    getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }

        // The fixed id 0 makes each new push replace the previous notification. The Settings
        // switch turns the notification off; the message is still stored and listed.
        if (MenuManager.INSTANCE.isNotificationOn()) notificationManager.notify(0, notificationBuilder.build())
    }

    fun getAction(pushMessage: String?): PendingIntent {
        // The raw JSON string, not the parsed object, travels as an extra keyed by PushMessage's
        // fully qualified class name. CLEAR_TOP closes any activities above an existing
        // SplashActivity.
        val intent = Intent(this, SplashActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val bundle = Bundle()
        bundle.putString(PushMessage::class.java.name, pushMessage)
        intent.putExtras(bundle)

        // With request code 0 and FLAG_ONE_SHOT, the intent fires once when tapped. The one
        // notification shows the newest message, so FLAG_UPDATE_CURRENT puts that one's extras in.
        return PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * The token is stored locally first, then registered with the server. The response body is
     * ignored.
     */
    fun sendRegistrationToServer(token: String?, context: Context) {
        // While dataSet is false, the token is neither saved nor sent.
        if (Definitions.dataSet) {
            MenuManager.INSTANCE.saveFcmToken(token)
            // The same language string is passed as both of the first two arguments.
            ApiInterface.build(context).register(getLang(context), getLang(context),
                    Task(token)).enqueue(object : ApiCall<ResponseBody>() {
                override fun onResponse(response: ResponseBody?) {}
            })
        }
    }

    fun getLang(context: Context): String {
        // Any exception from Definitions, not only a missing setting, yields "pl".
        return try {
            Definitions.getLang(context)
        } catch (e: Exception) {
            "pl"
        }
    }

}
