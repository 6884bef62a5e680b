/*
 * Handles the direct login request for ActivityLogin. A response goes straight to
 * ActivityLogin.handleLoginResult, even when its body is null. On failure the central login helper
 * is first asked to invalidate the current local URL. Then, if the screen is still alive, login
 * state is reset and the code either clears the URL and shows a toast, or retries through the main
 * button.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.widget.Toast;

import by.bertel.berteldriver.R;

import app.network.call.NetworkCall;
import app.network.call.ResponseCallback;

import app.factories.AppComponent;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRDirectLoginResult;

class DirectLoginCallback implements ResponseCallback<HRDirectLoginResult> {

    final ActivityLogin login;

    DirectLoginCallback(ActivityLogin activityLogin) {
        this.login = activityLogin;
    }

    @Override
    public void onFailure(@NotNull NetworkCall<HRDirectLoginResult> call, Throwable t) {
        t.printStackTrace();
        boolean invalidate =
                ((AppComponent) App.instance.getAppComponent()).getApiProvider().getCentralLoginHelper().invalidateCurrentLocalUrl();
        // Invalidation runs before this check, so the URL is dropped even when the screen is
        // already finishing or destroyed.
        if (login.isFinishing() || login.isDestroyed())
            return;
        ActivityLogin.resetLoginState(login);
        if (invalidate) {
            login.applyUrl("", false);
            Toast.makeText(login.getApplicationContext(), R.string.central_server_access_error, Toast.LENGTH_LONG).show();
        } else {
            login.onMainButtonClicked();
        }
    }

    @Override
    public void onResponse(@NotNull NetworkCall<HRDirectLoginResult> call, Response<HRDirectLoginResult> response) {
        HRDirectLoginResult hrDirectLoginResult = response.body();
        ActivityLogin.handleLoginResult(login, hrDirectLoginResult);
    }
}
