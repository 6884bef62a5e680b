/*
 * Handles the server's answer to the registration code that step 4 sends. On success, it stores
 * the returned login and password in the step's settings and asks the activity to go to start. On
 * an error it shows either the generic server message or the server's own text, and if the step is
 * no longer visible the answer is ignored.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import by.bertel.berteldriver.R;

import app.network.call.NetworkCall;
import app.network.call.ResponseCallback;

import retrofit2.Response;

import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRDirectLoginResult;

/**
 * Answer to the registration code: the driver's credentials are stored and the app starts again from the launcher.
 */
final class ConfirmCodeCallback implements ResponseCallback<HRDirectLoginResult> {
    private final FRegStep4 step;
    private final ActivityRegistration activity;

    ConfirmCodeCallback(FRegStep4 step, ActivityRegistration activity) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public void onResponse(NetworkCall<HRDirectLoginResult> call, Response<HRDirectLoginResult> response) {
        // When the step is no longer on screen, the overlay is left as it is and nothing is
        // stored.
        if (!step.isVisible()) return;
        step.hideProgress();
        HRDirectLoginResult body = response.body();
        if (body == null) {
            step.showMessage(R.string.central_server_access_error);
        } else if (body.error != null) {
            step.showMessage(body.error.message);
        } else {
            // Only the login and the password are stored here; the user id is not.
            step.appSettings.setLogin(body.result.login);
            step.appSettings.setPassword(body.result.password);
            activity.goToStart();
        }
    }

    @Override
    public void onFailure(NetworkCall<HRDirectLoginResult> call, Throwable t) {
        // The error is logged before the visibility check, so it is recorded even for a hidden
        // step.
        t.printStackTrace();
        if (!step.isVisible()) return;
        step.hideProgress();
        step.showMessage(R.string.central_server_access_error);
    }
}
