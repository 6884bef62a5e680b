/*
 * Takes a four-digit organisation code and asks servers for that organisation's API urls. On
 * success it stores the urls ordered by priority and opens ActivityStart. Servers in
 * CentralServers.URLS are tried in order. A failure, an empty body or an exception calls
 * requestConnections again, which moves on to the next index. Once past the last entry, the index
 * resets to 0, the code field is cleared and an error dialog is shown. Callbacks check
 * progressFrame for null so that no work continues after onDestroy has unbound the views.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import by.bertel.berteldriver.R;

import config.CentralServers;

import editdialog.EditorActionListener;

import app.factories.AppComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.network.call.NetworkCall;
import app.network.call.ResponseCallback;

import retrofit2.Response;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper;
import ru.aldera.hivetaxidriverapp.data.network.rest.connection.CentralConnectionsResult;
import ru.aldera.hivetaxidriverapp.data.network.rest.connection.Url;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart;

/**
 * Asks the central servers, one after another, for the API urls of an organisation code.
 * */
public final class ActivityStartHiveTaxiDriverApp extends AppCompatActivity {

    /**
     * The index of the first server each round of requests tries.
     */
    public static final int START_INDEX = 0;

    @BindView(R.id.ap_progress_frame)
    FrameLayout progressFrame;
    @BindView(R.id.pin_value)
    EditText etOrgCode;

    /**
     * Registered with the bus in onCreate and unregistered in onDestroy.
     */
    private final HiveBus bus = ((AppComponent)App.instance.getAppComponent()).getHiveBus();
    private final CentralLoginHelper loginHelper;


    private Unbinder unbinder;
    /**
     * Reset once every entry of CentralServers.URLS has been tried and the error dialog shown, so
     * the next request starts again from the first server.
     */
    private int urlIndex = START_INDEX;

    /**
     * The component is initialized first, and only then is the login helper read from its network
     * manager.
     */
    public ActivityStartHiveTaxiDriverApp() {
        ((AppComponent)App.instance.getAppComponent()).initialize();
        loginHelper = ((AppComponent)App.instance.getAppComponent()).getNetworkManager().getCentralLoginHelper();
    }

    @OnClick(R.id.send_pin)
    public void sendCode() {
        // Trimmed so that spaces around the code don't count toward its length.
        String s = etOrgCode.getText().toString().trim();
        requestConnections(s);
    }

    @OnClick(R.id.reg_toolbar_back)
    public void closeApp() {
        finish();
    }

    @Override
    public void onBackPressed() {
        closeApp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_preparing_hivetaxi_driverapp);
        unbinder = ButterKnife.bind(this);
        bus.register(this);

        etOrgCode.setOnEditorActionListener(new EditorActionListener(this));

        etOrgCode.requestFocus();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        bus.unregister(this);
        super.onDestroy();
    }

    private void requestConnections(final String orgCode) {
        // Length is checked before the server index is touched, so a wrong-length code uses up no
        // server.
        if (orgCode.length() != 4) {
            etOrgCode.setError(getString(R.string.error_lenght_code));
            return;
        }

        // Example: with two server urls, indexes 0 and 1 are requested, and a third call sees
        // index 2 above 1, so it resets and shows the dialog instead.
        if (urlIndex > CentralServers.URLS.length - 1) {
            urlIndex = START_INDEX;
            etOrgCode.setText("");
            etOrgCode.setError(null);
            new AlertDialog.Builder(this, R.style.V3OrderDialog)
                    .setTitle(R.string.title_value_error)
                    .setMessage(R.string.message_error_code)
                    .setCancelable(true)
                    .setPositiveButton(R.string.ok, null)
                    .create().show();

            return;
        }

        String url = CentralServers.URLS[urlIndex];
        // Advanced before the request, so any retry from the callbacks or the catch below goes to
        // the next server.
        urlIndex++;

        try {
            // parseInt throws for input that is not a number, and the catch below treats that like
            // a failed request.
            int orgC = Integer.parseInt(orgCode);
            loginHelper.getApiCentral(url)
                    .getConnectionsOrgCode(orgC)
                    .enqueue(new ResponseCallback<CentralConnectionsResult>() {
                        @Override
                        public void onFailure(NetworkCall<CentralConnectionsResult> networkCall, Throwable throwable) {
                            throwable.printStackTrace();
                            // A null progressFrame means the activity was destroyed and unbound,
                            // so the retry is dropped.
                            if (progressFrame == null)
                                return;

                            requestConnections(orgCode);
                        }

                        @Override
                        public void onResponse(NetworkCall<CentralConnectionsResult> networkCall, Response<CentralConnectionsResult> callResponse) {
                            if (progressFrame == null)
                                return;
                            CentralConnectionsResult data = callResponse.body();
                            if (data != null) {
                                List<Url> array = data.urls;
                                // applyUrls finishes the activity, which ends the retries.
                                ActivityStartHiveTaxiDriverApp.applyUrls(ActivityStartHiveTaxiDriverApp.this, array);
                            } else
                                requestConnections(orgCode);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            requestConnections(orgCode);
        }
    }


    /**
     * Sorts the list in place with SortComparator.byPrio when it has more than one entry, then
     * copies the url strings in that order. The urls and this app's package name go to the login
     * helper before ActivityStart opens and this activity finishes.
     */
    static void applyUrls(ActivityStartHiveTaxiDriverApp activityStartHiveTaxiDriverApp, List<Url> array) {
        if (array.size() > 1)
            Collections.sort(array, SortComparator.byPrio);

        final List<String> urls = new ArrayList<>();
        for (Url url : array) {
            urls.add(url.url);
        }

        activityStartHiveTaxiDriverApp.loginHelper.setAPIUrl(urls);
        // The organization is this app's package: App.startDriver needs it, the server list is asked again by it.
        activityStartHiveTaxiDriverApp.loginHelper.setOrganizationPackage(activityStartHiveTaxiDriverApp.getPackageName());


        // Progress is hidden before handing over to ActivityStart.
        activityStartHiveTaxiDriverApp.progressFrame.setVisibility(View.GONE);

        ActivityStart.start(activityStartHiveTaxiDriverApp);
        activityStartHiveTaxiDriverApp.finish();
    }
}
