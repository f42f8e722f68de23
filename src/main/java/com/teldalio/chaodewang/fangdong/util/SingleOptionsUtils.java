/*
 * Builds and shows a one-column wheel picker from the PickerView library. builder holds the shared
 * look: dialog mode, colors, text sizes and line spacing. showAtBottom turns the picker's dialog
 * into a full-width bottom sheet before showing it. TimePickerUtils reuses both methods, so a
 * style change here also changes its date pickers.
 */
package com.teldalio.chaodewang.fangdong.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.teldalio.chaodewang.fangdong.R;

import java.util.List;

/**
 * 单列选择弹框，样式同 ProvinceOptionsUtils
 */
public class SingleOptionsUtils {

    /**
     * selected is the initially selected index; the listener gets the picked index as options1.
     */
    public static void showOptionsPicker(Activity activity, List<String> options,
                                         OnOptionsSelectListener listener, int selected) {
        // setSelectOptions goes on the builder before build, and the data is set after build. Only
        // the first column gets data, so the second and third indices are 0.
        OptionsPickerView<String> picker = builder(activity, listener)
                .setSelectOptions(selected, 0, 0)
                .build();
        picker.setPicker(options, null, null);
        showAtBottom(picker);
    }

    /**
     * Package-private so other pickers in this package share one style. The returned builder can
     * still be changed, as TimePickerUtils does with its own selection and labels.
     */
    static OptionsPickerBuilder builder(Activity activity, OnOptionsSelectListener listener) {
        // isDialog(true) is what gives showAtBottom a Dialog from getDialog to adjust.
        return new OptionsPickerBuilder(activity, listener)
                .isDialog(true)
                .isRestoreItem(false)
                .setLineSpacingMultiplier(2.0f)
                .setBgColor(0xffffffff)
                .setSubmitColor(0xff3071f2)
                .setTitleBgColor(0xffffffff)
                .setCancelColor(0xff3071f2)
                .setSubCalSize(16)
                .setContentTextSize(23)
                .setDividerColor(0xffcdcdcd)
                .setTextColorCenter(0xff000000)
                .setTextColorOut(0xff999999);
    }

    /**
     * Shows the picker as a full-width bottom sheet with a 0.4 dim, as ProvinceOptionsUtils does.
     */
    static void showAtBottom(OptionsPickerView<?> picker) {
        final Dialog dialog = picker.getDialog();
        // Without a dialog, the picker is shown as built, with no bottom-sheet layout.
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            // The content is anchored to the bottom inside the dialog's frame, matching the window
            // gravity set below.
            picker.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.4f);
                // The width is set through the window attributes so the sheet spans the full
                // screen width instead of wrapping its content.
                WindowManager.LayoutParams params2 = dialogWindow.getAttributes();
                params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                dialogWindow.setAttributes(params2);
            }
        }
        // show comes last so the layout and window changes are already in place when the picker
        // appears.
        picker.show();
    }
}
