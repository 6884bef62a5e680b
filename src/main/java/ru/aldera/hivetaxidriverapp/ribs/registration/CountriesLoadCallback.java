/*
 * Handles the result of the countries request made from ActivityLogin. When a body arrives, it
 * stores the country list in the location repository and lets the login screen open its next
 * screen with the state given at construction. A network failure and an empty body take the same
 * exit: a long toast, the login screen finished, and driving stopped.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.os.Bundle;
import android.widget.Toast;

import by.bertel.berteldriver.R;

import app.network.call.NetworkCall;
import app.network.call.ResponseCallback;

import app.factories.AppComponent;

import org.jetbrains.annotations.NotNull;

import responses.CountriesResponse;

import retrofit2.Response;

import ru.aldera.hivetaxidriverapp.App;

class CountriesLoadCallback implements ResponseCallback<CountriesResponse> {
    final ActivityLogin login;
    final Bundle savedState;

    CountriesLoadCallback(ActivityLogin login, Bundle bundle) {
        this.login = login;
        this.savedState = bundle;
    }

    @Override
    public void onFailure(@NotNull NetworkCall<CountriesResponse> call, @NotNull Throwable t) {
        // Failure exit shared with the null-body case in onResponse. The toast uses the
        // application context because the activity is finished on the next line, and driving is
        // then stopped.
        t.printStackTrace();
        Toast.makeText(login.getApplicationContext(), R.string.load_countries_error_message, Toast.LENGTH_LONG).show();
        login.finish();
        App.instance.stopDriving();
    }

    @Override
    public void onResponse(@NotNull NetworkCall<CountriesResponse> call, @NotNull Response<CountriesResponse> response) {
        CountriesResponse countriesResponse = response.body();
        // A response with no body is handled exactly like a transport failure. Retrofit leaves
        // body() null for a non-success HTTP status, for example.
        if (countriesResponse == null) {
            Toast.makeText(login.getApplicationContext(), R.string.load_countries_error_message, Toast.LENGTH_LONG).show();
            login.finish();
            App.instance.stopDriving();
            return;
        }
        AppComponent component = (AppComponent) App.instance.getAppComponent();
        // Countries are stored before the next screen opens, and the saved state is passed through
        // unchanged. A screen destroyed meanwhile (turned) opens nothing: its new instance asks again.
        component.getLocationRepository().saveCountries(countriesResponse.countries);
        if (!login.isDestroyed())
            login.openNextScreen(savedState);
    }
}
