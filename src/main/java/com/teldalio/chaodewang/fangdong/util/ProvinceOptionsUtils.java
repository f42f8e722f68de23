/*
 * Shows a three-level province, city and area picker as a bottom-anchored dialog built from a
 * ProvinceEntity tree, with p, c and a as the initially selected indices. The tree is flattened
 * into three parallel lists of short names whose indices line up. options2Items.get(i) lists the
 * cities of province i, and options3Items.get(i).get(j) lists the areas of city j in that
 * province. The listener receives the chosen indices, which the caller maps back into its own
 * provinceEntityList.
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
import com.teldalio.chaodewang.fangdong.api.result.entity.AreaEntity;
import com.teldalio.chaodewang.fangdong.api.result.entity.CityEntity;
import com.teldalio.chaodewang.fangdong.api.result.entity.ProvinceEntity;

import java.util.ArrayList;
import java.util.List;

public class ProvinceOptionsUtils {
    public static void showOptionsPicker(Activity activity,
                                         List<ProvinceEntity> provinceEntityList,
                                         OnOptionsSelectListener listener,
                                         int p, int c, int a) {

        // isDialog(true) builds the picker as a dialog, which the window adjustments below act on.
        OptionsPickerView dd = new OptionsPickerBuilder(activity, listener)
                .isDialog(true)
                .isRestoreItem(false)
                .setSelectOptions(p, c, a)
                .setLineSpacingMultiplier(2.0f)
                .setBgColor(0xffffffff)
                .setSubmitColor(0xff3071f2)
                .setTitleBgColor(0xffffffff)
                .setCancelColor(0xff3071f2)
                .setSubCalSize(16)
                .setContentTextSize(23)
                .setDividerColor(0xffcdcdcd)
                .setTextColorCenter(0xff000000)
                .setTextColorOut(0xff999999)
                .setLabels("省", "市", "区")
                .build();

        List<String> options1Items = new ArrayList<>();
        List<List<String>> options2Items = new ArrayList<>();
        List<List<List<String>>> options3Items = new ArrayList<>();

        // Each province and city is iterated for its children, so a null children list would throw
        // here. An empty list gives an empty column.
        for (ProvinceEntity provinceEntity : provinceEntityList) {
            options1Items.add(provinceEntity.getShortName());

            List<String> cityESStrings = new ArrayList<>();
            List<List<String>> areaESStringsss = new ArrayList<>();

            for (CityEntity cityEntity : provinceEntity.getChildren()) {
                cityESStrings.add(cityEntity.getShortName());

                List<String> areaESStrings = new ArrayList<>();
                for (AreaEntity areaEntity : cityEntity.getChildren()) {
                    areaESStrings.add(areaEntity.getShortName());
                }
                areaESStringsss.add(areaESStrings);
            }

            // Both per-province lists are appended together after the city loop, which keeps index
            // i aligned across all three levels.
            options3Items.add(areaESStringsss);
            options2Items.add(cityESStrings);

        }
        dd.setPicker(options1Items, options2Items, options3Items);
        // When getDialog returns null, the picker is still shown, just without the layout and
        // window changes.
        final Dialog dialog = dd.getDialog();
        if (dialog != null) {
            // The picker content spans the full width with no side margins and sits at the bottom
            // of its container.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            dd.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                // The window slides in with the picker animation, sits at the bottom, dims what is
                // behind it to 40% and is widened to the full screen width.
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.4f);
                WindowManager.LayoutParams params2 = dialogWindow.getAttributes();
                params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                dialogWindow.setAttributes(params2);
            }
        }
        // Shown only after setPicker, so the columns already hold the data.
        dd.show();
    }
}
