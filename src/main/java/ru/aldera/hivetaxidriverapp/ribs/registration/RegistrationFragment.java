/*
 * Gives each registration step access to ActivityRegistration's shared progress overlay and to
 * long toasts.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * A registration step: the progress overlay of ActivityRegistration and messages.
 */
public abstract class RegistrationFragment extends Fragment {

    /**
     * requireActivity throws if the fragment is not attached, so these are called only while the
     * step is on screen.
     */
    void showProgress() {
        ((ActivityRegistration) requireActivity()).vProgressBar.setVisibility(View.VISIBLE);
    }

    void hideProgress() {
        ((ActivityRegistration) requireActivity()).vProgressBar.setVisibility(View.GONE);
    }

    void showMessage(String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Resolves the string resource and shows it the same way as a text message.
     */
    void showMessage(int resId) {
        showMessage(getString(resId));
    }
}
