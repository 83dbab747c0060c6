/*
 * Shows a modal dialog with three text lines and two buttons, finding its layout and views by
 * resource name at runtime. Callers store texts through setMessage and setConformOnclickListener,
 * then show the dialog. onCreate builds the views, copies the stored texts in once and wires each
 * button to its callback. Neither button closes the dialog by itself, so each callback decides
 * whether to dismiss it.
 */
package cc.dorleno.jsfb;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class WowRechargeBalance
        extends Dialog {

    /**
     * Used for resource lookups by name, searched under this context's package name.
     */
    private Context context;

    private Button conformBtn, closeBtn;
    private TextView buyNumTV, costTV, balanceTV;

    /**
     * Texts held until onCreate; a null leaves the layout's own text in place.
     */
    private String buyNumStr, costStr, conformStr, balanceStr;
    private onConformOnclickListener conformOnclickListener;
    private onCloseOnclickListener closeOnclickListener;

    public WowRechargeBalance(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public void setCloseOnclickListener(onCloseOnclickListener onclickListener) {
        this.closeOnclickListener = onclickListener;
    }

    public void setConformOnclickListener(String str, onConformOnclickListener onClickListener) {
        if (str != null) {
            conformStr = str;
        }
        this.conformOnclickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no layout with this name exists, getIdentifier returns 0, which is not a valid
        // layout id.
        setContentView(context.getResources().getIdentifier("dialog", "layout", context.getPackageName()));  //初始化窗体
        // This blocks only taps outside; the back key can still cancel, because a Dialog stays
        // cancelable by default.
        this.setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        conformBtn = findViewById(context.getResources().getIdentifier("yes", "id", context.getPackageName()));
        closeBtn = findViewById(context.getResources().getIdentifier("no", "id", context.getPackageName()));
        buyNumTV = findViewById(context.getResources().getIdentifier("text1", "id", context.getPackageName()));
        costTV = findViewById(context.getResources().getIdentifier("text2", "id", context.getPackageName()));
        balanceTV = findViewById(context.getResources().getIdentifier("text3", "id", context.getPackageName()));
    }

    /**
     * Runs once, from onCreate, so texts set after the first show never reach the views.
     */
    private void initData() {
        if (buyNumStr != null) {
            buyNumTV.setText(buyNumStr);
        }
        if (costStr != null) {
            costTV.setText(costStr);
        }
        if (balanceStr != null) {
            balanceTV.setText(balanceStr);
        }
        if (conformStr != null) {
            conformBtn.setText(conformStr);
        }
    }

    private void initEvent() {
        conformBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener is set, the click does nothing.
                if (conformOnclickListener != null) {
                    conformOnclickListener.onConformOnclick();
                }
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeOnclickListener != null) {
                    closeOnclickListener.onCloseClick();
                }
            }
        });

    }

    /**
     * Only stores the texts, so call it before the first show; for example, setMessage("3", "30",
     * "100") fills text1, text2 and text3 in that order.
     */
    public void setMessage(String message1, String message2, String message3) {
        buyNumStr = message1;
        costStr = message2;
        balanceStr = message3;

    }

    public interface onConformOnclickListener {
        public void onConformOnclick();
    }

    public interface onCloseOnclickListener {
        public void onCloseClick();
    }
}
