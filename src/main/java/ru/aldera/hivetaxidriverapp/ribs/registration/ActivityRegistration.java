/*
 * Runs a registration flow of four steps, showing one fragment at a time in a container and
 * tracking the current step in a RegistrationState. After recreation, the state comes from the
 * saved instance bundle. Otherwise it comes from the "regstate" shared preferences, or is created
 * fresh. onPause writes the state back to preferences whenever step is zero or more. clearState
 * wipes the preferences and sets step to -1, which makes onPause skip that write. Fragments move
 * the flow forward through the show methods, while back steps it backward and leaves from step 1.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import by.bertel.berteldriver.R;

import com.google.gson.Gson;

import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart;

public final class ActivityRegistration extends AppCompatActivity {

    @BindView(R.id.reg_title)
    TextView vTitle;
    @BindView(R.id.reg_progressbar)
    FrameLayout vProgressBar;

    private Unbinder unbinder;
    /**
     * step is the value the next fresh onCreate resumes from, and -1 means progress was cleared
     * and must not be stored.
     */
    RegistrationState state;

    /**
     * Setting step to -1 matters because onPause runs while the activity finishes, and without it
     * the state would be written straight back.
     */
    private void clearState () {
        SharedPreferences sPref = getSharedPreferences("regstate", MODE_PRIVATE);
        sPref.edit().clear().apply();
        state.step = -1;
    }

    /**
     * commitAllowingStateLoss lets the replace go through even after onSaveInstanceState, such as
     * from a late callback, at the cost of that transaction being lost on recreation.
     */
    private void showFragment (Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.reg_fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Progress is cleared first, so a later registration starts again at step 1.
     */
    public void goToStart () {
        clearState();
        Intent i = new Intent(ActivityRegistration.this, ActivityStart.class);
        startActivity(i);
        finish();
    }


    public void setToolbarTitle(String title) {
        if (title != null && vTitle != null)
            vTitle.setText(title);
    }


    @Override
    @OnClick(R.id.reg_toolbar_back)
    public void onBackPressed() {
        // The container is assumed to hold a RegistrationFragment, and the branches below pick the
        // previous screen by its class.
        RegistrationFragment fr = (RegistrationFragment)getSupportFragmentManager().findFragmentById(R.id.reg_fragment_container);
        if (fr == null)
            super.onBackPressed();
        else if (fr instanceof FRegStep1)
        {
            clearState();
            finish();
        }
        else if (fr instanceof FRegStep2)
        {
            // Back from step 2 returns to step 1 and records it.
            state.step = 1;
            showFragment(new FRegStep1());
        }
        else if (fr instanceof FRegStep3 || fr instanceof FRegListData) {
            // Both step 3 and the list screen go back to step 2, with nextMode -1 and no focus
            // request.
            showStep2(-1, false);
        }
        else if (fr instanceof FRegStep4) {
            showStep3();
        }
        else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the layout inflated below.
        setTheme(R.style.Reg);
        if (savedInstanceState != null)
            state = new Gson().fromJson(savedInstanceState.getString("state_activity"), RegistrationState.class);
        else {
            SharedPreferences sPref = getSharedPreferences("regstate", MODE_PRIVATE);
            String savedText = sPref.getString("state_activity", null);
            if (savedText != null)
                state = new Gson().fromJson(savedText, RegistrationState.class);
            else
                state = new RegistrationState();
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_registration);
        unbinder = ButterKnife.bind(this);

        // After recreation the fragment manager restores the shown fragment itself, so a fragment
        // is added here only on a fresh start.
        if (savedInstanceState == null) {

            // Resume at the saved registration step
            switch (state.step) {
                // Example: a stored step of 0 or 1 resumes at step 1, 2 and 3 use their show
                // methods, and any other value, such as 4, lands on step 4.
                case 0:
                case 1:
                    state.step = 1;
                    showFragment(new FRegStep1());
                    break;
                case 2:
                    showStep2(-1, false);
                    break;
                case 3:
                    showStep3();
                    break;
                default:
                    state.step = 4;
                    showFragment(new FRegStep4());
                    break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A negative step means clearState ran, so nothing is stored.
        if (state.step >= 0) {
            SharedPreferences sPref = getSharedPreferences("regstate", MODE_PRIVATE);
            sPref.edit().putString("state_activity", new Gson().toJson(state)).apply();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This bundle copy is what onCreate prefers over preferences when the activity is
        // recreated.
        outState.putString("state_activity", new Gson().toJson(state));
    }

    public void showListData(int mode) {
        Fragment fr = new FRegListData();
        Bundle b = new Bundle();
        b.putInt("mode", mode);
        fr.setArguments(b);
        showFragment(fr);
    }

    /**
     * step is set before the fragment is shown, so an onPause right after stores 2, and the two
     * flags reach FRegStep2 as arguments.
     */
    public void showStep2(int nextMode, boolean reqFocus) {
        state.step = 2;
        Fragment fr = new FRegStep2();
        Bundle b = new Bundle();
        b.putInt("nextMode", nextMode);
        b.putBoolean("reqFocus", reqFocus);
        fr.setArguments(b);
        showFragment(fr);
    }

    public void showStep3() {
        state.step = 3;
        showFragment(new FRegStep3());
    }

    public void showStep4() {
        state.step = 4;
        showFragment(new FRegStep4());
    }
}
