/*
 * Shows a list of MenuBean entries as a full-width dialog pinned to the top of the screen.
 * newInstance stores the list in the arguments bundle. onCreateView reads it back and hands it to
 * a MenuRecyclerViewAdapter whose dismiss callback closes this dialog. onResume then stretches the
 * window to the screen width.
 */
package com.zalvinix.gwt.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zalvinix.gwt.R;
import com.zalvinix.gwt.adapter.MenuRecyclerViewAdapter;
import com.zalvinix.gwt.bean.MenuBean;
import com.zalvinix.gwt.util.RecycleViewDivider;

import java.io.Serializable;
import java.util.List;

/**
 * 顶部弹出的菜单列表对话框
 */
public class MenuDialogFragment extends DialogFragment {
    RecyclerView recyView;
    MenuRecyclerViewAdapter menuRecyclerViewAdapter;

    public static Fragment newInstance(List<MenuBean> menuBeans) {

        MenuDialogFragment fragment = new MenuDialogFragment();
        Bundle bundle = new Bundle();
        // The cast requires the list to be a Serializable implementation such as ArrayList; any
        // other list throws ClassCastException here.
        bundle.putSerializable("menuBeanList", (Serializable) menuBeans);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        Window win = getDialog().getWindow();
        // Width becomes the full screen width in pixels while the height keeps the window's
        // current value; the transparent background removes the default dialog frame around the
        // layout.
        win.setLayout(dm.widthPixels,
                win.getAttributes().height);
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialogfragment_menumanager, container);
        // requestWindowFeature must run before the dialog's content is set, so it is called here
        // during view creation rather than later.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        getDialog().getWindow().getAttributes().gravity = Gravity.TOP;

        List<MenuBean> menuBeans = (List<MenuBean>) getArguments().getSerializable("menuBeanList");

        recyView = (RecyclerView) view.findViewById(R.id.recyView);

        recyView.addItemDecoration(new RecycleViewDivider(
                getActivity(),LinearLayoutManager.VERTICAL));

        // The dismiss callback lets each row close this dialog after MenuManager has handled the
        // tap.
        menuRecyclerViewAdapter = new MenuRecyclerViewAdapter(getActivity(), menuBeans, new MenuRecyclerViewAdapter.ItemClickListener() {
            @Override
            public void dismiss() {
                getDialog().dismiss();
            }
        });
        recyView.setLayoutManager(new LinearLayoutManager(recyView.getContext()));
        recyView.setAdapter(menuRecyclerViewAdapter);


        return view;
    }

}
