/*
 * Base page that inflates the layout without attaching it, binds views to it, then calls init, so
 * bound fields are ready inside init. Cleanup is split by lifetime. onDestroyView only unbinds,
 * because the view can be destroyed and rebuilt while the fragment lives on. onDestroy disposes
 * the shared subscription and leaves EventBus.
 */
package com.book.whalecloud.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.Disposable;

/**
 * Base of every tab and page: inflates the layout, binds the views, then calls init().
 */
public abstract class BaseFragment extends Fragment {

    protected Disposable disposable;

    private Unbinder unbinder;

    protected abstract int getContentResourseId();

    protected abstract void init();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentResourseId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Nulling the binder means a second onDestroyView does not unbind twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
