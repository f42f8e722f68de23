/*
 * Connects the statistics fragment to its inflated layout. The constructor looks up each required
 * view by id and stores it in the fragment's matching field. It also attaches a debouncing click
 * listener to seven clickable views, and each listener forwards the click to onViewClicked. Those
 * seven views are kept in fields so unbind can detach their listeners later. unbind clears the
 * fragment's fields and listeners, and it may run only once: a second call finds target already
 * null and throws IllegalStateException.
 */
package com.teldalio.chaodewang.fangdong.module.home.finance.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.chaodewang.fangdong.R;

public class FinanceStatisticsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. Setting it to null there is what marks the bindings as
   * cleared.
   */
  private FinanceStatisticsFragment target;

  /**
   * Each of these fields keeps one clickable view only so that unbind can remove its listener.
   */
  private View view2131296610;

  private View view2131296803;

  private View view2131296608;

  private View view2131296609;

  private View view2131296846;

  private View view2131296850;

  private View view2131296833;

  public FinanceStatisticsFragment_ViewBinding(final FinanceStatisticsFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the view is missing from the layout or
    // has the wrong type. That means the layout must contain every id bound here.
    target.mTvCycleType = Utils.findRequiredViewAsType(source, R.id.tv_cycleType, "field 'mTvCycleType'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mTvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'mTvHouse'", TextView.class);
    target.mTvIncomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_income_title, "field 'mTvIncomeTitle'", TextView.class);
    target.mTvIncomeUnit = Utils.findRequiredViewAsType(source, R.id.tv_income_unit, "field 'mTvIncomeUnit'", TextView.class);
    target.mTvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'mTvIncome'", TextView.class);
    target.mTvExpenditureTitle = Utils.findRequiredViewAsType(source, R.id.tv_expenditure_title, "field 'mTvExpenditureTitle'", TextView.class);
    target.mTvExpenditureUnit = Utils.findRequiredViewAsType(source, R.id.tv_expenditure_unit, "field 'mTvExpenditureUnit'", TextView.class);
    target.mTvExpenditure = Utils.findRequiredViewAsType(source, R.id.tv_expenditure, "field 'mTvExpenditure'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    // The empty layout is bound as a plain View because the fragment only toggles its visibility.
    target.mLayoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'");
    // The local variable is reused for every clickable view. Each view is copied into its own
    // field before the next lookup replaces it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296610 = view;
    // DebouncingOnClickListener ignores a click that comes very soon after another one. The
    // fragment adds its own fast-click checks on top for some of these ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cycle-type row opens the cycle dialog through the same onViewClicked switch.
    view = Utils.findRequiredView(source, R.id.layout_cycleType, "method 'onViewClicked'");
    view2131296803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The left and right arrows go to the same handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_arrow_left, "method 'onViewClicked'");
    view2131296608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_arrow_right, "method 'onViewClicked'");
    view2131296609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The property row only opens its dialog once the house list has arrived. Until then the
    // dialog gets an empty list.
    view = Utils.findRequiredView(source, R.id.layout_house, "method 'onViewClicked'");
    view2131296846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The income and expenditure blocks both call onViewClicked, which switches financeType and
    // re-queries.
    view = Utils.findRequiredView(source, R.id.layout_income, "method 'onViewClicked'");
    view2131296850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_expenditure, "method 'onViewClicked'");
    view2131296833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local first lets the field be set to null before the fragment's fields
    // are cleared. This makes a repeated call fail fast.
    FinanceStatisticsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment's view fields are null, so any later callback that touches
    // them would find no view.
    target.mTvCycleType = null;
    target.mTvDate = null;
    target.mTvBalance = null;
    target.mTvHouse = null;
    target.mTvIncomeTitle = null;
    target.mTvIncomeUnit = null;
    target.mTvIncome = null;
    target.mTvExpenditureTitle = null;
    target.mTvExpenditureUnit = null;
    target.mTvExpenditure = null;
    target.mList = null;
    target.mLayoutEmpty = null;

    // Removing each listener drops the anonymous object that captures the fragment, so the views
    // no longer reference it.
    view2131296610.setOnClickListener(null);
    view2131296610 = null;
    view2131296803.setOnClickListener(null);
    view2131296803 = null;
    view2131296608.setOnClickListener(null);
    view2131296608 = null;
    view2131296609.setOnClickListener(null);
    view2131296609 = null;
    view2131296846.setOnClickListener(null);
    view2131296846 = null;
    view2131296850.setOnClickListener(null);
    view2131296850 = null;
    view2131296833.setOnClickListener(null);
    view2131296833 = null;
  }
}
