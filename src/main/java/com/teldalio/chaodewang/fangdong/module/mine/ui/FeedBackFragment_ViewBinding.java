/*
 * Connects a FeedBackFragment to its inflated view. The constructor fills the top bar, content and
 * counter fields, adds a text watcher to the content field and a click listener to the submit
 * button. unbind nulls those fields and detaches both listeners through the views kept for that
 * purpose, and it throws if called twice.
 */
package com.teldalio.chaodewang.fangdong.module.mine.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class FeedBackFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so it also records whether the bindings are still
   * active.
   */
  private FeedBackFragment target;

  private View boundEtContent;
  private TextWatcher boundEtContentWatcher;
  private View boundBtnSubmit;

  public FeedBackFragment_ViewBinding(final FeedBackFragment target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.et_content, "field 'mEtContent' and method 'onContentChanged'");
    target.mEtContent = Utils.castView(view, R.id.et_content, "field 'mEtContent'", EditText.class);
    boundEtContent = view;
    // Only onTextChanged forwards to onContentChanged, with the whole current text, so the counter
    // follows every edit, including programmatic ones.
    boundEtContentWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onContentChanged(s);
      }
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(boundEtContentWatcher);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    // The submit button is kept only in boundBtnSubmit, not in a fragment field, so its
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    boundBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEtContent = null;
    target.mTvNum = null;

    ((TextView) boundEtContent).removeTextChangedListener(boundEtContentWatcher);
    // The watcher reference is cleared after removal, which needs the same instance that was
    // added.
    boundEtContentWatcher = null;
    boundEtContent = null;
    boundBtnSubmit.setOnClickListener(null);
    boundBtnSubmit = null;
  }
}
