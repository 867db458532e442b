/*
 * Binds the tv_query view of a ClassifiedDiagnosisActivity layout so its clicks reach
 * target.onClick through a debouncing listener. The one-argument constructor searches from the
 * window's decor view. unbind detaches the listener and drops both references, and a second call
 * throws IllegalStateException.
 */
package com.renrano.ytw.home_module.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrano.ytw.R;

public class ClassifiedDiagnosisActivity_ViewBinding implements Unbinder {
  private ClassifiedDiagnosisActivity target;

  private View tvQuery;

  public ClassifiedDiagnosisActivity_ViewBinding(ClassifiedDiagnosisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClassifiedDiagnosisActivity_ViewBinding(final ClassifiedDiagnosisActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_query, "method 'onClick'");
    tvQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes it act as the already-unbound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvQuery.setOnClickListener(null);
    tvQuery = null;
  }
}
