// Stand-in for the colour picker dialog of a library that is not served: a field holding the hex of
// the colour it opened with, and a button that parses what was typed and hands the colour and its
// hex to the listener.
package com.azeesoft.lib.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class c extends Dialog {
    // The dark theme
    public static final int I = android.R.style.Theme_Material_Dialog;

    // Called with the picked colour and its hex
    public interface k {
        void a(int color, String hexVal);
    }

    private k listener;
    private int color = Color.BLACK;
    private boolean showOpacity = true;

    private c(Context context, int theme) {
        super(context, theme);
    }

    public static c a(Context context) {
        return new c(context, android.R.style.Theme_Material_Light_Dialog);
    }

    public static c a(Context context, int theme) {
        return new c(context, theme);
    }

    public void a(k listener) {
        this.listener = listener;
    }

    // Sets the colour the picker opens with
    public void c(int color) {
        this.color = color;
    }

    // Hides the opacity part: the hex then has no alpha and the colour is opaque
    public void c() {
        showOpacity = false;
    }

    private String hex(int color) {
        return showOpacity ? String.format("#%08X", color) : String.format("#%06X", 0xFFFFFF & color);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Pick a colour");
        final EditText hexField = new EditText(getContext());
        hexField.setText(hex(color));
        Button pick = new Button(getContext());
        pick.setText("OK");
        pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int picked = Color.parseColor(hexField.getText().toString().trim());
                    color = showOpacity ? picked : picked | 0xFF000000;
                } catch (IllegalArgumentException e) {
                    hexField.setError("Not a colour");
                    return;
                }
                if (listener != null) {
                    listener.a(color, hex(color));
                }
                dismiss();
            }
        });
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(hexField);
        layout.addView(pick);
        setContentView(layout);
    }
}
