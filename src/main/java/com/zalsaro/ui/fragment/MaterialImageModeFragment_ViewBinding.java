/*
 * Binds MaterialImageModeFragment's five annotated view fields. The constructor looks each one up
 * in the inflated view by id and casts it to its declared type, while unbind clears them together
 * with the target reference. ButterKnife's findRequiredViewAsType throws when an id is missing,
 * and the field description goes into its message.
 */
package com.zalsaro.ui.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsaro.R;

public class MaterialImageModeFragment_ViewBinding implements Unbinder {
    private MaterialImageModeFragment target;

    public MaterialImageModeFragment_ViewBinding(MaterialImageModeFragment target, View
            source) {
        this.target = target;

        target.rvPdfContent = Utils.findRequiredViewAsType(source, R.id.rv_pdf_content, "field 'rvPdfContent'",
                RecyclerView.class);
        target.tvCatalog = Utils.findRequiredViewAsType(source, R.id.tv_catalog, "field 'tvCatalog'",
                TextView.class);
        target.tvPageIndex = Utils.findRequiredViewAsType(source, R.id.tv_page_index, "field" +
                " 'tvPageIndex'", TextView.class);
        target.tvSkipPage = Utils.findRequiredViewAsType(source, R.id.tv_skip_page, "field 'tvSkipPage'",
                TextView.class);
        target.clPdfTool = Utils.findRequiredViewAsType(source, R.id.cl_pdf_tool, "field 'clPdfTool'",
                ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        MaterialImageModeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a second unbind fail with IllegalStateException instead
        // of writing to a released fragment.
        this.target = null;

        target.rvPdfContent = null;
        target.tvCatalog = null;
        target.tvPageIndex = null;
        target.tvSkipPage = null;
        target.clPdfTool = null;
    }
}
