// Stand-in for travijuu NumberPicker (a UI library, not served by Maven Central): a row of a minus
// button, the value and a plus button (children 0, 1, 2). The value stays within min..max; a
// button press that changes it tells the listener.
package com.travijuu.numberpicker.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.travijuu.numberpicker.library.Enums.ActionEnum;
import com.travijuu.numberpicker.library.Interface.ValueChangedListener;

public class NumberPicker extends LinearLayout {
    private final TextView valueView;
    private int min = 0;
    private int max = Integer.MAX_VALUE;
    private int value = 0;
    private ValueChangedListener valueChangedListener;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Button minus = new Button(context);
        minus.setText("-");
        minus.setOnClickListener(v -> change(value - 1, ActionEnum.DECREMENT));
        // The value sits in a plain TextView, so it cannot be typed in. The library's value field
        // is editable.
        valueView = new TextView(context);
        valueView.setGravity(Gravity.CENTER);
        valueView.setMinEms(2);
        Button plus = new Button(context);
        plus.setText("+");
        plus.setOnClickListener(v -> change(value + 1, ActionEnum.INCREMENT));
        addView(minus);
        addView(valueView);
        addView(plus);
        setValue(value);
    }

    private void change(int newValue, ActionEnum action) {
        int old = value;
        setValue(newValue);
        if (value != old && valueChangedListener != null) {
            valueChangedListener.valueChanged(value, action);
        }
    }

    public void setMin(int min) {
        this.min = min;
        setValue(value);
    }

    public void setMax(int max) {
        this.max = max;
        setValue(value);
    }

    public int getMax() {
        return max;
    }

    public void setValue(int value) {
        this.value = Math.max(min, Math.min(max, value));
        valueView.setText(String.valueOf(this.value));
    }

    public int getValue() {
        return value;
    }

    public void setValueChangedListener(ValueChangedListener listener) {
        this.valueChangedListener = listener;
    }
}
