/*
 * Dialog that shows the real-name notice as formatted HTML with a close icon that dismisses it. It
 * uses the ActivityDialog style, and BaseDialog's constructor calls getLayoutId and then
 * dialogCreated before this constructor's body runs.
 */
package com.ixlefen.commonsdk.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlefen.commonsdk.util.YWResource;

public class AntiAddictionDetailDialog extends BaseDialog {
    private TextView mContentTv;
    private EditText mNameEdit;
    private EditText mIdCardEdit;
    private Button mSubmitBtn;

    public AntiAddictionDetailDialog(Context context) {
        super(context, YWResource.getInstance(context).getStyleForId("ActivityDialog"));
    }

    @Override
    protected int getLayoutId() {
        // Returns a resource id that BaseDialog.init passes back to R to obtain the content view.
        return R.getLayoutForId("yw_game_real_name_detail_layout");
    }

    @Override
    protected void dialogCreated(View view) {
        // This runs inside the superclass constructor, so any field assigned here must have no
        // initializer, or the initializer would overwrite it once super returns.
        mContentTv = (TextView) view.findViewById(R.getIdForId("real_name_content_tv"));
        // Html.fromHtml renders the markup stored in the string resource, for example bold or
        // line-break tags.
        mContentTv.setText(Html.fromHtml(R.getString("yw_game_real_name_content")));
        view.findViewById(R.getIdForId("close_img")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
