package ru.aldera.hivetaxidriverapp.ribs.registration;

import androidx.fragment.app.Fragment;

import app.factories.AppComponent;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart;

/**
 * A screen of the start activity (callsign, PIN). Its bus registration ends with its view.
 */
public abstract class BaseRibFragment extends Fragment {

    public ActivityStart getHostActivity() {
        return (ActivityStart) requireActivity();
    }

    /** Back pressed while this screen is shown: true when handled. */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        ((AppComponent) App.instance.getAppComponent()).getHiveBus().unregister(this);
        super.onDestroyView();
    }
}
