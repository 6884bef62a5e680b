/*
 * Builds registration step 1 from the activity's saved RegInfo, so going back and forth keeps what
 * was typed. On next, the required fields are checked, the values are copied into RegInfo, and
 * step 2 opens with no list to show.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;

import by.bertel.berteldriver.R;

import ru.aldera.hivetaxidriverapp.common.views.MaskTextWatcher;

/**
 * Registration step 1: the driver's names, birth date (dd.mm.yyyy), email and years of driving.
 */
public final class FRegStep1 extends RegistrationFragment {
    /**
     * These fields are filled by field() from RegInfo when the view is created and read back in
     * next().
     */
    private EditText lastName, firstName, middleName, birthDate, email, experience;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_reg_step_1, container, false);
        RegInfo info = ((ActivityRegistration) requireActivity()).state.regInfo;
        lastName = field(view, R.id.reg_last_name, info.lastName);
        firstName = field(view, R.id.reg_first_name, info.firstName);
        middleName = field(view, R.id.reg_middle_name, info.middleName);
        birthDate = field(view, R.id.reg_birth_date, info.birthDate);
        // The date mask is added after the saved value has been set, so that value goes in
        // unchanged.
        birthDate.addTextChangedListener(new MaskTextWatcher("##.##.####"));
        email = field(view, R.id.reg_email, info.email);
        experience = field(view, R.id.reg_experience, info.experience);
        // Step 2's title is set by that step itself; this one sets its own title each time its
        // view is created.
        view.findViewById(R.id.reg_step_one_next).setOnClickListener(v -> next());
        ((ActivityRegistration) requireActivity()).setToolbarTitle(getString(R.string.reg_step_1_title));
        return view;
    }

    /**
     * Finds the field and puts the saved value in it; the value is an empty string for a new
     * RegInfo.
     */
    private static EditText field(View view, int id, String value) {
        EditText field = view.findViewById(id);
        field.setText(value);
        return field;
    }

    private void next() {
        // Middle name and email may stay empty; the birth date needs all of its 10 characters.
        if (lastName.length() == 0 || firstName.length() == 0 || birthDate.length() != 10 || experience.length() == 0) {
            // Any one missing field blocks the step; for example, a date of "01.02.19" has 8
            // characters and fails.
            showMessage(R.string.reg_fill_fields);
            return;
        }
        // Values are copied only after the checks pass, and then step 2 opens with no list (-1)
        // and no focus request (false).
        RegInfo info = ((ActivityRegistration) requireActivity()).state.regInfo;
        info.lastName = lastName.getText().toString().trim();
        info.firstName = firstName.getText().toString().trim();
        info.middleName = middleName.getText().toString().trim();
        // The date is stored untrimmed, since its length has just been checked to be exactly 10.
        info.birthDate = birthDate.getText().toString();
        info.email = email.getText().toString().trim();
        info.experience = experience.getText().toString().trim();
        ((ActivityRegistration) requireActivity()).showStep2(-1, false);
    }
}
