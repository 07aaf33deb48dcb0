/*
 * Builds a light dialog in code: a body area that shows a message or any view passed to
 * setContentView, a one-pixel rule, and a bar of equal-width cancel and confirm buttons. Buttons
 * stay hidden until setCancelButton or setConfirmButton gives them a label and a callback, and
 * setButtonCount only shows or hides the divider between them.
 */
package com.quaroria.dsp.android.view.exview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaroria.dsp.android.util.AppUtils;

/**
 * Message (or content view) dialog with a cancel button on the left and a confirm button on the
 * right. A click only calls the callback; the callback dismisses the dialog.
 */
public class ActionDialog extends Dialog {

    private final FrameLayout bodyLayout;
    private final TextView messageView;
    private final Button cancelButton;
    private final Button confirmButton;
    private final View buttonDivider;

    public ActionDialog(Context context) {
        // Uses the platform Holo light dialog theme without an action bar.
        super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        int padding = AppUtils.dpToPx(context, 20);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        bodyLayout = new FrameLayout(context);
        messageView = new TextView(context);
        messageView.setPadding(padding, padding, padding, padding);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setTextColor(0xFF333333);
        messageView.setGravity(Gravity.CENTER);
        bodyLayout.addView(messageView);
        // The body only wraps its content, so the dialog's height follows the message or view
        // placed in it.
        root.addView(bodyLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(0xFFDDDDDD);
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttonBar = new LinearLayout(context);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = createButton(context);
        buttonDivider = new View(context);
        buttonDivider.setBackgroundColor(0xFFDDDDDD);
        confirmButton = createButton(context);
        // Width 0 with weight 1 on both buttons splits the bar into equal halves, each 48 dp high;
        // a hidden button gives up its half to the other.
        buttonBar.addView(cancelButton, new LinearLayout.LayoutParams(0, AppUtils.dpToPx(context, 48), 1));
        buttonBar.addView(buttonDivider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        buttonBar.addView(confirmButton, new LinearLayout.LayoutParams(0, AppUtils.dpToPx(context, 48), 1));
        root.addView(buttonBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // Calls the superclass directly because this class's own setContentView puts views into
        // bodyLayout; calling it here would place root inside its own child.
        super.setContentView(root);
    }

    private Button createButton(Context context) {
        Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Hidden until its setter gives it a label and a callback.
        button.setVisibility(View.GONE);
        return button;
    }

    /**
     * 1 or 2; with 2 a divider separates cancel from confirm.
     */
    public void setButtonCount(int count) {
        // Only the divider changes: any count of 1 or less hides it, and each button's visibility
        // is still set by its setter.
        buttonDivider.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * Puts the view in the dialog body in place of the message; the buttons stay.
     */
    @Override
    public void setContentView(View view) {
        // This also removes messageView, so a later setMessage changes text that is no longer
        // shown.
        bodyLayout.removeAllViews();
        bodyLayout.addView(view);
    }

    public void setCancelButton(final DialogCancelCallback callback, String text) {
        cancelButton.setText(text);
        cancelButton.setTextColor(0xFF666666);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is called without a null check, so it must be non-null by the time
                // the button is clicked.
                callback.onCancelClick();
            }
        });
    }

    public void setConfirmButton(final DialogConfirmCallback callback, String text) {
        confirmButton.setText(text);
        // Confirm text is red-toned, while cancel uses gray.
        confirmButton.setTextColor(0xFFE85140);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onConfirmClick();
            }
        });
    }
}
