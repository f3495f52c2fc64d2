/*
 * Inflates the fixed layout for the third onboarding page, without arguments, state or listeners,
 * and does not attach it to the container.
 */
package ai.smart.translator.fragment;

import ai.smart.translator.R;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ThirdOnboardingFragment extends Fragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_third_onboarding, container, false);
  }
}
