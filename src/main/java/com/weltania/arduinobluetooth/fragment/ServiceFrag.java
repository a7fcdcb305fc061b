/*
 * Inflates the service layout as this fragment's view; attachToRoot is false because the fragment
 * manager adds the view to the container itself.
 */
package com.weltania.arduinobluetooth.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltania.arduinobluetooth.R;

/**
 * Service screen, opened from the menu's service entry.
 */
public class ServiceFrag extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_service, container, false);
    }
}
