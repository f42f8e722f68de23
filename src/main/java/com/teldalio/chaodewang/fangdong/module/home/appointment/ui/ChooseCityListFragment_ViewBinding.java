/*
 * Connects the fragment's annotated fields to views in the inflated layout and routes two events.
 * A text change on the search box calls onSearchChanged, and a click on the cancel view calls
 * onViewClicked. The constructor does every lookup at once and fails if a required id is absent.
 * unbind reverses this by nulling the fields and detaching both listeners, and it may run only
 * once.
 */
package com.teldalio.chaodewang.fangdong.module.home.appointment.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.widget.liv.LetterIndexView;

public class ChooseCityListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a second call.
   */
  private ChooseCityListFragment target;

  /**
   * Kept so that unbind can remove exactly this watcher and click listener.
   */
  private View etSearchView;
  private TextWatcher etSearchTextWatcher;
  private View tvCancelView;

  public ChooseCityListFragment_ViewBinding(ChooseCityListFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has the wrong type. The string names the field in the
    // error message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.et_search, "field 'mEtSearch' and method 'onSearchChanged'");
    target.mEtSearch = Utils.castView(view, R.id.et_search, "field 'mEtSearch'", EditText.class);
    etSearchView = view;
    etSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onSearchChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etSearchTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    tvCancelView = view;
    // Suppresses rapid repeated clicks, on top of the fragment's own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", RelativeLayout.class);
    target.mIvBackLetter = Utils.findRequiredViewAsType(source, R.id.img_hit_letter, "field 'mIvBackLetter'", ImageView.class);
    target.mTvLitterHit = Utils.findRequiredViewAsType(source, R.id.tv_hit_letter, "field 'mTvLitterHit'", TextView.class);
    target.mLivIndex = Utils.findRequiredViewAsType(source, R.id.liv_index, "field 'mLivIndex'", LetterIndexView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mListResult = Utils.findRequiredViewAsType(source, R.id.list_result, "field 'mListResult'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseCityListFragment target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEtSearch = null;
    target.mTvCancel = null;
    target.mLayoutContent = null;
    target.mIvBackLetter = null;
    target.mTvLitterHit = null;
    target.mLivIndex = null;
    target.mList = null;
    target.mListResult = null;

    ((TextView) etSearchView).removeTextChangedListener(etSearchTextWatcher);
    // The watcher is removed before the references are dropped, so the EditText no longer calls
    // back into the fragment.
    etSearchTextWatcher = null;
    etSearchView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
