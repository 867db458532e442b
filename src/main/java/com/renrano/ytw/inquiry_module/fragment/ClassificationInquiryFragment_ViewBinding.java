/*
 * Binds eight views of a ClassificationInquiryFragment layout, each to the same
 * target.onClick(View), which receives the clicked view and has to tell the eight apart itself.
 * The only constructor takes a source view, so the caller supplies the fragment's root view. Each
 * view is kept in a field only so unbind can detach its listener later. unbind nulls target first
 * and then clears every listener and field, and a second call throws IllegalStateException.
 */
package com.renrano.ytw.inquiry_module.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrano.ytw.R;

public class ClassificationInquiryFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; doubles as the already-unbound flag.
   */
  private ClassificationInquiryFragment target;

  private View viewLlOpenWay;

  private View viewLlGoodClassification;

  private View viewIvPartner;

  private View viewLlInquiryContent;

  private View viewLlMakeSure;

  private View viewLlRestore;

  private View viewLlQuwsitionType;

  private View viewLlPartner;

  public ClassificationInquiryFragment_ViewBinding(final ClassificationInquiryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the root has no ll_open_way, and its message uses the given
    // description; each id bound below must likewise be present.
    view = Utils.findRequiredView(source, R.id.ll_open_way, "method 'onClick'");
    viewLlOpenWay = view;
    // The debouncing wrapper drops a rapid repeat click before forwarding to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_good_classification, "method 'onClick'");
    viewLlGoodClassification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_partner, "method 'onClick'");
    viewIvPartner = view;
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
    view = Utils.findRequiredView(source, R.id.ll_make_sure, "method 'onClick'");
    viewLlMakeSure = view;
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
    // The id is spelled ll_quwsition_type and must match the layout resource exactly.
    view = Utils.findRequiredView(source, R.id.ll_quwsition_type, "method 'onClick'");
    viewLlQuwsitionType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_partner, "method 'onClick'");
    viewLlPartner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Checked before anything is cleared, so a repeated unbind fails without touching the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops the anonymous classes, which capture target, from forwarding
    // clicks after unbind.
    viewLlOpenWay.setOnClickListener(null);
    viewLlOpenWay = null;
    viewLlGoodClassification.setOnClickListener(null);
    viewLlGoodClassification = null;
    viewIvPartner.setOnClickListener(null);
    viewIvPartner = null;
    viewLlInquiryContent.setOnClickListener(null);
    viewLlInquiryContent = null;
    viewLlMakeSure.setOnClickListener(null);
    viewLlMakeSure = null;
    viewLlRestore.setOnClickListener(null);
    viewLlRestore = null;
    viewLlQuwsitionType.setOnClickListener(null);
    viewLlQuwsitionType = null;
    viewLlPartner.setOnClickListener(null);
    viewLlPartner = null;
  }
}
