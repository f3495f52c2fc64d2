/*
 * Shows the static first onboarding layout; it has no logic or state.
 */
package ai.smart.translator.fragment;

import ai.smart.translator.R;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FirstOnboardingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Passing false leaves attaching the view to the fragment manager.
        return inflater.inflate(R.layout.fragment_fist_onboarding, container, false);
    }

}
