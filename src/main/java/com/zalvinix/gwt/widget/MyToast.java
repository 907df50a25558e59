/*
 * Shows a short, top-aligned custom toast whose color and icon depend on a style word. createToast
 * inflates the new_toast layout and fills in its text, icon and background. It reuses a single
 * static Toast across calls, widens that toast's window through reflection, and shows it.
 * destructionToast cancels that same toast. The vertical offset comes from a given view's height
 * or, when there is no view, from the position argument.
 */
package com.zalvinix.gwt.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvinix.gwt.R;

import java.lang.reflect.Field;

/**
 * 弹出自定义toast
 */

public class MyToast {

    /**
     * One Toast is shared by all calls, so a new message replaces the previous one's view rather
     * than stacking, and destructionToast cancels whichever is current.
     */
    private static Toast mToast;

    private static int barWeight;
    private static int resource;

    public static Toast createToast(Context context, String s, String style, View view, int position) {
        View v = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.new_toast, null);
        if (null != view) {
            // Uses the view's height as the offset from the top, so a 56-pixel bar places the
            // toast 56 pixels down; a view that has not yet been laid out reports 0.
            barWeight = view.getHeight();
        } else {
            barWeight = position;
        }
        TextView tvText = (TextView) v.findViewById(R.id.tv_toast_view);
        ImageView img = (ImageView) v.findViewById(R.id.img_message);
        LinearLayout llView = (LinearLayout) v.findViewById(R.id.ll_toast_view);
        tvText.setText(s);
        Drawable drawable = null;
        // A null style throws NullPointerException here; any word other than the three cases gets
        // the blue background and no icon, because drawable stays null.
        switch (style){
            case "success":
                resource = R.color.message_blue;
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.mipmap.i_message_ok,
                        null);
                break;
            case "error":
                resource = R.color.message_red;
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.mipmap
                        .i_message_warning, null);
                break;
            case "warm":
                resource = R.color.yellow_font;
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.mipmap
                        .i_message_warning, null);
                break;
            default:
                resource = R.color.message_blue;
                break;
        }

        img.setBackground(drawable);
        llView.setBackgroundResource(resource);

        if (mToast == null) {
            mToast = new Toast(context.getApplicationContext());
        }
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.TOP, 0,
                barWeight);
        mToast.setView(v);

        // Reaches into the Toast's internal window params to make it full width and 100 pixels
        // tall; if those fields are absent, the exception is printed and the toast shows at its
        // default size.
        try {
            Object mTN;
            mTN = getField(mToast, "mTN");
            if (mTN != null) {
                Object mParams = getField(mTN, "mParams");
                if (mParams != null
                        && mParams instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = 100;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mToast.show();
        return mToast;
    }

    private static Object getField(Object object, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        // getDeclaredField searches only the object's own class, not its superclasses, and throws
        // NoSuchFieldException when the field is missing.
        Field field = object.getClass().getDeclaredField(fieldName);
        if (field != null) {
            field.setAccessible(true);
            return field.get(object);
        }
        return null;
    }


    public static void destructionToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }
}
