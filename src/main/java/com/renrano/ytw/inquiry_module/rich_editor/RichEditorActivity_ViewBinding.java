/*
 * Finds the rich editor screen's views inside a RichEditorActivity and connects its toolbar clicks
 * to the activity's handler methods, then undoes this on unbind. The constructor looks up each
 * view by resource id under the given root. It stores the web view and two containers directly in
 * the activity's fields. It keeps the ten clickable views in its own fields, each with a listener
 * that calls one activity method. unbind clears all of this and may run only once per binding.
 */
package com.renrano.ytw.inquiry_module.rich_editor;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrano.ytw.R;

public class RichEditorActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings have already been cleared.
   */
  private RichEditorActivity target;

  /**
   * The clickable views are kept here only so unbind can detach their listeners, since the
   * activity has no field for them.
   */
  private View ivAction;

  private View ivGetHtml;

  private View ivActionUndo;

  private View ivActionRedo;

  private View ivActionTxtColor;

  private View ivActionTxtBgColor;

  private View ivActionLineHeight;

  private View ivActionInsertImage;

  private View ivActionInsertLink;

  private View ivActionTable;

  /**
   * Uses the window's decor view as the root so lookups cover the whole activity content, so the
   * content view must already be set before this runs.
   */
  public RichEditorActivity_ViewBinding(RichEditorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RichEditorActivity_ViewBinding(final RichEditorActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong class makes the lookup fail, and the quoted text names
    // the field in the error.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.flAction = Utils.findRequiredViewAsType(source, R.id.fl_action, "field 'flAction'", FrameLayout.class);
    target.llActionBarContainer = Utils.findRequiredViewAsType(source, R.id.ll_action_bar_container, "field 'llActionBarContainer'", LinearLayout.class);
    // For click-only views the description names the handler method instead of a field, so a
    // missing id points at the method it would have called.
    view = Utils.findRequiredView(source, R.id.iv_action, "method 'onClickAction'");
    ivAction = view;
    // The debouncing listener suppresses clicks that arrive in quick succession, so a fast double
    // tap calls onClickAction once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_get_html, "method 'onClickGetHtml'");
    ivGetHtml = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetHtml();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_undo, "method 'onClickUndo'");
    ivActionUndo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUndo();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_redo, "method 'onClickRedo'");
    ivActionRedo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRedo();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_txt_color, "method 'onClickTextColor'");
    ivActionTxtColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTextColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_txt_bg_color, "method 'onClickHighlight'");
    ivActionTxtBgColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHighlight();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_line_height, "method 'onClickLineHeight'");
    ivActionLineHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLineHeight();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_insert_image, "method 'onClickInsertImage'");
    ivActionInsertImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInsertImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_insert_link, "method 'onClickInsertLink'");
    ivActionInsertLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInsertLink();
      }
    });
    // The table button is wired last, but the order has no effect because each lookup and listener
    // is independent.
    view = Utils.findRequiredView(source, R.id.iv_action_table, "method 'onClickInsertTable'");
    ivActionTable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInsertTable();
      }
    });
  }

  @Override
  public void unbind() {
    RichEditorActivity target = this.target;
    // Reading target into a local and nulling the field first makes a second unbind fail fast
    // instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields stops it from holding views after unbind, so later code
    // must not use them.
    target.mWebView = null;
    target.flAction = null;
    target.llActionBarContainer = null;

    // Each anonymous listener captures the activity, so removing it drops that reference from the
    // view before the view field itself is cleared.
    ivAction.setOnClickListener(null);
    ivAction = null;
    ivGetHtml.setOnClickListener(null);
    ivGetHtml = null;
    ivActionUndo.setOnClickListener(null);
    ivActionUndo = null;
    ivActionRedo.setOnClickListener(null);
    ivActionRedo = null;
    ivActionTxtColor.setOnClickListener(null);
    ivActionTxtColor = null;
    ivActionTxtBgColor.setOnClickListener(null);
    ivActionTxtBgColor = null;
    ivActionLineHeight.setOnClickListener(null);
    ivActionLineHeight = null;
    ivActionInsertImage.setOnClickListener(null);
    ivActionInsertImage = null;
    ivActionInsertLink.setOnClickListener(null);
    ivActionInsertLink = null;
    ivActionTable.setOnClickListener(null);
    ivActionTable = null;
  }
}
