package app.main

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAppRegisterFcm

/** Registers the push token Firebase hands out with the dispatch server, once the fetch has succeeded. */
class FcmTokenListener(
    private val firebaseMessaging: FirebaseMessaging,
    private val interactor: MainInteractor
) : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            task.result?.let { WSAppRegisterFcm.request(it) }
        }
    }
}
