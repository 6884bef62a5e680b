/*
 * Fills a list for one step-2 choice, using the "mode" argument. The list is fetched from the hive
 * API while the activity's progress overlay is shown. A tap on an entry writes the choice into the
 * activity's RegistrationState and reopens step 2. Brand, model and colour picks pass mode + 1, so
 * step 2 goes straight on to the next list. A number-format pick passes -1 with focus, so the
 * number field is focused instead.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import by.bertel.berteldriver.R;

import app.factories.AppComponent;
import app.network.call.NetworkCall;
import app.network.call.ResponseCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.RegNumMask;

/**
 * The list a registration step 2 field is picked from ("mode"): 0 brands, 1 models of the chosen brand, 2 colours,
 * 3 number formats (by name). A pick goes back to step 2 with the next list to open.
 */
public final class FRegListData extends RegistrationFragment {
    /**
     * Taken from the network component when the fragment object is created, not on each request.
     */
    private final HRApi hiveApi = ((AppComponent) App.instance.getAppComponent()).getNetworkComponent().getHiveApi();
    private ListView list;
    /**
     * True from the request until its answer or failure is handled; onDestroyView uses it to hide
     * an overlay that is still showing.
     */
    private boolean loading;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_reg_list_data, container, false);
        list = view.findViewById(R.id.reg_list_data);
        // requireArguments throws if the fragment was created without arguments; a missing "mode"
        // reads as 0, which means brands.
        int mode = requireArguments().getInt("mode");
        RegistrationState state = ((ActivityRegistration) requireActivity()).state;
        showProgress();
        loading = true;
        if (mode == 3) {
            hiveApi.getRegNumMasks().enqueue(new Loaded<RegNumMask>() {
                @Override
                void show(List<RegNumMask> items) {
                    // The formats are sorted before the names are built, so a position in the list
                    // is also an index into items.
                    Collections.sort(items, SortComparator.byMaskName);
                    List<String> names = new ArrayList<>();
                    for (RegNumMask item : items) names.add(item.maskName);
                    fill(names, position -> {
                        // The whole mask object is kept in state.details; step 2 shows its
                        // maskName.
                        state.details = items.get(position);
                        ((ActivityRegistration) requireActivity()).showStep2(-1, true);
                    });
                }
            });
            return view;
        }
        // Mode 1 reads the chosen brand's id without a check. Step 2 opens this mode only once a
        // brand is set, and the brand pick here sets it before opening models.
        NetworkCall<List<RegInfo.Item>> call = mode == 0 ? hiveApi.getCarBrands()
                : mode == 1 ? hiveApi.getCarModels(state.regInfo.carBrand.id) : hiveApi.getCarColors();
        call.enqueue(new Loaded<RegInfo.Item>() {
            @Override
            void show(List<RegInfo.Item> items) {
                List<String> names = new ArrayList<>();
                for (RegInfo.Item item : items) names.add(item.name);
                fill(names, position -> {
                    RegInfo.Item item = items.get(position);
                    // A new brand drops the model chosen for the old one.
                    if (mode == 0 && state.regInfo.carBrand != null && state.regInfo.carBrand.id != item.id)
                        state.regInfo.carModel = null;
                    // After this, step 2 is shown with mode + 1: a brand pick opens models, a
                    // model pick opens colours, and a colour pick opens number formats.
                    if (mode == 0) state.regInfo.carBrand = item;
                    else if (mode == 1) state.regInfo.carModel = item;
                    else state.regInfo.carColor = item;
                    ((ActivityRegistration) requireActivity()).showStep2(mode + 1, false);
                });
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Only a step replacing this one needs the overlay hidden; when the activity is destroyed its views are unbound.
        if (loading && isRemoving()) {
            // Cleared here so the overlay is hidden once, even if the answer still arrives later.
            loading = false;
            hideProgress();
        }
        super.onDestroyView();
    }

    private interface Pick {
        void onPick(int position);
    }

    private void fill(List<String> names, Pick pick) {
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
        // The names are built in the same order as the items, so the tapped position selects the
        // matching item.
        list.setOnItemClickListener((parent, v, position, id) -> pick.onPick(position));
    }

    private abstract class Loaded<T> implements ResponseCallback<List<T>> {
        abstract void show(List<T> items);

        @Override
        public void onResponse(NetworkCall<List<T>> call, Response<List<T>> response) {
            // An answer for a fragment that is no longer visible is dropped, and the overlay and
            // loading are left for onDestroyView.
            if (!isVisible()) return;
            hideProgress();
            loading = false;
            // A missing body shows the generic server error and leaves the list empty.
            if (response.body() == null)
                showMessage(R.string.central_server_access_error);
            else
                show(response.body());
        }

        @Override
        public void onFailure(NetworkCall<List<T>> call, Throwable t) {
            t.printStackTrace();
            if (!isVisible()) return;
            hideProgress();
            loading = false;
            showMessage(R.string.central_server_access_error);
        }
    }
}
