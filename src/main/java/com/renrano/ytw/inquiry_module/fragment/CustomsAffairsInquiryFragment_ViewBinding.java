/*
 * Binds six views of a CustomsAffairsInquiryFragment layout to the one target.onClick(View), which
 * must distinguish them by the view it receives. The set matches
 * ClassificationInquiryFragment_ViewBinding's except that ll_save replaces ll_make_sure and there
 * is no iv_partner or ll_partner. Fields keep each view only so unbind can remove its listener.
 * unbind clears target first, so calling it twice throws IllegalStateException.
 */
package com.renrano.ytw.inquiry_module.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrano.ytw.R;

public class CustomsAffairsInquiryFragment_ViewBinding implements Unbinder {
  private CustomsAffairsInquiryFragment target;

  private View viewLlGoodClassification;

  private View viewLlInquiryContent;

  private View viewLlOpenWay;

  private View viewLlQuwsitionType;

  private View viewLlSave;

  private View viewLlRestore;

  public CustomsAffairsInquiryFragment_ViewBinding(final CustomsAffairsInquiryFragment target, View source) {
    this.target = target;

    View view;
    // Missing ids fail here at bind time rather than on first click, since findRequiredView throws
    // for an absent view.
    view = Utils.findRequiredView(source, R.id.ll_good_classification, "method 'onClick'");
    viewLlGoodClassification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_inquiry_content, "method 'onClick'");
    viewLlInquiryContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_open_way, "method 'onClick'");
    viewLlOpenWay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_quwsition_type, "method 'onClick'");
    viewLlQuwsitionType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_save forwards to the same onClick as the other five views.
    view = Utils.findRequiredView(source, R.id.ll_save, "method 'onClick'");
    viewLlSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_restore, "method 'onClick'");
    viewLlRestore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target marks a binding already cleared, so this check precedes every other step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener's closure holds target, so removing it stops clicks from reaching a fragment
    // after unbind.
    viewLlGoodClassification.setOnClickListener(null);
    viewLlGoodClassification = null;
    viewLlInquiryContent.setOnClickListener(null);
    viewLlInquiryContent = null;
    viewLlOpenWay.setOnClickListener(null);
    viewLlOpenWay = null;
    viewLlQuwsitionType.setOnClickListener(null);
    viewLlQuwsitionType = null;
    viewLlSave.setOnClickListener(null);
    viewLlSave = null;
    viewLlRestore.setOnClickListener(null);
    viewLlRestore = null;
  }
}
