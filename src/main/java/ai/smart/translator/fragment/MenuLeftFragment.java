/*
 * Inflates the fragment_menu_left layout without attaching it to the container, and defines no
 * fields, listeners or other behaviour.
 */
package ai.smart.translator.fragment;

import ai.smart.translator.R;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MenuLeftFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_left, container, false);
    }
}
