/*
 * Simple tip dialog with a message, a submit button and a detail button. Callers configure the
 * text, the detail button's visibility and both listeners through setters after construction.
 * Until a listener is set, its button does nothing.
 */
package com.ixlefen.commonsdk.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixlefen.commonsdk.util.YWResource;

public class TipDialog extends BaseDialog {
    private TextView mTipTv;
    private Button mSubmitBtn;
    private Button mDetailBtn;

    public TipDialog(Context context) {
        super(context, YWResource.getInstance(context).getStyleForId("ActivityDialog"));
    }

    @Override
    protected int getLayoutId() {
        return R.getLayoutForId("yw_game_tip_layout");
    }

    @Override
    protected void dialogCreated(View dialogView) {
        // These run during BaseDialog's constructor, so the setters below can be called as soon as
        // the constructor returns.
        mSubmitBtn = (Button) dialogView.findViewById(R.getIdForId("submit_btn"));
        mDetailBtn = (Button) dialogView.findViewById(R.getIdForId("detail_btn"));
        mTipTv = (TextView) dialogView.findViewById(R.getIdForId("tip_tv"));
    }

    public void setTip(String tip) {
        mTipTv.setText(tip);
    }

    /**
     * The argument is passed straight to setVisibility, so it must be View.VISIBLE, View.INVISIBLE
     * or View.GONE.
     */
    public void setDetailVisible(int visible) {
        mDetailBtn.setVisibility(visible);
    }

    public void setDetailClickListener(View.OnClickListener listener) {
        // Setting a new listener replaces the previous one; passing null makes the button inert.
        mDetailBtn.setOnClickListener(listener);
    }

    public void setSubmitClickListener(View.OnClickListener listener) {
        mSubmitBtn.setOnClickListener(listener);
    }

    public void setDetailText(String text) {
        mDetailBtn.setText(text);
    }


}
