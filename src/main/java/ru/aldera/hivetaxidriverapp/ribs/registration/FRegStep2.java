/*
 * Shows registration step 2 from the shared RegistrationState. Four text fields open FRegListData
 * for brand, model, colour and number format, and the list writes the pick back into the state and
 * recreates this step. The "nextMode" and "reqFocus" arguments decide what happens right after:
 * another list opens, or the number field is focused. On next, all four picks and a non-blank
 * number are required before step 3.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import by.bertel.berteldriver.R;

/**
 * Registration step 2: the car's brand, model, colour and number format (each picked from a list) and its number.
 * A list picked here comes back with the next list to open ("nextMode") or with the number field to focus.
 */
public final class FRegStep2 extends RegistrationFragment {
    /**
     * The only typed field here; the four picks live in the state, not in views.
     */
    private EditText carNumber;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_reg_step_2, container, false);
        ActivityRegistration activity = (ActivityRegistration) requireActivity();
        RegistrationState state = activity.state;
        // A choice with no value keeps the layout's own text for that field. The last argument is
        // the list mode: 0 brand, 1 model, 2 colour, 3 format.
        choice(view, R.id.reg_car_brand, state.regInfo.carBrand == null ? null : state.regInfo.carBrand.name, 0);
        choice(view, R.id.reg_car_model, state.regInfo.carModel == null ? null : state.regInfo.carModel.name, 1);
        choice(view, R.id.reg_car_color, state.regInfo.carColor == null ? null : state.regInfo.carColor.name, 2);
        choice(view, R.id.reg_car_number_format, state.details == null ? null : state.details.maskName, 3);
        carNumber = view.findViewById(R.id.reg_car_number);
        // Restores a number typed earlier; it is an empty string until step 2 has passed once.
        carNumber.setText(state.regInfo.carNumber);
        view.findViewById(R.id.reg_step_two_next).setOnClickListener(v -> next());
        activity.setToolbarTitle(getString(R.string.reg_step_2_title));
        // A missing argument reads as -1. For example, after a brand pick nextMode is 1, so the
        // model list opens at once.
        int nextMode = requireArguments().getInt("nextMode", -1);
        if (nextMode >= 0)
            activity.showListData(nextMode);
        else if (requireArguments().getBoolean("reqFocus"))
            carNumber.requestFocus();
        return view;
    }

    private void choice(View view, int id, String value, int mode) {
        TextView field = view.findViewById(id);
        // Picks made earlier are shown by name; unchosen ones keep the layout text.
        if (value != null) field.setText(value);
        field.setOnClickListener(v -> {
            // Models are listed for the chosen brand only.
            if (mode == 1 && ((ActivityRegistration) requireActivity()).state.regInfo.carBrand == null)
                showMessage(R.string.reg_choose_brand);
            else
                ((ActivityRegistration) requireActivity()).showListData(mode);
        });
    }

    /**
     * The number is saved only when all checks pass; otherwise nothing in the state changes.
     */
    private void next() {
        RegistrationState state = ((ActivityRegistration) requireActivity()).state;
        // The number is trimmed before the blank check, so spaces alone count as empty.
        if (state.regInfo.carBrand == null || state.regInfo.carModel == null || state.regInfo.carColor == null
                || state.details == null || carNumber.getText().toString().trim().isEmpty()) {
            showMessage(R.string.reg_fill_fields);
            return;
        }
        // The trimmed text is what gets stored.
        state.regInfo.carNumber = carNumber.getText().toString().trim();
        ((ActivityRegistration) requireActivity()).showStep3();
    }
}
