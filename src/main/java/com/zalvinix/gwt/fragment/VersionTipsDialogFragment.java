/*
 * Shows an alert described by an AlertBean as a centred dialog 80% of the screen wide, with a
 * title, a message and one or two buttons. The bean travels through the arguments bundle.
 * onCreateView hides parts of the layout according to which of its fields are empty. The cancel
 * button calls goLogin and the confirm button calls openDialogFragment on
 * versionTipsDialogListener, when one has been set, and both buttons then dismiss the dialog.
 */
package com.zalvinix.gwt.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zalvinix.gwt.R;
import com.zalvinix.gwt.bean.AlertBean;
import com.zalvinix.gwt.util.StringUtil;

public class VersionTipsDialogFragment extends DialogFragment {

    /**
     * Public and never set by this class; the host must assign it before a button is pressed, or
     * clicks only dismiss the dialog.
     */
    public VersionTipsDialogListener versionTipsDialogListener;


    public static Fragment newInstance(AlertBean alertBean) {
        VersionTipsDialogFragment fragment = new VersionTipsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("alertBean", alertBean);
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        Window win = getDialog().getWindow();
        // Width is 8/10 of the screen width; multiplying before dividing keeps integer division
        // from losing more than a pixel, so a 1080-pixel screen gives 864.
        win.setLayout(8 * dm.widthPixels / 10,
                getDialog().getWindow().getAttributes().height);
        win.getAttributes().gravity = Gravity.CENTER;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialogfragment_versiontips, container);

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        View viewTitle = view.findViewById(R.id.view_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_updateContents);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_tips_cancel);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_tips_confirm);

        AlertBean alertBean = (AlertBean) getArguments().getSerializable("alertBean");
        // An empty title hides both the title text and view_title, so no empty title area is left.
        if (StringUtil.isEmpty(alertBean.getTitle())) {
            tvTitle.setVisibility(View.GONE);
            viewTitle.setVisibility(View.GONE);
        }
        tvTitle.setText(alertBean.getTitle());
        tvContent.setText(alertBean.getMessage());
        if (StringUtil.isEmpty(alertBean.getMessage())) {
            tvContent.setVisibility(View.GONE);
        }
        // A message longer than 20 characters is centred only vertically, which drops horizontal
        // centring, while a shorter or empty one is centred both ways; a 25-character message
        // takes the first branch.
        if (StringUtil.isNotEmpty(alertBean.getMessage()) && alertBean.getMessage().length() > 20) {
            tvContent.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            tvContent.setGravity(Gravity.CENTER);
        }

        // Without a judgment choice only the confirm button remains, so it gets the single-button
        // background drawable.
        if (!alertBean.isIsJudgment()) {
            tvCancel.setVisibility(View.GONE);
            // 通过代码设置 background
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.shape_textview_one, null);
            tvConfirm.setBackground(drawable);
        }


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, the button still closes the dialog.
                if (versionTipsDialogListener != null) {
                    versionTipsDialogListener.goLogin();
                }
                getDialog().dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (versionTipsDialogListener != null) {
                    versionTipsDialogListener.openDialogFragment();
                }
                getDialog().dismiss();
            }
        });


        return view;
    }

    public interface VersionTipsDialogListener {

        /**
         * 调用Dialog
         */
        void openDialogFragment();

        /**
         * 去登录
         */
        void goLogin();

    }

}
