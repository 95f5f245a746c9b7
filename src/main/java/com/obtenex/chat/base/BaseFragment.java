/*
 * Fragment base that inflates the layout id from initLayout and keeps its host as a BaseActivity.
 */
package com.obtenex.chat.base;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    protected BaseActivity mContext;

    protected abstract int initLayout();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts must be BaseActivity instances; any other context fails this cast.
        mContext = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view.
        return inflater.inflate(initLayout(), container, false);
    }
}
