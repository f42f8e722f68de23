/*
 * Connects a DeviceSetNameFragment to its inflated layout and later removes that connection. The
 * constructor looks up each required view in source and assigns the typed ones to the fragment's
 * fields. It attaches a TextWatcher to the name box and to each of the four channel boxes, so
 * every text change goes to the matching handler, and it routes clicks on the save button and the
 * five clear icons to onViewClicked. Each view that gets a listener is also kept in a field here,
 * so unbind can detach exactly those listeners. unbind must run after the constructor and only
 * once; a second call throws.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class DeviceSetNameFragment_ViewBinding implements Unbinder {
    /**
     * The fragment that receives the views and callbacks. unbind sets it to null, which is also
     * how a repeated unbind is detected.
     */
    private DeviceSetNameFragment target;

    /**
     * Each watched view is kept next to the watcher attached to it, because
     * removeTextChangedListener needs the same watcher object that was added.
     */
    private View view7f090104;
    private TextWatcher view7f090104TextWatcher;
    private View view7f0900f1;
    private TextWatcher view7f0900f1TextWatcher;
    private View view7f0900f2;
    private TextWatcher view7f0900f2TextWatcher;
    private View view7f0900f3;
    private TextWatcher view7f0900f3TextWatcher;
    private View view7f0900f4;
    private TextWatcher view7f0900f4TextWatcher;
    /**
     * Click-only views need no listener field, because unbind clears their listener by setting it
     * to null.
     */
    private View view7f090088;
    private View view7f09017d;
    private View view7f090177;
    private View view7f090178;
    private View view7f090179;
    private View view7f09017a;

    public DeviceSetNameFragment_ViewBinding(final DeviceSetNameFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the
        // id is absent from source. A layout missing any of these ids therefore fails here, not
        // later through a null field.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        // The view is fetched once and used for both the field and the watcher, so the description
        // string names both the field and the method that depend on it.
        view = Utils.findRequiredView(source, R.id.et_name, "field 'mEtName' and method 'onNameChanged'");
        target.mEtName = Utils.castView(view, R.id.et_name, "field 'mEtName'", EditText.class);
        view7f090104 = view;
        view7f090104TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passes the full current text on every edit, including text set from code, so
                // onNameChanged sees each intermediate value: typing "ab" calls it with "a" and
                // then "ab".
                target.onNameChanged(s);
            }

            // Only onTextChanged is forwarded; the other two callbacks stay empty.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(view7f090104TextWatcher);
        // Only assigned to a field; no listener is attached to this container.
        target.mLayoutChannel = Utils.findRequiredViewAsType(source, R.id.layout_channel, "field 'mLayoutChannel'", LinearLayout.class);
        // The four channel boxes follow the name box's pattern, each wired to its own handler from
        // onChannel1Changed to onChannel4Changed.
        view = Utils.findRequiredView(source, R.id.et_channel1, "field 'mEtChannel1' and method 'onChannel1Changed'");
        target.mEtChannel1 = Utils.castView(view, R.id.et_channel1, "field 'mEtChannel1'", EditText.class);
        view7f0900f1 = view;
        view7f0900f1TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onChannel1Changed(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(view7f0900f1TextWatcher);
        view = Utils.findRequiredView(source, R.id.et_channel2, "field 'mEtChannel2' and method 'onChannel2Changed'");
        target.mEtChannel2 = Utils.castView(view, R.id.et_channel2, "field 'mEtChannel2'", EditText.class);
        view7f0900f2 = view;
        view7f0900f2TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onChannel2Changed(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(view7f0900f2TextWatcher);
        view = Utils.findRequiredView(source, R.id.et_channel3, "field 'mEtChannel3' and method 'onChannel3Changed'");
        target.mEtChannel3 = Utils.castView(view, R.id.et_channel3, "field 'mEtChannel3'", EditText.class);
        view7f0900f3 = view;
        view7f0900f3TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onChannel3Changed(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(view7f0900f3TextWatcher);
        view = Utils.findRequiredView(source, R.id.et_channel4, "field 'mEtChannel4' and method 'onChannel4Changed'");
        target.mEtChannel4 = Utils.castView(view, R.id.et_channel4, "field 'mEtChannel4'", EditText.class);
        view7f0900f4 = view;
        view7f0900f4TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onChannel4Changed(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(view7f0900f4TextWatcher);
        // Save and all five clear icons share the one onViewClicked handler, which must tell them
        // apart by the clicked view.
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        view7f090088 = view;
        // DebouncingOnClickListener ignores further clicks on any view that uses it until the
        // current click has been handled and the main thread has moved on. Fast double taps
        // therefore reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear_name, "method 'onViewClicked'");
        view7f09017d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear_channel1, "method 'onViewClicked'");
        view7f090177 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear_channel2, "method 'onViewClicked'");
        view7f090178 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear_channel3, "method 'onViewClicked'");
        view7f090179 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear_channel4, "method 'onViewClicked'");
        view7f09017a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target into a local lets the field be cleared before the fragment's fields are.
        // The null check turns a second unbind into an IllegalStateException.
        DeviceSetNameFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fragment's view fields lets the views be collected once the layout is gone,
        // even if the fragment instance lives on.
        target.mTopBar = null;
        target.mEtName = null;
        target.mLayoutChannel = null;
        target.mEtChannel1 = null;
        target.mEtChannel2 = null;
        target.mEtChannel3 = null;
        target.mEtChannel4 = null;

        ((TextView) view7f090104).removeTextChangedListener(view7f090104TextWatcher);
        // The watcher removal just above must run while both fields are still set. Nulling them
        // first would lose the references needed to remove it, and the box would keep calling
        // onNameChanged on a fragment whose fields are cleared.
        view7f090104TextWatcher = null;
        view7f090104 = null;
        ((TextView) view7f0900f1).removeTextChangedListener(view7f0900f1TextWatcher);
        view7f0900f1TextWatcher = null;
        view7f0900f1 = null;
        ((TextView) view7f0900f2).removeTextChangedListener(view7f0900f2TextWatcher);
        view7f0900f2TextWatcher = null;
        view7f0900f2 = null;
        ((TextView) view7f0900f3).removeTextChangedListener(view7f0900f3TextWatcher);
        view7f0900f3TextWatcher = null;
        view7f0900f3 = null;
        ((TextView) view7f0900f4).removeTextChangedListener(view7f0900f4TextWatcher);
        view7f0900f4TextWatcher = null;
        view7f0900f4 = null;
        // Clearing the click listener before dropping the reference stops later clicks on a
        // still-attached view from reaching onViewClicked.
        view7f090088.setOnClickListener(null);
        view7f090088 = null;
        view7f09017d.setOnClickListener(null);
        view7f09017d = null;
        view7f090177.setOnClickListener(null);
        view7f090177 = null;
        view7f090178.setOnClickListener(null);
        view7f090178 = null;
        view7f090179.setOnClickListener(null);
        view7f090179 = null;
        view7f09017a.setOnClickListener(null);
        view7f09017a = null;
    }
}
