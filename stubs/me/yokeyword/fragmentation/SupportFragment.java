// A small stand-in for the outside library me.yokeyword.fragmentation, written from this project's calls.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.List;

/**
 * 带懒加载的 Fragment：第一次显示时调用 onLazyInitView
 */
public class SupportFragment extends Fragment {

    protected FragmentActivity _mActivity;

    private Bundle savedState;

    private boolean lazyInitDone;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Here only the hidden and resumed state gate the first onLazyInitView. The library also
        // waits for the user-visible hint.
        if (!isHidden()) {
            lazyInit();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            lazyInit();
        }
    }

    private void lazyInit() {
        if (!lazyInitDone) {
            lazyInitDone = true;
            onLazyInitView(savedState);
        }
    }

    /**
     * 第一次显示时调用一次
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /**
     * 本 Fragment 所在 FragmentManager 中最后一个 SupportFragment
     */
    public SupportFragment getTopFragment() {
        List<Fragment> fragments = getFragmentManager().getFragments();
        if (fragments == null) {
            return null;
        }
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof SupportFragment) {
                return (SupportFragment) fragments.get(i);
            }
        }
        return null;
    }
}
